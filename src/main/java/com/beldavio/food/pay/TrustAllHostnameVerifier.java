/*
 * Checks host names by passing each name and session to the default HostnameVerifier of
 * HttpsURLConnection and returning its answer unchanged.
 */
package com.beldavio.food.pay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier
  implements HostnameVerifier
{
  final SecureNetwork owner;

  TrustAllHostnameVerifier(SecureNetwork paramSecureNetwork)
  {
    this.owner = paramSecureNetwork;
  }

  public final boolean verify(String paramString, SSLSession paramSSLSession)
  {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
  }
}
