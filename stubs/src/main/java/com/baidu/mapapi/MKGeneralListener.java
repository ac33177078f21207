// Stand-in for the Baidu map SDK's MKGeneralListener: what BMapManager.init takes. The real SDK
// reports network and key-permission errors through it; the stand-in has neither, so it never
// calls it and the interface asks for no methods.
package com.baidu.mapapi;

public interface MKGeneralListener {
}
