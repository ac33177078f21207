/*
 * Drives one locating round as a state machine over LocationUtil.state. initialize moves it from
 * -1 to 1 and schedules a timeout; then whichever of baidu_returned or timeout is handled first
 * while the state is 1 removes the other's pending message, broadcasts a location either directly
 * or through getAndroidLocation, and calls stopBaidu, which sets the state back to -1. Messages
 * reaching any handler other than LocationUtil.handler are dropped.
 */
package com.beldavio.food.loc;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 位置信息处理Handler *
 */
final class LocationHandler extends Handler {
    /**
     * 处理消息 *
     */
    @Override
    public final void handleMessage(Message msg) {
        // msg.what must be a LocationState ordinal, 0 to 2.
        LocationState type = LocationState.values()[msg.what];
        Log.d("LocationUtil", String.format("HANDLE_MESSAGE: %s state=%s",
                type, LocationUtil.state));

        // 只处理当前handler的消息
        if (LocationUtil.handler != this) {
            Log.d("LocationUtil", "looper != this");
            return;
        }

        switch (type) {
        // 开始
        case initialize:
            // A round already under way (state 0 to 2) ignores another initialize, so only one
            // timeout is armed at a time.
            if (LocationUtil.state != -1) {
                return;
            }

            synchronized (LocationUtil.lock) {
                // 开始
                LocationUtil.state = 0;

                // 创建初始Location对象
                LocationUtil.baiduLocation = new Location("baidu initial");

                // 重置百度Location结果
                LocationUtil.baiduResultCode = 0;

                // 20 * 1000 = 20000 ms; if no Baidu result is handled by then, the timeout case
                // falls back to Android providers.
                sendMessageDelayed(obtainMessage(LocationState.timeout.ordinal()), 20 * 1000);

                // 开始请求百度Location
                LocationUtil.state = 1;
            }
            break;

        // 百度返回
        case baidu_returned:
            // 当前不在百度Locaiton期间
            if (LocationUtil.state != 1) {
                // A callback arriving after a timeout or stopBaidu finds state -1 and is
                // discarded.
                return;
            }

            LocationUtil.handler.removeMessages(LocationState.timeout.ordinal()); // 移除超时的消息

            synchronized (LocationUtil.lock) {
                // State 2 marks the Baidu result as being handled; stopBaidu below returns it to
                // -1.
                LocationUtil.state = 2;

                // 如果收到百度结果位置有效
                if (LocationUtil.isValidBaiduLocation(LocationUtil.baiduResult)
                        && LocationUtil.isLocationResultOk(LocationUtil.baiduResultCode)) {
                    
                    // Both checks must pass, coordinates other than 0 or 1000 and an accepted
                    // result code; otherwise the Android last-known locations are tried.
                    Log.d("LocationUtil",
                            "MESSAGE_RETURN_BAIDU sendBroadcast");
                    LocationUtil.baiduLocation = LocationHelper.baiduToGoogleLocation(LocationUtil.baiduResult);
                    LocationUtil.broadcastLocation(LocationUtil.baiduLocation, LocationType.Baidu,
                            LocationUtil.baiduResultCode);
                } else {
                    Log.d("LocationUtil",
                            "MESSAGE_RETURN_BAIDU getAndroidLocation");
                    LocationUtil.getAndroidLocation();
                }
                
                LocationUtil.stopBaidu();
            }
            break;

        // 超时
        case timeout:
            if (LocationUtil.state != 1) {
                return;
            }

            LocationUtil.handler.removeMessages(LocationState.baidu_returned.ordinal()); // 移除百度返回的消息

            synchronized (LocationUtil.lock) {
                Log.d("LocationUtil", "MESSAGE_TIMEOUT getAndroidLocation ");
                // The timeout path always uses the Android fallback, even if a Baidu result
                // arrives later.
                LocationUtil.getAndroidLocation();
                
                LocationUtil.stopBaidu();
            }
            break;
        }
    }
}
