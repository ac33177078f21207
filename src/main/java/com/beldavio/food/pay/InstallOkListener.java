/*
 * When the user accepts the install prompt, builds a view intent for the package file at the
 * stored path. It starts that intent from the stored context so the system installer takes over.
 */
package com.beldavio.food.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * OK of the install prompt: hands the copied pay service package to the system installer.
 */
final class InstallOkListener implements DialogInterface.OnClickListener
{
  final PayHelper owner;
  final String path;
  final Context context;

  InstallOkListener(PayHelper paramPayHelper, String paramString, Context paramContext)
  {
    this.owner = paramPayHelper;
    this.path = paramString;
    this.context = paramContext;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // NEW_TASK lets the intent start from a context that may not be an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(Uri.fromFile(new File(this.path)), "application/vnd.android.package-archive");
      this.context.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
