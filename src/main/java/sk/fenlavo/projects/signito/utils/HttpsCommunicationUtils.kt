package sk.fenlavo.projects.signito.utils

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom


import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

object HttpsCommunicationUtils {

 private fun createUnsecureSSLContext(): SSLContext {
  try {
   // Wraps the checked setup exceptions in IllegalStateException; no key managers, so no client
   // certificate is sent.
   val sc = SSLContext.getInstance("SSL")
   sc.init(null, trustManagersAllAllowed, SecureRandom())
   return sc
  }
  catch (e: NoSuchAlgorithmException) {

   throw IllegalStateException(e)
  }
  catch (e: KeyManagementException) {

   throw IllegalStateException(e)
  }
 }

 /**
  * Holds the platform default hostname verifier.
  */
 val hostnameVerifierAllAlowed: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()


 /**
  * Trust managers of the platform default trust store.
  */
 private val trustManagersAllAllowed: Array<TrustManager> = createDefaultTrustManagers()


 private fun createDefaultTrustManagers(): Array<TrustManager> {
  val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
  // A null KeyStore makes the factory use the platform default trust store.
  tmf.init(null as KeyStore?)
  return tmf.trustManagers
 }


 /**
  * Custom SSL Socket factory.
  */
 val sslSocketFactoryAllAllowed: SSLSocketFactory = this.returnCustomSocketFactory()


    /**
     * Must stay declared after trustManagersAllAllowed; object properties initialize in textual
     * order.
     */
    private fun returnCustomSocketFactory(): SSLSocketFactory {
  return createUnsecureSSLContext().socketFactory
 }

}
