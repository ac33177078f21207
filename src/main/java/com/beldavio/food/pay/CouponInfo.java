package com.beldavio.food.pay;

/**
 * The coupon a web page asks to buy: its id and the order code the page gave it.
 */
public final class CouponInfo
{
  /**
   * Both may be null; ApiSession then sends the text "null".
   */
  public String couponId;
  public String orderCode;
}
