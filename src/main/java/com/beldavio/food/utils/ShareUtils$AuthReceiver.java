/*
 * Receiver that ShareUtils registers while the user links an account; when its broadcast arrives
 * it detaches itself and replays the stored share.
 */
package com.beldavio.food.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShareUtils$AuthReceiver extends BroadcastReceiver
{
  final ShareUtils shareUtils;

  public ShareUtils$AuthReceiver(ShareUtils paramShareUtils)
  {
    this.shareUtils = paramShareUtils;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    try
    {
      // Unregistering first clears the ShareUtils reference, so a replay that finds the account
      // still unlinked can register a fresh receiver.
      this.shareUtils.unregisterAuthReceiver();
      this.shareUtils.shareStored();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
