// Stand-in for the Alipay secure pay SDK's service interface (IAlixPay, named a_2 as the app calls
// it): register and unregister the caller's callback, and pay an order, answered with the pay
// service's result text. The only implementation is the stand-in service b.
package com.a.a.a;

import android.os.RemoteException;

public interface a_2 {

    /** Pays the signed order text; answers "resultStatus={code};memo={text};result={order}". */
    String a(String payInfo) throws RemoteException;

    void a(d callback) throws RemoteException;

    void b(d callback) throws RemoteException;
}
