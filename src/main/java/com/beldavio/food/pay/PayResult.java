package com.beldavio.food.pay;

/**
 * A pay answer: the server's order (status, message and the signed order fields) or the pay
 * service's result as AlipayResultParser reads it (status and resultUrl).
 */
public final class PayResult
{
  /**
   * Each source fills only its own fields; the rest stay 0 or null.
   */
  public int status;
  public String message;
  public String partner;
  public String seller;
  public String outTradeNo;
  public String subject;
  public String body;
  public String totalFee;
  public String notifyUrl;
  public String content;
  public String sign;
  public String signType;
  public String resultUrl;
}
