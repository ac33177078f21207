package com.beldavio.food.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.beldavio.food.R;

/**
 * The dialogs of the pay flow: a progress dialog while it works and a message with its result.
 */
public final class PayDialogs
{
  /**
   * Shows an indeterminate progress dialog that the back key can cancel, and returns it so the
   * caller can dismiss it later.
   */
  public static ProgressDialog showProgress(Context context, String message)
  {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setMessage(message);
    dialog.setIndeterminate(true);
    dialog.setCancelable(true);
    dialog.show();
    return dialog;
  }

  /**
   * The single button has no listener, so it only closes the dialog.
   */
  public static void showMessage(Context context, String title, String message, int iconRes)
  {
    new AlertDialog.Builder(context)
        .setIcon(iconRes)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.Ensure, null)
        .show();
  }
}
