// Stand-in for the Baidu location SDK's location listener (BDLocationListener, named c as the
// app calls it): receives each location record the client reports.
package com.baidu.location;

public interface c {

    void a(a_2 location);
}
