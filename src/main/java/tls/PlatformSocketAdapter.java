/*
 * Socket adapter built on Android's SSLSockets and SSLParameters APIs for application-protocol
 * negotiation. isSupportedByPlatform limits it to API level 29 and above. configureProtocols
 * writes the protocol list into the socket, and getSelectedProtocol reads the negotiated result
 * back.
 */
package tls;

import compat.SocketHelper;

import kotlin.jvm.internal.Intrinsics;

import platform.PlatformInfo;

import util.FlagChecker;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class PlatformSocketAdapter implements SocketAdapter {
   @Override
   public boolean isSupportedSocket(SSLSocket socket) {
      return SSLSockets.isSupportedSocket(socket);
   }

   @Override
   public String getSelectedProtocol(SSLSocket socket) {
      try {
         String protocol = socket.getApplicationProtocol();
         // Null and the empty string both mean no protocol was chosen, and both map to null.
         if (protocol != null && !protocol.equals("")) {
            return protocol;
         }
      } catch (UnsupportedOperationException e) {
      }

      // Also reached when the socket throws UnsupportedOperationException, which is swallowed.
      return null;
   }

   @Override
   public boolean isSupportedByPlatform() {
      PlatformInfo platform = PlatformInfo.instance;
      return Build.VERSION.SDK_INT >= 29;
   }

   @Override
   public void configureProtocols(SSLSocket socket, String hostname, List protocols) throws IOException {
      Intrinsics.checkNotNullParameter(protocols, "protocols");

      try {
         SocketHelper.configure(socket);
         SSLParameters sslParameters = socket.getSSLParameters();
         PlatformInfo platform = PlatformInfo.instance;
         String[] names = new String[0];
         // protocolNames turns the protocol list into the string names that are copied into the
         // array the parameters require.
         sslParameters.setApplicationProtocols((String[])FlagChecker.protocolNames(protocols).toArray(names));
         // getSSLParameters returns a copy, so the changed parameters must be written back to take
         // effect.
         socket.setSSLParameters(sslParameters);
      } catch (IllegalArgumentException e) {
         // A platform IllegalArgumentException is rethrown as an IOException, so callers handle a
         // single checked type.
         throw new IOException("Android internal error", e);
      }
   }
}
