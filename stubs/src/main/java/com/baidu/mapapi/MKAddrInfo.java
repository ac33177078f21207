// Stand-in for the Baidu map SDK's MKAddrInfo: the address a reverse geocode found.
package com.baidu.mapapi;

public class MKAddrInfo {

    public String strAddr;
}
