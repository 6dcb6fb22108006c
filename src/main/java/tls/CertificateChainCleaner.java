/*
 * Validates a server certificate chain for a hostname through Android's X509TrustManagerExtensions
 * and returns the chain that check yields. i converts the list to an array, checks it with the RSA
 * auth type, and turns any CertificateException into an SSLPeerUnverifiedException. Equality and
 * hashing depend only on the identity of the wrapped trust manager.
 */
package tls;

import android.net.http.X509TrustManagerExtensions;

import com.bumptech.glide.f_2;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class CertificateChainCleaner extends f_2 {
   public final X509TrustManagerExtensions extensions;
   public final X509TrustManager trustManager;

   public CertificateChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
      this.trustManager = trustManager;
      this.extensions = extensions;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      // Trust managers are compared by reference, matching the identity hash in hashCode so equal
      // instances hash alike. The extensions field is not compared.
      if (other instanceof CertificateChainCleaner && ((CertificateChainCleaner)other).trustManager == this.trustManager) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return System.identityHashCode(this.trustManager);
   }

   @Override
   public List i(String hostname, List chain) {
      Intrinsics.checkNotNullParameter(chain, "chain");
      Intrinsics.checkNotNullParameter(hostname, "hostname");
      X509Certificate[] certificates = (X509Certificate[])chain.toArray(new X509Certificate[0]);

      try {
         // The list returned by the check becomes the result, replacing the caller's input chain.
         chain = this.extensions.checkServerTrusted(certificates, "RSA", hostname);
         Intrinsics.checkNotNullExpressionValue(chain, "checkServerTrusted(...)");
         return chain;
      } catch (CertificateException e) {
         // Keeps the original message and cause so the failure reason survives the change of
         // exception type.
         SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
         exception.initCause(e);
         // sneakyThrow itself always throws. The throw keyword only satisfies Java's flow analysis
         // and lets a checked exception escape a method that does not declare it.
         throw sneakyThrow(exception);
      }
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
