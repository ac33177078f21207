package com.beldavio.food.pay;

import android.content.DialogInterface;

/**
 * Cancel of the install prompt: closes it; the payment is not started.
 */
final class InstallCancelListener implements DialogInterface.OnClickListener
{
  final PayHelper owner;

  InstallCancelListener(PayHelper paramPayHelper)
  {
    this.owner = paramPayHelper;
  }

  /**
   * The which argument is ignored, so any button wired here only dismisses.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
