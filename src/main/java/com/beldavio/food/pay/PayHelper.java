package com.beldavio.food.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.beldavio.food.R;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Checks that the pay service is on the phone before a payment. When it is missing, the service
 * package that the app carries (assets/alipay.apk) is copied to the cache and its install is
 * offered (InstallConfirmHandler, message 2 with the file's path).
 */
public final class PayHelper
{
  final Context context;
  private final Handler handler = new InstallConfirmHandler(this);
  private ProgressDialog progress;

  public PayHelper(Context context)
  {
    this.context = context;
  }

  /** True when the pay service can be bound; else its install is offered and false returned. */
  public final boolean check()
  {
    // The service counts as installed when at least one service answers an intent whose action is
    // that class's name.
    boolean installed = !this.context.getPackageManager()
        .queryIntentServices(new Intent(com.a.a.a.a_2.class.getName()), 0).isEmpty();
    if (!installed)
    {
      // On a successful copy the dialog stays open for the install step; only a failed copy
      // dismisses it here.
      this.progress = PayDialogs.showProgress(this.context, this.context.getString(R.string.pay_checking));
      // The same cache path is used every time, so each copy overwrites the previous one.
      String path = this.context.getCacheDir().getAbsolutePath() + "/alipay.apk";
      try
      {
        InputStream in = this.context.getAssets().open("alipay.apk");
        FileOutputStream out = new FileOutputStream(path);
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
          out.write(buffer, 0, n);
        out.close();
        in.close();
        this.handler.sendMessage(this.handler.obtainMessage(2, path));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        dismissProgress();
        Toast.makeText(this.context, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
      }
    }
    // Still false after a successful copy, so the caller waits for the install before paying.
    return installed;
  }

  /**
   * Clears the field after dismissing, so a second call does nothing.
   */
  final void dismissProgress()
  {
    if (this.progress != null)
    {
      this.progress.dismiss();
      this.progress = null;
    }
  }
}
