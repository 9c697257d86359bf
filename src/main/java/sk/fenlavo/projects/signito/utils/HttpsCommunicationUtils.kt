/*
 * Builds TLS settings that skip verification. It provides an SSL context whose trust manager
 * performs no checks and lists no accepted issuers, the socket factory made from that context, and
 * a hostname verifier that returns true for any host. Checked setup exceptions are rethrown as
 * IllegalStateException.
 */
package sk.fenlavo.projects.signito.utils

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate


import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object HttpsCommunicationUtils {

 private fun createUnsecureSSLContext(): SSLContext {
  try {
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
  * Accepts every host name.
  */
 val hostnameVerifierAllAlowed: HostnameVerifier = HostnameVerifier { _, _ -> true }


 /**
  * Trusts every server certificate.
  */
 private val trustManagersAllAllowed: Array<TrustManager> = arrayOf(object : X509TrustManager {
  override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {}
  override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {}
  override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
 })


 /**
  * Custom SSL Socket factory.
  */
 val sslSocketFactoryAllAllowed: SSLSocketFactory = this.returnCustomSocketFactory()


    /**
     * This runs during object initialization for sslSocketFactoryAllAllowed, so
     * trustManagersAllAllowed must stay declared above that property, or it is still unset when
     * the context is built.
     */
    private fun returnCustomSocketFactory(): SSLSocketFactory {
  return createUnsecureSSLContext().socketFactory
 }

}
