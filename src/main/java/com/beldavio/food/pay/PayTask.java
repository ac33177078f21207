/*
 * Runs SecurePayer.pay's work off the calling thread: it waits on the shared lock until the
 * connection sets the service, makes the service calls with the callback and the pay string,
 * unbinds, and posts the returned string to the handler as message 1.
 */
package com.beldavio.food.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PayTask
  implements Runnable
{
  final SecurePayer owner;
  final String payInfo;
  final int what;
  final Handler handler;

  PayTask(SecurePayer paramSecurePayer, String paramString, Handler paramHandler)
  {
    this.owner = paramSecurePayer;
    this.payInfo = paramString;
    this.what = 1;
    this.handler = paramHandler;
  }

  public final void run()
  {
    try
    {
      // Wait until the pay service has been bound
      synchronized (this.owner.lock)
      {
        if (this.owner.service == null)
          this.owner.lock.wait();
      }
      this.owner.service.a(this.owner.callback);
      String str = this.owner.service.a(this.payInfo);
      Log.d(SecurePayer.TAG, "After Pay: " + str);
      // Cleared on this path only, which lets pay accept a new request; after an exception bound
      // stays true and later pay calls return false.
      this.owner.bound = false;
      this.owner.service.b(this.owner.callback);
      this.owner.activity.getApplicationContext().unbindService(this.owner.connection);
      Message localMessage1 = new Message();
      localMessage1.what = this.what;
      localMessage1.obj = str;
      this.handler.sendMessage(localMessage1);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // Failures are posted with the same what value and the exception text as obj, so the handler
      // gets a string either way.
      Message localMessage2 = new Message();
      localMessage2.what = this.what;
      localMessage2.obj = localException.toString();
      this.handler.sendMessage(localMessage2);
    }
  }
}
