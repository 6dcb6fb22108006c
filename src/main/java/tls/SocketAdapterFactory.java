/*
 * Provider that declines every socket in matchesSocket, yet returns a new FallbackSocketAdapter
 * each time buildSocketAdapter is called.
 */
package tls;

import javax.net.ssl.SSLSocket;

public final class SocketAdapterFactory implements AdapterProvider {
   @Override
   public boolean matchesSocket(SSLSocket socket) {
      boolean enabled = FallbackSocketAdapter.enabled;
      return false;
   }

   @Override
   public SocketAdapter buildSocketAdapter(SSLSocket socket) {
      return new FallbackSocketAdapter();
   }
}
