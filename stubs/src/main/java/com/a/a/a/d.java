// Stand-in for the Alipay secure pay SDK's callback interface (IRemoteServiceCallback, named d as
// the app calls it). The stand-in service opens no screens of its own, so it calls nothing on it.
package com.a.a.a;

public interface d {
}
