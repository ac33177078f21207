/*
 * Polls the server for messages and posts each one as a status bar notification whose tap target
 * depends on the message type. Each onStartCommand launches a MessageCheckThread. That thread
 * reads the last refresh time from private preferences and fetches through ShakeApi only when
 * forceNow is set, or more than five hours have passed and BootCompletedReceiver.isDaytime()
 * agrees. Each message takes the next value of the static nextNotifyId counter as both its
 * notification id and its PendingIntent request code. onCreate must set the notification manager
 * and API instance before a thread runs, and every thread ends by stopping the service.
 */
package com.beldavio.food.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.activities.HomeSection;
import com.beldavio.food.activities.LocalDishActivity;
import com.beldavio.food.activities.LocalVendorActivity;
import com.beldavio.food.activities.ProfileActivity;
import com.beldavio.food.activities.ProfileMode;
import com.beldavio.food.activities.SearchResultActivity;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.activities.TopVendorActivity;
import com.beldavio.food.activities.WebViewActivity;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.model.Notice;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.model.ShopItem;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Periodically fetches messages and shows each one as a status bar notification.
 */
public class CommonMessageService extends Service {

    /**
     * Five hours in milliseconds: 1000 × 60 × 60 × 5 = 18,000,000. The check uses a strict
     * greater-than, so a gap of exactly this length does not yet trigger a refresh.
     */
    private final long minInterval = 1000 * 60 * 60 * 5;
    /**
     * Private preferences file holding the long under "last_time". saveLastTime writes it and the
     * check thread reads it, so both depend on this one name.
     */
    private final String prefsName = "lehe_message";
    /**
     * The most recently started check thread. Each start overwrites it, so onDestroy reaches only
     * the newest one.
     */
    private Thread worker;
    /**
     * Assigned in onCreate and used from the check thread to fetch messages.
     */
    ShakeApi messageStore;
    NotificationManager notificationManager;
    /**
     * Static, so ids keep increasing across starts for the life of the process and begin again
     * here when the process is recreated. Values start here and grow by one, well above the fixed
     * ids 10000000 and 10000001 that DownloadService and MessageService use for their own
     * notifications.
     */
    static int nextNotifyId = 20000000;

    public CommonMessageService() {

    }

    /**
     * Notification body for a message: its content alone, or, when LeheApplication.debug is set,
     * the content followed by its type and id. For example, content "Hi" of type 4 with id
     * 20000003 becomes "Hi type:4 notifyid:20000003".
     */
    static String buildNotifyText(Notice msg, int notifyId) {
        if (LeheApplication.debug) {
            return msg.getContent() + " type:" + msg.getType() + " notifyid:" + notifyId;
        }
        return msg.getContent();
    }

    /**
     * Any caller can set this to bypass the five-hour check on the next run. The check thread
     * clears it whenever it enters the refresh branch, even if the window check then skips the
     * fetch.
     */
    public static boolean forceNow = false;

