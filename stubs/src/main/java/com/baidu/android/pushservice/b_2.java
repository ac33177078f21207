// Stand-in for the Baidu push SDK's notification builder (named b_2 as the app calls it): keeps
// the notification settings and drawables the app gives it. No push message arrives here, so
// it never draws a notification.
package com.baidu.android.pushservice;

public class b_2 {

    boolean switchA;
    boolean switchB;
    int drawableA;
    int drawableB;

    public void a() {
        switchA = true;
    }

    public void b() {
        switchB = true;
    }

    public void a(int drawable) {
        drawableA = drawable;
    }

    public void b(int drawable) {
        drawableB = drawable;
    }
}
