/*
 * Base client that sends API calls with Apache HttpClient and returns the response body as a
 * string. Subclasses pass name-value pairs to getWithLongTimeout, fetchWithGet or request.
 * executeRequest then builds a fresh client with createHttpClient, which uses the mobile APN proxy
 * when one is set. buildRequest adds the shared device fields from commonParams and sends GET as a
 * query string or any other method as a URL-encoded POST; the reply is unzipped and read, and a
 * JSON result of 0 becomes an ErrorCodeException. Every failure leaves as an ApiException, and the
 * client is shut down afterwards. openConnection and the multipart builders support a separate
 * HttpURLConnection path with the same boundary string, while the cached base URL and the
 * transaction ID are static state shared by all instances.
 */
package com.beldavio.food.api;

import android.content.Context;
import android.text.TextUtils;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.util.ApnInfo;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.NetworkUtils;
import com.beldavio.food.util.UrlParamBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API请求基础类
 */
public class ApiClient {
  // APP全局属性
  protected Context context;

  /**
   * Full POST endpoint, built once by getApiUrl and then shared by every instance; because it is
   * static, a later change of test mode does not alter it.
   */
  protected static String baseUrl;

  /**
   * Seconds since the epoch at which the current transaction ID was issued; 0 means none yet, so
   * the first getTransId call always issues one.
   */
  protected static long transId = 0;// 事务ID(秒计),30min内保持有效


  /**
   * Returns the stored ID and replaces it with the current second only when more than 1800 seconds
   * have passed since it was issued, so the window is fixed, not sliding. Example: issued at 1000,
   * a call at 2800 still returns 1000, while a call at 2801 returns 2801.
   */
  public static String getTransId() {
    long curtime = System.currentTimeMillis()/1000;
    if(curtime - transId > 1800){
      transId = curtime;
    }
    return String.valueOf(transId);
  }



  /**
   * Starts a new transaction unconditionally, logging the old ID first; later getTransId calls
   * then keep the new value for the next 1800 seconds.
   */
  public static String refreshTransId(){
     AppUtils.logDebug("LEHE_FOOD", "setTransId:" + transId);
     transId = System.currentTimeMillis()/1000;
	 return String.valueOf(transId);
  }

  /**
   * Opens a raw POST connection for multipart bodies. No network throws NoNetworkException wrapped
   * in ApiException, mobile uses the APN proxy when its host is non-empty, and any other type
   * connects directly.
   */
  protected final HttpURLConnection openConnection(URL url) throws ApiException {
    try {
      HttpURLConnection connection = null;
      switch (NetworkUtils.getNetworkType(context)) {
        case NOTHING:
          throw new ApiException(new NoNetworkException());
        case MOBILE:
          try {
            ApnInfo apn = NetworkUtils.getPreferredApn(context);
            if (!TextUtils.isEmpty(apn.proxyHost)) {
              Proxy proxy =
                  new Proxy(Proxy.Type.HTTP, new InetSocketAddress(apn.proxyHost, apn.port));
              connection = (HttpURLConnection) url.openConnection(proxy);
            }
          } catch (Exception e) {
            e.printStackTrace();
            connection = null;
          }
          // Reached when the APN has no proxy host or the lookup failed, so mobile falls back to a
          // direct connection instead of failing.
          if (connection == null) {
            connection = (HttpURLConnection) url.openConnection();
          }
          break;
        default:
          connection = (HttpURLConnection) url.openConnection();
      }

      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setUseCaches(false);
      connection.setConnectTimeout(60000);
      connection.setReadTimeout(60000);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Connection", "Keep-Alive");
      connection.setRequestProperty("Charset", "UTF-8");
      // Parts written by buildFormField put two extra dashes before this boundary, as multipart
      // delimiters require, so the two strings must change together.
      connection.setRequestProperty("Content-Type", "multipart/form-data; boundary="
          + "---------7d4a6d158c9");
      return connection;
    } catch (IOException e) {
      throw new ApiException(e);
    }
  }

  protected final String getWithLongTimeout(ArrayList urlParameters) throws ApiException {
    return executeRequest(urlParameters, "GET", 60000, 60000);
  }

