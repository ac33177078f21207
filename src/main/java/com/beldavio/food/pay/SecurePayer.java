package com.beldavio.food.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

/**
 * Runs one payment at a time through a bound service. bound is set while a payment is in flight.
 */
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
    // A second call during a running payment is refused and returns false.
    if (this.bound)
      return false;
    this.bound = true;
    this.activity = paramActivity;
    // Binds only when no service is held yet. PayTask waits on lock until onServiceConnected sets
    // it.
    if (this.service == null)
      this.activity.getApplicationContext().bindService(new Intent(com.a.a.a.a_2.class.getName()), this.connection, 1);
    new Thread(new PayTask(this, paramString, paramHandler)).start();
    return true;
  }
}
