/*
 * Starts CommonMessageService through BootCompletedReceiver whenever any broadcast reaches this
 * receiver; the action is only logged.
 */
package com.beldavio.food.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldavio.food.util.AppUtils;

public class ScheduleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        AppUtils.logDebug("AlarmReceiver", String.format("onReceive %s", intent.getAction()));

        BootCompletedReceiver.startCommonMessageService(context);
    }
}