  /**
   * Same as the other wrappers but with 10-second connect and read timeouts instead of 60, so the
   * call fails fast.
   */
  protected final String fetchWithGet(ArrayList urlParameters) throws ApiException {
    return executeRequest(urlParameters, "GET", 10000, 10000);
  }


  /**
   * The method is matched case-insensitively in buildRequest, and any value other than GET is sent
   * as a POST.
   */
  protected final String request(ArrayList urlParameters, String method) throws ApiException {
    return executeRequest(urlParameters, method, 60000, 60000);
  }

  /**
   * Runs one call end to end and returns the body of a 200 reply. A new HttpClient is created each
   * time and shut down in finally, so no connection is kept between calls. A non-200 status, a
   * result of 0, unparseable JSON and transport errors all leave as ApiException. The response
   * string stays empty if the body was never read, and that empty string is what gets logged.
   */
  private String executeRequest(ArrayList urlParameters, String method, int soTimeout,
      int connectionTimeout) throws ApiException {
    String response = "";
    HttpClient httpClient = null;
    HttpEntity entity = null;

    try {
      httpClient = createHttpClient(soTimeout, connectionTimeout);

      HttpUriRequest request = buildRequest(urlParameters, method);
      // Falls back to a fixed desktop browser string when the application has not set a user
      // agent.
      request
            .setHeader(
                "User-Agent",
                LeheApplication.userAgent == null ? "Mozilla/5.0 (X11; U; Linux x86_64; en-US; rv:1.9.1.4) Gecko/20091111 Gentoo Firefox/3.5.4"
                    : LeheApplication.userAgent);
      request.setHeader("Accept-Encoding", "gzip,deflate");

      /**
       * log for API Request
       */

      String logStr = request.getMethod() + " " + request.getRequestLine().getUri();

      // Only POST bodies are logged. Errors while reading the body for the log are logged and
      // swallowed, so the request is still sent.
      if (request instanceof HttpPost) {
        entity = ((HttpPost) request).getEntity();
        try {
          logStr = String.format("HTTP %s%s", logStr, EntityUtils.toString(entity));
        } catch (ParseException e) {
          AppUtils.logException(e);
        } catch (IOException e) {
          AppUtils.logException(e);
        }

      }

      AppUtils.logDebug(TAG, logStr);

      HttpResponse res = httpClient.execute(request);
      StatusLine statusLine = res.getStatusLine();
      if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
        InputStream is = res.getEntity().getContent();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Unzips only when Content-Encoding mentions gzip in any letter case; a deflate or plain
        // reply is read as is.
        Header contentEncoding = res.getFirstHeader("Content-Encoding");
        if (contentEncoding != null && contentEncoding.getValue().toLowerCase().indexOf("gzip") >= 0) {
          is = new GZIPInputStream(is);
        }

        int count = 0;
        byte[] buffer = new byte[512]; // 读写缓冲区, one per request: the one ShakeApi serves every thread
        while ((count = is.read(buffer)) != -1) {
          bos.write(buffer, 0, count);
        }
        // Bytes are decoded with the platform default charset. The whole body must be a JSON
        // object with an integer result field, or isErrorResult throws JSONException, which is
        // rethrown as ApiException.
        response = new String(bos.toByteArray());
        bos.flush();
        bos.close();
        is.close();

        // result为0时服务器返回了错误码
        if (isErrorResult(response)) {
          // The server's error_info code travels as the cause of the ApiException, so callers must
          // unwrap it to read the code.
          ErrorCodeException exception = new ErrorCodeException();
          exception.setErrorCode(parseErrorCode(response).intValue());
          throw new ApiException(exception);
        }
      } else {
        if (httpClient != null) {
          httpClient.getConnectionManager().shutdown();
        }
        // The status code appears only in the message; no cause is attached.
        throw new ApiException(String.format("Invalid response from server: %s",
            statusLine.getStatusCode()));
      }
    } catch (ApiException e) {
      // Rethrown untouched so that ApiExceptions raised above are not wrapped a second time.
      throw e;
    } catch (ClientProtocolException e) {
      throw new ApiException(e);
    } catch (IOException e) {
      throw new ApiException(e);
    } catch (JSONException e) {
      throw new ApiException(e);
    } catch (Exception e) {
      throw new ApiException(e);
    } finally {

    /**
     * log for API Response
     */
      AppUtils.logDebug(TAG, String.format("RESPONSE %s", response));

      // Runs on success and failure alike, releasing the client's connections.
      if (httpClient != null) {
        httpClient.getConnectionManager().shutdown();
      }

    }
    return response;
  }

  private static final String TAG = "LEHE_FOOD";
  /**
   * Proxy choice mirrors openConnection, except that an unknown network type simply gets no proxy.
   * APN lookup errors are printed and ignored, which leaves a direct route. soTimeout is the
   * socket read timeout and connectionTimeout the connect timeout, both in milliseconds.
   */
  private HttpClient createHttpClient(int soTimeout, int connectionTimeout) throws ApiException {
    DefaultHttpClient httpClient = new DefaultHttpClient();// 创建httpClient实例
    HttpParams params = httpClient.getParams();

    switch (NetworkUtils.getNetworkType(context)) {
      case NOTHING:
        throw new ApiException(new NoNetworkException());
      case MOBILE:
        try {
          ApnInfo apn = NetworkUtils.getPreferredApn(context);
          if (!TextUtils.isEmpty(apn.proxyHost)) {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(apn.proxyHost,
                apn.port));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }

    try {
      HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
      HttpConnectionParams.setSoTimeout(params, soTimeout);
      HttpConnectionParams.setTcpNoDelay(params, true);
      // Forces HTTP/1.1 and turns off the stale-connection check; each client serves a single
      // request, so there is no pooled connection to check.
      params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
      params.setParameter("http.connection.stalecheck", false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return httpClient;
  }

  /**
   * Appends the shared device fields to the caller's own list, so reusing that list for a second
   * call sends them twice. GET puts all fields, UTF-8 encoded, into the query of an http URI on
   * port 80 at the test or live host. Every other method posts them as a URL-encoded form to
   * getApiUrl.
   */
  private HttpUriRequest buildRequest(ArrayList urlParameters, String method) throws ApiException {
    HttpUriRequest request = null;
    if(urlParameters != null) {
    	urlParameters.addAll(commonParams());
    }
    if (method.toUpperCase().equals("GET")) {
      String query = URLEncodedUtils.format(urlParameters, HTTP.UTF_8);
      URI uri = null;
      try {
          if(LeheApplication.testMode){
              uri = URIUtils.createURI("http",
                      context.getString(R.string.test_api_host),
                      80,
                      context.getString(R.string.api_path),
                      query,
                      null);
          } else {
              uri = URIUtils.createURI("http",
                      context.getString(R.string.api_host),
                      80,
                      context.getString(R.string.api_path),
                      query,
                      null);
          }

      } catch (URISyntaxException e) {
        throw new ApiException(e);
      }

      request = new HttpGet(uri);

    } else {
      UrlEncodedFormEntity entity;
      try {
        entity = new UrlEncodedFormEntity(urlParameters, HTTP.UTF_8);
      } catch (UnsupportedEncodingException e) {
        throw new ApiException(e);
      }

      // getApiUrl ends in a bare question mark, so the POST goes to the endpoint with an empty
      // query and every field travels in the body.
      HttpPost post = new HttpPost(getApiUrl());
      post.setEntity(entity);

      request = post;
    }

    return request;
  }

  protected final  String getApiUrl() {
	  if(baseUrl == null){
		  baseUrl = "http://";
          if(LeheApplication.testMode){
              baseUrl += this.context.getResources().getString(R.string.test_api_host)
                      + this.context.getResources().getString(R.string.api_path);
          } else {
              baseUrl += this.context.getResources().getString(R.string.api_host)
                      + this.context.getResources().getString(R.string.api_path);
          }

		  baseUrl += "?";
	  }
	return baseUrl;

  }

  /**
   * common params
   **/
  public static ArrayList commonParams() {
	    // A new list on each call, so callers may modify the result. The fields are version,
	    // client_version, uuid, via, ua, app and channel, in that order.
	    ArrayList params = new ArrayList();
	    params.add(new BasicNameValuePair("version", LeheApplication.version));
	    params.add(new BasicNameValuePair("client_version", LeheApplication.clientVersion));
	    params.add(new BasicNameValuePair("uuid", LeheApplication.uuid));
	    params.add(new BasicNameValuePair("via", "android"));
	    params.add(new BasicNameValuePair("ua", LeheApplication.userAgent));
	    params.add(new BasicNameValuePair("app", "shake"));
	    params.add(new BasicNameValuePair("channel", LeheApplication.channel));
	    return params;
  }

  /**
   * Writes one multipart part: a delimiter line, a Content-Disposition header, a blank line, the
   * value and a CRLF. No closing delimiter is added here.
   */
  protected static StringBuilder buildFormField(String key, String value) {
    StringBuilder builder = new StringBuilder();
    builder.append("-----------7d4a6d158c9");
    builder.append("\r\n");
    builder.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n")
        .append("\r\n");
    builder.append(value);
    builder.append("\r\n");
    return builder;
  }

  /**
   * Emits the same seven common fields, in the same order, as consecutive multipart parts, each
   * laid out exactly as buildFormField produces it; no closing delimiter is added either.
   */
  protected static StringBuilder buildMultipartParams() {
    StringBuilder paramStr = new StringBuilder();
    paramStr.append("-----------7d4a6d158c9");
    paramStr.append("\r\n");
    paramStr.append("Content-Disposition: form-data; name=\"").append("version").append("\"\r\n")
        .append("\r\n");
    paramStr.append(LeheApplication.version);
    paramStr.append("\r\n");
    paramStr.append("-----------7d4a6d158c9");
    paramStr.append("\r\n");
    paramStr.append("Content-Disposition: form-data; name=\"").append("client_version")
        .append("\"\r\n").append("\r\n");
    paramStr.append(LeheApplication.clientVersion);
    paramStr.append("\r\n");
    paramStr.append("-----------7d4a6d158c9");
    paramStr.append("\r\n");
    paramStr.append("Content-Disposition: form-data; name=\"").append("uuid").append("\"\r\n")
        .append("\r\n");
    paramStr.append(LeheApplication.uuid);
    paramStr.append("\r\n");
    paramStr.append("-----------7d4a6d158c9");
    paramStr.append("\r\n");
    paramStr.append("Content-Disposition: form-data; name=\"").append("via").append("\"\r\n")
        .append("\r\n");
    paramStr.append("android");
    paramStr.append("\r\n");
    paramStr.append("-----------7d4a6d158c9");
    paramStr.append("\r\n");
    paramStr.append("Content-Disposition: form-data; name=\"").append("ua").append("\"\r\n")
        .append("\r\n");
    paramStr.append(LeheApplication.userAgent);
    paramStr.append("\r\n");
    paramStr.append("-----------7d4a6d158c9");
    paramStr.append("\r\n");
    paramStr.append("Content-Disposition: form-data; name=\"").append("app").append("\"\r\n")
        .append("\r\n");
    paramStr.append("shake");
    paramStr.append("\r\n");
    paramStr.append("-----------7d4a6d158c9");
    paramStr.append("\r\n");
    paramStr.append("Content-Disposition: form-data; name=\"").append("channel").append("\"\r\n")
        .append("\r\n");
    paramStr.append(LeheApplication.channel);
    paramStr.append("\r\n");
    return paramStr;
  }

  /**
   * Renders the same seven fields, in the same order, through UrlParamBuilder.
   */
  public static String commonParamQuery() {
    UrlParamBuilder builder = new UrlParamBuilder();
      builder.appendParam("version", LeheApplication.version);
      builder.appendParam("client_version", LeheApplication.clientVersion);
      builder.appendParam("uuid", LeheApplication.uuid);
      builder.appendParam("via", "android");
      builder.appendParam("ua", LeheApplication.userAgent);
      builder.appendParam("app", "shake");
      builder.appendParam("channel", LeheApplication.channel);
    return builder.toString();
  }

  /**
   * Only a result of exactly 0 counts as an error; a missing or non-numeric result throws
   * JSONException instead of returning false.
   */
  protected static boolean isErrorResult(String jsonData) throws JSONException {
    JSONObject obj = new JSONObject(jsonData);
    return obj.getInt("result") == 0;
  }

  /**
   * Parses the body again and reads error_info as an int; a missing or non-numeric value throws
   * JSONException.
   */
  protected static Integer parseErrorCode(String jsonData) throws JSONException {
    JSONObject obj = new JSONObject(jsonData);
    return obj.getInt("error_info");
  }
}
