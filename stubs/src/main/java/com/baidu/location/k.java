// Stand-in for the Baidu location SDK's client options (LocationClientOption, named k as the
// app calls it). The client reads the coordinate type, a(String); the other settings (address
// type, product and service names, scan span, switches) tune the real Baidu service and have no
// effect on this one.
package com.baidu.location;

public class k {

    String coorType = "gcj02";

    public void a(String coorType) {
        this.coorType = coorType;
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void b(String addrType) {
    }

    public void c(String prodName) {
    }

    public void d(String serviceName) {
    }

    public void a(int scanSpan) {
    }
}