    /**
     * Stores the refresh timestamp with a synchronous commit. It returns false only if writing
     * threw, and the check thread does not use the result.
     */
    final boolean saveLastTime(long value) {
        boolean result = false;
        try {
            SharedPreferences settings = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong("last_time", value);
            editor.commit();
            result = true;
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return result;
    }

    /**
     * One-shot worker: it decides whether a refresh is due, builds and posts the notifications,
     * then stops the service in its finally block.
     */
    private class MessageCheckThread extends Thread {
        @Override
        public final void run() {
            AppUtils.logDebug("CommonMessageService", String.format("dealMessage()"));
            long current = System.currentTimeMillis();
            final SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Defaults to 0 when never saved, so on a first run the interval equals the whole
            // current epoch time. That far exceeds five hours and forces a refresh.
            long previous = prefs.getLong("last_time", 0);
            try {
                long interval = current - previous;
                AppUtils.logDebug("CommonMessageService", String.format("current=%s previous=%s interval=%s rightnow=%s",
                        DateUtil.formatTimestamp(current), DateUtil.formatTimestamp(previous), interval, forceNow));
                // Example: a last refresh at 08:00 and now 13:30 gives 5.5 hours, over the limit,
                // so the refresh branch runs. At 12:00 the gap is 4 hours, and only the log in the
                // else branch runs.
                if (forceNow || interval > minInterval) {
                    // ready to refresh right now
                    forceNow = false;
                    // When this returns false, nothing is fetched and the stored time stays
                    // unchanged, so the next start tries again as soon as the window allows.
                    boolean isInWindow = BootCompletedReceiver.isDaytime();
                    AppUtils.logDebug("CommonMessageService", String.format("getCrashMessages isInWindow=%s", isInWindow));
                    if (isInWindow) {
                        // The time is saved before fetching. A fetch that returns null or throws
                        // therefore still counts as this refresh, and unless forceNow is set the
                        // next one waits another five hours.
                        saveLastTime(current);
                        ArrayList<Notice> crashMsgs = messageStore.fetchCrashMessages();
                        // A null list posts nothing; the service still stops in the finally block.
                        if (crashMsgs != null) {
                            for (int i = 0; i < crashMsgs.size(); i++) {
                                Notice msg = crashMsgs.get(i);
                                AppUtils.logDebug("CommonMessageService", String.format("showNotify %s", msg));

                                Notification notification = null;
                                PendingIntent contentIntent = null;

                                // Each message uses up an id even if its type matches no branch
                                // below and nothing is posted.
                                int notifyId = nextNotifyId;
                                nextNotifyId++;

                                // Each branch targets one screen and packs the message's value,
                                // value2 and value3 fields into that screen's extras. Every branch
                                // passes notifyId as the request code, so FLAG_UPDATE_CURRENT
                                // cannot overwrite the extras of another message's pending intent.
                                if (0 == msg.getType()) {
                                    // Type 0 opens the profile screen with only the notification
                                    // id. It is the only branch that sets
                                    // FLAG_ACTIVITY_BROUGHT_TO_FRONT.
                                    Intent intent = new Intent(CommonMessageService.this, ProfileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());

                                } else if (1 == msg.getType()) {
                                    // Type 1: value is the vendor id for the shake vendor screen.
                                    Intent intent = new Intent(CommonMessageService.this, ShakeVendorActivity.class);
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    intent.putExtra("EXTRA_VENDOR_ID", msg.getValue());
                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (2 == msg.getType()) {
                                    // Type 2 targets UpdateService through getService rather than
                                    // an activity. UpdateService reads EXTRA_NOTIFY_ID to cancel
                                    // this notification and then starts its update thread.
                                    Intent intent = new Intent(CommonMessageService.this, UpdateService.class);
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    contentIntent = PendingIntent.getService(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (4 == msg.getType()) {
                                    // Type 4: value and value2 become the ClientInfo token and app
                                    // version, and value3 is the web dialog URL for the top vendor
                                    // screen.
                                    ClientInfo clientInfo = new ClientInfo();
                                    clientInfo.setToken(msg.getValue());
                                    clientInfo.setAppVersion(msg.getValue2());

                                    Intent intent = new Intent(CommonMessageService.this, TopVendorActivity.class);
                                    intent.putExtra("EXTRA_SHAKE_TOP", clientInfo);
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    intent.putExtra("EXTRA_WEBDIALOG_URL", msg.getValue3());
                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (5 == msg.getType()) {
                                    // Type 5 is type 4 plus a ContactInfo whose name is also
                                    // value2, so value2 serves as both the app version and the
                                    // dish name.
                                    ClientInfo clientInfo = new ClientInfo();
                                    clientInfo.setToken(msg.getValue());
                                    clientInfo.setAppVersion(msg.getValue2());

                                    ContactInfo dish = new ContactInfo();
                                    dish.setName(msg.getValue2());

                                    Intent intent = new Intent(CommonMessageService.this, TopVendorActivity.class);
                                    intent.putExtra("EXTRA_SHAKE_TOP", clientInfo);
                                    intent.putExtra("EXTRA_DISH", dish);
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    intent.putExtra("EXTRA_WEBDIALOG_URL", msg.getValue3());
                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (6 == msg.getType()) {
                                    // Types 6, 7 and 8 share a SearchCondition with value as area
                                    // and value2 as street, and differ in district. Types 6 and 8
                                    // open the local vendor screen with background -1, using
                                    // VALUE_ONE and VALUE_THREE. Type 7 opens the local dish
                                    // screen with VALUE_TWO and no background extra.
                                    SearchCondition sc = new SearchCondition();
                                    sc.setDistrict(SearchCondition.VALUE_ONE);
                                    sc.setArea(msg.getValue());
                                    sc.setStreet(msg.getValue2());

                                    Intent intent = new Intent(CommonMessageService.this, LocalVendorActivity.class);
                                    intent.putExtra("EXTRA_SHAKERS", sc);
                                    intent.putExtra("EXTRA_VENDOR_BACKGROUND", -1);
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    intent.putExtra("EXTRA_WEBDIALOG_URL", msg.getValue3());
                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (7 == msg.getType()) {
                                    SearchCondition sc = new SearchCondition();
                                    sc.setDistrict(SearchCondition.VALUE_TWO);
                                    sc.setArea(msg.getValue());
                                    sc.setStreet(msg.getValue2());

                                    Intent intent = new Intent(CommonMessageService.this, LocalDishActivity.class);
                                    intent.putExtra("EXTRA_SHAKERS", sc);
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    intent.putExtra("EXTRA_WEBDIALOG_URL", msg.getValue3());
                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (8 == msg.getType()) {
                                    SearchCondition sc = new SearchCondition();
                                    sc.setDistrict(SearchCondition.VALUE_THREE);
                                    sc.setArea(msg.getValue());
                                    sc.setStreet(msg.getValue2());

                                    Intent intent = new Intent(CommonMessageService.this, LocalVendorActivity.class);
                                    intent.putExtra("EXTRA_SHAKERS", sc);
                                    intent.putExtra("EXTRA_VENDOR_BACKGROUND", -1);
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    intent.putExtra("EXTRA_WEBDIALOG_URL", msg.getValue3());
                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (9 == msg.getType()) {
                                    // Type 9 searches by value. Only a non-empty value2 adds a
                                    // ShopItem tag, whose phone is value2 and whose address is
                                    // value.
                                    Intent intent = new Intent(CommonMessageService.this, SearchResultActivity.class);
                                    intent.putExtra("EXTRA_SEARCH_KEY", msg.getValue());
                                    if (!TextUtils.isEmpty(msg.getValue2())) {
                                        ShopItem poi = new ShopItem();
                                        poi.setPhone(msg.getValue2());
                                        poi.setAddress(msg.getValue());
                                        intent.putExtra("EXTRA_SEARCH_TAG", poi);
                                    }
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);
                                    intent.putExtra("EXTRA_WEBDIALOG_URL", msg.getValue3());
                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (10 == msg.getType()) {
                                    // 个人资料
                                    Intent intent = new Intent(CommonMessageService.this, ProfileActivity.class);
                                    // Type 10 passes value under EXTRA_PROFILE_FUUID with mode
                                    // OTHER.
                                    intent.putExtra("EXTRA_PROFILE_TYPE", ProfileMode.OTHER);
                                    intent.putExtra("EXTRA_PROFILE_FUUID", msg.getValue());
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);

                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent,
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (11 == msg.getType() || 13 == msg.getType()) {
                                    // 摇一摇详情
                                    Intent intent = new Intent(CommonMessageService.this, ShakeVendorActivity.class);
                                    // Types 11 and 13 share this branch. Unlike types 4 to 9, the
                                    // web dialog URL here comes from value2, not value3.
                                    intent.putExtra("EXTRA_VENDOR_ID", msg.getValue());
                                    intent.putExtra("EXTRA_WEBDIALOG_URL", msg.getValue2());
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);

                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent,
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                } else if (12 == msg.getType()) {
                                    // 打开网页
                                    Intent intent = new Intent(CommonMessageService.this, WebViewActivity.class);
                                    // Type 12: value is the page URL and value2 the page title.
                                    intent.putExtra("EXTRA_WEBVIEW_TYPE", HomeSection.Message);
                                    intent.putExtra("EXTRA_WEBVIEW_URL", msg.getValue());
                                    intent.putExtra("EXTRA_WEBVIEW_TITLE", msg.getValue2());
                                    intent.putExtra("EXTRA_NOTIFY_ID", notifyId);

                                    contentIntent = PendingIntent.getActivity(CommonMessageService.this, notifyId, intent,
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    int icon = R.drawable.ico_android_25;
                                    notification = new Notification(icon, buildNotifyText(msg, notifyId), System.currentTimeMillis());
                                }
                                // Null only when the type matched no branch, such as 3, a negative
                                // type or one above 13. In that case no notification is posted.
                                if (contentIntent != null) {
                                    // A count of 0 or 1 leaves the constructor's number in place,
                                    // so only counts above 1 are set.
                                    if (msg.getNumber() > 1) {
                                        notification.number = msg.getNumber();
                                    }
                                    // sound only during the day and when enabled in the settings
                                    int hours = new Date().getHours();
                                    // getHours returns 0 to 23 in local time. With this inclusive
                                    // range, 22:45 (hour 22) still plays sound, while 23:05 and
                                    // 07:59 stay silent.
                                    int defaults = (hours >= 8 && hours <= 22 && LeheApplication.filterParams.getSoundEnabled())
                                            ? Notification.DEFAULT_SOUND : 0;
                                    notification.defaults = defaults;
                                    // The legacy constructor only staged the icon, ticker and
                                    // time. The Builder copies those plus number and defaults into
                                    // the final notification and adds the title, text and tap
                                    // intent, so any field set above must be set before this line
                                    // to take effect.
                                    notification = new Notification.Builder(CommonMessageService.this)
                                            .setSmallIcon(notification.icon)
                                            .setTicker(notification.tickerText)
                                            .setWhen(notification.when)
                                            .setNumber(notification.number)
                                            .setDefaults(notification.defaults)
                                            .setContentTitle(msg.getTitle())
                                            .setContentText(buildNotifyText(msg, notifyId))
                                            .setContentIntent(contentIntent)
                                            .build();
                                    // Posting under a fresh notifyId keeps each message as its own
                                    // entry instead of replacing earlier ones.
                                    notificationManager.notify(notifyId, notification);
                                    AppUtils.logDebug("CommonMessageService", String.format("mManager.notify %s", buildNotifyText(msg, notifyId)));
                                }
                            }
                        }
                    }
                } else {
                    AppUtils.logDebug("CommonMessageService", String.format("!rightnow && (INTEVAL < interval)"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            } finally {
                // Runs on every path, including exceptions and the not-due case, so each started
                // check ends the service until the next start.
                stopSelf();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is driven only by start requests.
        AppUtils.logDebug("CommonMessageService", String.format("onBind mThread=%s", worker));
        return null;
    }

    @Override
    public void onCreate() {
        AppUtils.logDebug("CommonMessageService", "onCreate");
        super.onCreate();
        // Both fields must be ready before onStartCommand starts a thread. The system ensures this
        // by calling onCreate first.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        messageStore = ShakeApi.getInstance(this);
    }

    @Override
    public void onDestroy() {
        AppUtils.logDebug("CommonMessageService", String.format("onDestroy mThread=%s", worker));
        try {
            // run never tests the interrupt flag, so interrupting only affects blocking calls that
            // respond to interruption.
            worker.interrupt();
            worker = null;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logDebug("CommonMessageService", String.format("onStartCommand mThread=%s", worker));
        // Every start launches a new check thread, even while an earlier one is still running.
        // START_STICKY asks the system to recreate the service if its process is killed.
        worker = new MessageCheckThread();
        worker.start();
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppUtils.logDebug("CommonMessageService", String.format("onUnbind mThread=%s", worker));
        return super.onUnbind(intent);
    }

}
