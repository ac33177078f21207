/*
 * Binder callbacks for SecurePayer: on connect the shared service field is set under the lock,
 * which wakes the PayTask thread waiting on that lock.
 */
package com.beldavio.food.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PayServiceConnection
  implements ServiceConnection
{
  final SecurePayer owner;

  PayServiceConnection(SecurePayer paramSecurePayer)
  {
    this.owner = paramSecurePayer;
  }

  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    synchronized (this.owner.lock)
    {
      this.owner.service = com.a.a.a.b.a(paramIBinder);
      this.owner.lock.notify();
      return;
    }
  }

  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    // Cleared without taking the lock.
    this.owner.service = null;
  }
}
