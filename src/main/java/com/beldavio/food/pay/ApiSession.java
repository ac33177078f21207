package com.beldavio.food.pay;

import android.content.Context;
import android.text.TextUtils;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.api.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Asks the server to sign the order of a coupon, with the web page's login cookie.
 */
public final class ApiSession
{
  /** The cookie the web pages left for the API host; WebViewClientImpl keeps it up to date. */
  public static String cookie;

  /**
   * Returns the server's answer text: {status, message, info{partner, seller, ..., sign}}.
   */
  public final String execute(CouponInfo coupon) throws PayException
  {
    HttpURLConnection connection = null;
    try
    {
      Context context = LeheApplication.appContext;
      // Both ids are URL-encoded; a null id is sent as the text "null" because of String.valueOf.
      String url = "http://" + context.getString(R.string.api_host) + context.getString(R.string.api_path)
          + "?m=alipay&coupon_id=" + URLEncoder.encode(String.valueOf(coupon.couponId), "UTF-8")
          + "&order_code=" + URLEncoder.encode(String.valueOf(coupon.orderCode), "UTF-8")
          + ApiClient.commonParamQuery();
      connection = new SecureNetwork().open(url);
      if (!TextUtils.isEmpty(cookie))
        connection.setRequestProperty("Cookie", cookie);
      // getResponseCode is called twice here; the connection keeps the code, so both calls give
      // the same value.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        throw new PayException("HTTP " + connection.getResponseCode(), null);
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int n;
      while ((n = in.read(buffer)) != -1)
        out.write(buffer, 0, n);
      in.close();
      return out.toString("UTF-8");
    }
    catch (PayException e)
    {
      // Rethrown as is, so the HTTP status error is not wrapped a second time by the catch below.
      throw e;
    }
    catch (Exception e)
    {
      throw new PayException(e.toString(), e);
    }
    finally
    {
      // Runs on every exit, after the answer text has been built.
      if (connection != null)
        connection.disconnect();
    }
  }
}
