/*
 * Turns three push-service broadcast actions into explicit activity launches. Pass-through
 * messages and method results go to ShakeActivity with their data copied into extras. Notification
 * clicks open ProfileActivity with the notification's title, content and custom content.
 */
package com.beldavio.food.bpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.activities.ProfileActivity;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.util.AppUtils;

/**
 * 处理百度推送的广播
 */
public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    /**
     * 接收函数
     * 
     * @param context
     *            Context
     * @param intent
     *            接收的intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, ">>> Receive intent: \r\n" + intent);

        // The action is compared against each of the three strings in turn; an action that matches
        // none is only logged above and otherwise ignored.
        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) { // 透传
            String message = intent.getExtras().getString("message_string");
            Log.i(TAG, "onMessage: " + message);

            // The action string only labels the forwarded intent; setClass makes the intent
            // explicit, so ShakeActivity is started whatever the action says.
            Intent showPushIntent = new Intent("com.baiud.pushdemo.action.MESSAGE");
            showPushIntent.putExtra("message", message);
            showPushIntent.setClass(context, ShakeActivity.class);
            // A receiver's context is not an Activity, and starting an activity from such a
            // context without FLAG_ACTIVITY_NEW_TASK throws, so each branch adds this flag.
            showPushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showPushIntent);
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
            String method = intent.getStringExtra("method");
            // The result code is read as an int from the error_msg extra, defaulting to 0 when the
            // extra is absent, and is forwarded below under the key errcode.
            int result = intent.getIntExtra("error_msg", 0);
            // The content extra arrives as a byte array and is decoded to text with the platform
            // default charset.
            String content = new String(intent.getByteArrayExtra("content"));

            Log.d(TAG, "onMessage: method : " + method);
            Log.d(TAG, "onMessage: result : " + result);
            Log.d(TAG, "onMessage: content : " + content);

            // The toast appears only while LeheApplication.debug is set; the activity below is
            // started either way.
            if (LeheApplication.debug) {
                Toast.makeText(context, "method : " + method + "\n result: " + result + "\n content = "
                        + content, Toast.LENGTH_SHORT).show();
            }

            Intent responseIntent = new Intent("bccsclient.action.RESPONSE");
            responseIntent.putExtra("method", method);
            responseIntent.putExtra("errcode", result);
            responseIntent.putExtra("content", content);
            responseIntent.setClass(context, ShakeActivity.class);
            responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(responseIntent);
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) { // 通知点击
            Log.d(TAG, "intent=" + intent.toUri(0));

            // Unlike the two branches above, this intent carries no action. The three notification
            // extras are copied under the same names, and any that is absent is copied as null.
            Intent start = new Intent();
            start.setClass(context, ProfileActivity.class);
            start.putExtra("notification_title", intent.getStringExtra("notification_title"));
            start.putExtra("notification_content", intent.getStringExtra("notification_content"));
            start.putExtra("extra_extra_custom_content", intent.getStringExtra("extra_extra_custom_content"));
            // ProfileActivity receives the fixed value 14 under EXTRA_PROFILE_MSG alongside the
            // copied notification fields.
            start.putExtra("EXTRA_PROFILE_MSG", 14);
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.logDebug(TAG, start.toURI());
            context.startActivity(start);
        }
    }
}
