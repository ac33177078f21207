/*
 * Starts a payment through a bound service: pay binds once when no service is held, then runs a
 * PayTask on a new thread. The lock, service and bound fields are shared with PayServiceConnection
 * and PayTask.
 */
package com.beldavio.food.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

public final class SecurePayer
{
  static String TAG = "MobileSecurePayer";
  com.a.a.a.a_2 service = null;

  Integer lock = Integer.valueOf(0);
  boolean bound = false;
  ServiceConnection connection = new PayServiceConnection(this);
  com.a.a.a.d callback = new PayCallback(this);
  Activity activity = null;

  public final boolean pay(String paramString, Handler paramHandler, Activity paramActivity)
  {
    // bound stays true while a payment runs, so a second call then returns false.
    if (this.bound)
      return false;
    this.bound = true;
    this.activity = paramActivity;
    if (this.service == null)
    {
      Intent intent = new Intent(com.a.a.a.a_2.class.getName());
      // Since Android 5 a service is bound by an explicit intent: the package of the installed pay service.
      intent.setPackage(this.activity.getPackageManager().resolveService(intent, 0).serviceInfo.packageName);
      // Flag 1 is Context.BIND_AUTO_CREATE.
      this.activity.getApplicationContext().bindService(intent, this.connection, 1);
    }
    new Thread(new PayTask(this, paramString, paramHandler)).start();
    return true;
  }
}
