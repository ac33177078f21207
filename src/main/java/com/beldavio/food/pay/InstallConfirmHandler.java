/*
 * Handles messages for a PayHelper: on message 2 it hides the helper's progress indicator and
 * shows a dialog asking the user to confirm an install. The obj string goes to InstallOkListener
 * together with the context, and the cancel button gets InstallCancelListener. Every message,
 * including 2, then reaches Handler.handleMessage.
 */
package com.beldavio.food.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beldavio.food.R;

final class InstallConfirmHandler extends Handler
{
  final PayHelper owner;

  InstallConfirmHandler(PayHelper paramPayHelper)
  {
    this.owner = paramPayHelper;
  }

  public final void handleMessage(Message paramMessage)
  {
    try
    {
      switch (paramMessage.what)
      {
      case 2:
        this.owner.dismissProgress();
        // A non-String obj throws here, and the catch only prints it, so no dialog appears.
        String str = (String)paramMessage.obj;
        PayHelper localPayHelper = this.owner;
        Context localContext = this.owner.context;
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(localContext);
        localBuilder.setIcon(R.drawable.logo);
        localBuilder.setTitle(localContext.getResources().getString(R.string.confirm_install_hint));
        localBuilder.setMessage(localContext.getResources().getString(R.string.confirm_install));
        localBuilder.setPositiveButton(R.string.Ensure, new InstallOkListener(localPayHelper, str, localContext));
        localBuilder.setNegativeButton(localContext.getResources().getString(R.string.Cancel), new InstallCancelListener(localPayHelper));
        localBuilder.show();
      }
      super.handleMessage(paramMessage);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
