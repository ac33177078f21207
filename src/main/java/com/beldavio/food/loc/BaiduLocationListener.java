/*
 * Receives each Baidu location callback, stores the result and its code in LocationUtil's shared
 * static fields, and posts baidu_returned so LocationHandler decides what to broadcast.
 */
package com.beldavio.food.loc;

import android.util.Log;

import com.baidu.location.a_2;
import com.baidu.location.c;

/**
 * 百度位置监听回调 *
 */
final class BaiduLocationListener implements c {

    /**
     * 接收结果 *
     */
    @Override
    public final void a(a_2 location) {

        Log.d("LocationUtil", String.format(
                "baidu onReceiveLocation %s", location));
        
        // A null result is recorded with code 6000, which isLocationResultOk rejects, so the
        // handler takes the fallback path.
        LocationUtil.baiduResultCode = location != null ? location.e()
                : 6000;
        LocationUtil.baiduResult = location;

        LocationUtil.handler.sendEmptyMessageDelayed(
                LocationState.baidu_returned.ordinal(), 0);

        Log.d("LocationUtil",
                String.format(
                        "baidu onReceiveLocation resultCode=%s",
                        LocationUtil.baiduResultCode));
    }
}
