package com.beldavio.food.pay;

import android.text.TextUtils;

/**
 * Reads the pay service's answer "resultStatus={code};memo={text};result={order}". status is the
 * code, or -2 when the code is no number, or -1 when a 9000 (paid) answer carries no signed order
 * (sign and sign_type in its result). resultUrl is the order's return_url.
 */
public final class AlipayResultParser
{
  final String answer;

  public AlipayResultParser(String answer)
  {
    this.answer = answer;
  }

  public final PayResult parse()
  {
    PayResult result = new PayResult();
    try
    {
      result.status = Integer.parseInt(part("resultStatus"));
    }
    catch (NumberFormatException e)
    {
      // A missing resultStatus also lands here, since part returns "" and parsing it fails;
      // message, sign and resultUrl stay unset.
      result.status = -2;
      return result;
    }
    result.message = part("memo");
    String order = part("result");
    result.resultUrl = value(order, "return_url");
    result.sign = value(order, "sign");
    result.signType = value(order, "sign_type");
    if (result.status == 9000 && (TextUtils.isEmpty(result.sign) || TextUtils.isEmpty(result.signType)))
      result.status = -1;
    return result;
  }

  /** The text between "key={" and the "}" that ends it ("};" or the answer's last "}"). */
  private String part(String key)
  {
    int start = this.answer.indexOf(key + "={");
    if (start < 0)
      return "";
    // Skips the key plus "={", two characters. For example, resultStatus at index 0 puts start at
    // 12 + 2 = 14.
    start += key.length() + 2;
    int end = this.answer.indexOf("};", start);
    if (end < 0)
      end = this.answer.lastIndexOf('}');
    return end < start ? "" : this.answer.substring(start, end);
  }

  /** The value of key in an order text key1="v1"&key2="v2", without its quotes; "" if absent. */
  private static String value(String order, String key)
  {
    for (String pair : order.split("&"))
    {
      int eq = pair.indexOf('=');
      // eq > 0 skips pairs with an empty key, and the first matching key wins.
      if (eq > 0 && pair.substring(0, eq).equals(key))
        return pair.substring(eq + 1).replace("\"", "");
    }
    return "";
  }
}
