package com.beldavio.food.pay;

/**
 * The order request to the server failed (no answer or an HTTP error).
 */
public final class PayException extends Exception
{
  /**
   * Keeps the cause so the underlying network or HTTP error can still be read.
   */
  public PayException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
