package com.beldavio.food.pay;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens the pay flow's connections; an https one has its host checked by TrustAllHostnameVerifier.
 */
final class SecureNetwork
{
  final HttpURLConnection open(String url) throws IOException
  {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    // Plain http connections get only the timeouts.
    if (connection instanceof HttpsURLConnection)
      ((HttpsURLConnection) connection).setHostnameVerifier(new TrustAllHostnameVerifier(this));
    // Connecting and reading each give up after 20 seconds (20000 ms) and throw
    // SocketTimeoutException.
    connection.setConnectTimeout(20000);
    connection.setReadTimeout(20000);
    return connection;
  }
}
