package com.beldavio.food.pay;

/**
 * The callback SecurePayer registers with the pay service while a payment runs.
 */
final class PayCallback implements com.a.a.a.d
{
  /**
   * The SecurePayer whose payment this callback belongs to, fixed at construction.
   */
  final SecurePayer owner;

  PayCallback(SecurePayer paramSecurePayer)
  {
    this.owner = paramSecurePayer;
  }
}
