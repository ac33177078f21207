/*
 * Runs the home screen, where a shake of the phone, or a tap on the fist bubble, looks up vendors
 * for the selected location and shows the result through a loading dialog. Location broadcasts
 * reach onLocationChanged, which starts a backstage ListSaveTask early and records the filter
 * query it used. When the shake sound ends, onCompletion shows the cached result, waits for a
 * running backstage task, or starts a foreground request. onCreate must run first: it builds the
 * detector and dialog, registers receivers, starts services and tasks, then calls setupViews
 * directly or after the splash delay. Static fields share state with helper classes and other
 * screens.
 */
package com.beldavio.food.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.MapManagerListener;
import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.bpush.PushConstants;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.database.VideoFileStore;
import com.beldavio.food.listener.ShakeDetector;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.loc.LocationUtil;
import com.beldavio.food.model.NamedLocation;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.model.Place;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.services.BootCompletedReceiver;
import com.beldavio.food.services.MessageService;
import com.beldavio.food.services.SharePhotoService;
import com.beldavio.food.services.UpdateService;
import com.beldavio.food.task.DataInitTask;
import com.beldavio.food.task.IdQueryTask;
import com.beldavio.food.task.ListSaveTask;
import com.beldavio.food.task.LoadListTask;
import com.beldavio.food.task.LoadUserInfoTask;
import com.beldavio.food.task.SavePhotoHistoryTask;
import com.beldavio.food.task.SaveStrategiesTask;
import com.beldavio.food.task.SyncTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.task.UserSessionSaveTask;
import com.beldavio.food.task.VendorRefreshTask;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DialogHelper;
import com.beldavio.food.util.ImageUploader;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.PhotoFileUtil;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TabType;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.views.BadgeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇页面 主要功能：摇晃手机获取店铺，进入附近、排行榜、推荐等页面。
 */
public class ShakeActivity extends NotifyBaseActivity implements MediaPlayer.OnCompletionListener
        ,MenuItem.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, so static helpers and other screens reach the live
     * activity through it; it is null when none exists.
     */
    public static ShakeActivity instance = null;
    /**
     * Cleared to null before each new backstage shake and in onDestroy. onCompletion shows it when
     * it is non-null, and onResume starts a new backstage shake when it is null.
     */
    public static PagedResult cachedResult;
    /**
     * Each navigation away sets this false, so the onResume on return keeps the chosen address
     * instead of locating again. onResume sets it back to true after its check.
     */
    public static boolean resumeEnabled = true;
    /**
     * onResume reads this once: it resets it to false and calls ShakeApi.refreshTransId.
     */
    public static boolean needTransRefresh = false;
    public static boolean hasNotification = false;

    /**
     * Gate for shaking. It is set busy in onCreate and freed only through setShakeFree, which
     * refuses while the guide overlay is up.
     */
    private ShakeDetector shakeDetector;
    private LocationChangedReceiver locationReceiver;

    private TextView locationText;
    private View settingsButton;
    private TextView shakerCountText;
    private TextView shakeLocalText;
    private View fistButton;
    private View fistBubble;
    private View nearbyButton;
    private View rankButton;
    private View cameraButton;
    private View recommendButton;
    private View profileButton;
    /**
     * Non-null while a guide overlay is showing. setShakeFree, onCreateOptionsMenu and the back
     * key all check it, and dismissRookie clears it.
     */
    View rookieLayout;
    View splashLayout;
    private View splashImage;

    /**
     * Time the splash layer stays before SplashDelayRunnable is posted to run.
     */
    private final int startDelayMs = 2000;
    private final int defaultDelayMs = 2000;
    LoadingDialog loadingDialog = null;

    /**
     * True when no manual location request is outstanding. refreshLocation only requests when it
     * is true and sets it false, and onLocationChanged sets it true again.
     */
    private boolean locationFree;
    private Location currentLocation;
    /**
     * Created just before the camera opens and kept in the instance state, so onActivityResult can
     * still upload it after the activity is recreated.
     */
    private File photoFile;

    Animation splashAnimation;

    // Foreground and backstage shake tasks
    public ListSaveTask vendorTask = null;
    /**
     * Null until the first backstage shake and again after onCompletion has shown its cached
     * result; onCompletion reads its AsyncTask status to choose between the cache and a new
     * request.
     */
    public ListSaveTask backstageTask = null;

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both must use the same
     * strings.
     */
    private final String stateLocationKey = "INSTANT_STATE_CURRENT_LOCATION";
    private final String statePhotoKey = "INSTANT_STATE_PHOTO_FILE";

    UpdateAppReceiver updateAppReceiver;
    /**
     * First back press sets this, and a second press while it is still true stops services and
     * finishes.
     */
    boolean exitPending = false;
    String logTag = "SHAKE_TAG";

    /**
     * Set when the shake sound ends while the backstage task is still running, so a result that
     * arrives later is known to be awaited by an open dialog.
     */
    boolean shakingPending = false;

    /**
     * Toggles inside startBackstageShake: a launch sets it true, so the next call only resets it
     * to false and launches nothing. Example: a location fix launches, the next call skips, and a
     * third call launches again.
     */
    boolean skipBackstage = false;
    /**
     * Query string from filterParams at the last backstage launch. It stays empty until the first
     * launch, so onResume skips its re-shake check until then.
     */
    private String lastUserKey = "";

    /**
     * Menu cached after the first build so the three items are added only once.
     */
    Menu optionsMenu = null;

    private BadgeView recommendBadge;
    private BadgeView profileBadge;
    private BadgeView rankBadge;
    private BadgeView nearbyBadge;

    /**
     * Last SearchCondition given to setupShakerCount; null until then, which the tvShakeLocal
     * click checks.
     */
    SearchCondition shakers;

    /**
     * A positive first argument is formatted and shown on the badge. Zero or less hides it through
     * toggle, and only when it is shown, so a hidden badge is never toggled visible.
     */
    private static void setBadgeCount(int resId, BadgeView url) {
        if (resId > 0) {
            url.setText( TextFormatUtils.formatBadgeNumber(resId));
            url.show();
        } else if (url.isShown())
            url.toggle();
    }

    /**
     * Routes a push-related intent by action. Only a bind response changes stored state; other
     * actions log, show a dialog, or parse extras.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        com.baidu.android.a.a.b.b(PushConstants.TAG, "handleIntent action=" + action);
        if ("bccsclient.action.RESPONSE".equals(action))
        {
            String erroStr;
            String method = intent.getStringExtra("method");

            if ("method_bind".equals(method))
            {
                // A missing errcode defaults to 0 and counts as success.
                int errorCode = intent.getIntExtra("errcode", 0);
                if (errorCode == 0)
                {
                    String response = intent.getStringExtra("content");
                    String appid = "";
                    String channelId = "";
                    String userId = "";
                    try {
                        JSONObject jsonContent = new JSONObject(response);
                        JSONObject params = jsonContent.getJSONObject("response_params");
                        appid = params.getString("appid");
                        channelId = params.getString("channel_id");
                        userId = params.getString("user_id");
                        if ("method_bind".equals(method)) {
                            TaskExecutor.executeTask(
                                    new LoadListTask(getApplicationContext()), params.toString());
                        } else if ("method_unbind".equals(method)) {
                            TaskExecutor.executeTask(
                                    new LoadListTask(getApplicationContext()));
                        }
                    } catch (JSONException e) {
                        com.baidu.android.a.a.b.d(PushConstants.TAG,
                                "Parse bind json infos error: " + e);
                    }

                    // The preferences are written even after a parse failure; fields not read keep
                    // their empty strings. Example: if channel_id is missing, appid is saved and
                    // channel_id and user_id are saved as empty.
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("appid", appid);
                    editor.putString("channel_id", channelId);
                    editor.putString("user_id", userId);
                    editor.commit();
                    erroStr = "Bind Success";
                } else
                {
                    erroStr = "Bind Fail, Error Code: " + errorCode;
                    if (errorCode == 30607) {
                        com.baidu.android.a.a.b.b(PushConstants.TAG, "update channel token-----!");
                    }
                }
                // The result toast is shown only in debug builds.
                if (LeheApplication.debug) {
                    Toast.makeText(this, erroStr, Toast.LENGTH_LONG).show();
                }
            }
        }
        else if ("com.baidu.pushdemo.action.LOGIN".equals(action))
        {
            String accessToken = intent.getStringExtra("access_token");
            com.baidu.android.pushservice.d.a(getApplicationContext(), 1, accessToken);
        } else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
            String message = intent.getStringExtra("message");
            com.baidu.android.a.a.b.d(PushConstants.TAG, "Receive message from server:\n\t"
                    + message);
            try {
                JSONObject json = new JSONObject(message);
                // Re-indents valid JSON by 4 spaces for the dialog; on a parse failure the raw
                // message is shown instead.
                message = json.toString(4);
            } catch (JSONException e) {
                com.baidu.android.a.a.b.b(PushConstants.TAG, "Parse message json exception.");
            }

            String showMsg = "Receive message from server:\n\t" + message;

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(showMsg);
            ad.setCancelable(true);
            AlertDialog dialog = ad.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
            String notifyString = intent
                    .getStringExtra("extra_extra_custom_content");
            com.baidu.android.a.a.b.b(PushConstants.TAG, "EXTRA_EXTRA=" + notifyString);

            // A notification click with no custom content returns here without further handling.
            if (null == notifyString) {
                return;
            }
            try {
                JSONObject json = new JSONObject(notifyString);
            } catch (JSONException e) {
                com.baidu.android.a.a.b.d(PushConstants.TAG, "Parse bind json infos error: " + e);
            }
        } else {
            com.baidu.android.a.a.b.a(PushConstants.TAG, "Activity normally start!");
        }
    }

    /**
     * 关闭新手引导层，并恢复摇一摇
     */
    static void dismissRookie(ShakeActivity activity, View view) {
        // Increments the Home tab count so the next guide step is chosen on a later visit.
        // rookieLayout is cleared before setShakeFree because setShakeFree does nothing while it
        // is non-null; reversing the order would leave shaking blocked.
        AppUtils.incrementTabCount(activity, TabType.Home);
        view.setVisibility(View.GONE);
        if (activity.rookieLayout != null) {
            activity.rookieLayout.setVisibility(View.GONE);
        }
        activity.rookieLayout = null;
        activity.setShakeFree();
    }

    /**
     * Static bridge so helper classes can open the list through the loading dialog path.
     */
    static void displayVendorList(ShakeActivity activity, PagedResult result) {
        activity.showVendorList(result);
    }

    /**
     * 显示应用升级对话框
     */
    static void showUpdateDialog(ShakeActivity activity, String url, String message, String version,
            int versionCode) {
        // Skips the dialog when the activity is finishing, since a dialog cannot attach to a
        // window that is going away. The negative button only closes it; the neutral button hands
        // versionCode to IgnoreUpdateClickListener.
        try {
            if (!activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.download, version))
                        .setMessage(message)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setNegativeButton(R.string.msg_negative, null)
                        .setPositiveButton(R.string.msg_positive, new DownloadClickListener(activity, url))
                        .setNeutralButton(R.string.msg_nomore,
                                new IgnoreUpdateClickListener(activity, versionCode)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有摇到商户：关闭加载框并提示，提示关闭后才恢复摇一摇
     */
    final void showFailureDialog() {
        // The loading dialog is closed first so the failure message is not hidden behind it.
        loadingDialog.dismissDialog();
        new AlertDialog.Builder(this)
                .setMessage(R.string.shake_shakers_vendors)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new ShakeFailureDismissListener(this)).show();
    }

    private void showVendorList(PagedResult result) {
        // 通过加载框显示店铺列表
        ShowVendorsTask task = new ShowVendorsTask(this, result);
        // The list opens through the loading dialog rather than directly, the same route
        // NoLocationTask takes when there is no location.
        this.loadingDialog.postAfterMinShow(task);
    }

    /**
     * 初始化界面
     */
    final void setupViews() {
        // 隐藏Splash层
        splashLayout.setVisibility(View.GONE);
        // A guide id of zero or less, or a guide view missing from the layout, means no guide and
        // shaking is freed at once.
        int vResId = AppUtils.getRookieLayoutId(this, TabType.Home);
        if (vResId <= 0) {
            setShakeFree();
        } else {
            View vRookie = this.findViewById(vResId);
            if (vRookie == null) {
                setShakeFree();
            } else {
                // layoutRookie0 frees shaking while it is shown, because rookieLayout is still
                // null here; every other guide keeps the detector busy.
                if (vResId == R.id.layoutRookie0) {
                    setShakeFree();
                } else {
                    shakeDetector.setBusy();
                }

                // The layoutRookie2 guide is skipped and counted as seen once the user has already
                // clicked the location text.
                if (vResId == R.id.layoutRookie2
                        && AppUtils.hasClickedLocation(this)) {
                    AppUtils.incrementTabCount(this, TabType.Home);
                    setShakeFree();
                } else {
                    vRookie.setVisibility(View.VISIBLE);
                    // Storing rookieLayout here blocks every later setShakeFree call until
                    // dismissRookie clears it.
                    rookieLayout = this.findViewById(R.id.layoutRookie);
                    rookieLayout.setOnClickListener(new RookieClickListener(this, vRookie));
                }
            }
        }

        // The shake listener is attached only after the guide decision, so a shake cannot start a
        // lookup before this point.
        shakeDetector.setShakeListener(new HomeShakeListener(this));

        // Attach click handler
        locationText.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shakeLocalText.setOnClickListener(this);
        fistBubble.setOnClickListener(this);
        nearbyButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);
        nearbyButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
        profileButton.setOnClickListener(this);
    }

    static boolean resetSkipBackstage(ShakeActivity activity) {
        // Clears the flag so the next startBackstageShake launches a task; it always returns
        // false.
        activity.skipBackstage = false;
        return false;
    }

    /**
     * 获取位置名称
     */
    private String getLocationName() {
        // Builds the prefix placed before the address in the location text; a selected type other
        // than the three listed gives an empty prefix.
        String name = "";

        if (LocationHelper.selectedType == LocationHelper.typeCbd) {
            name = getString(R.string.location_name_cbd);
        } else if (LocationHelper.selectedType == LocationHelper.typeCurrent) {
            name = getString(R.string.location_name_current);
        } else if (LocationHelper.selectedType == LocationHelper.typeMarked) {
            name = getString(R.string.location_name_marked);
        }
        return name;
    }

    /**
     * Real sync shake with dialog
     */
    private void requestShakeVendors() {
        // With no valid location, NoLocationTask runs through the loading dialog and no request is
        // made. Otherwise a foreground ListSaveTask is kept in vendorTask and sent the params
        // built from filterParams.
        if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
            NoLocationTask task = new NoLocationTask(this);
            loadingDialog.postAfterMinShow(task);
        } else {
            AppUtils.logDebug(logTag, "shake");
            vendorTask = new ListSaveTask(this, new ShakeVendorsCallback(this));
            TaskExecutor.executeTask(vendorTask, LeheApplication.filterParams.buildParams(this));
        }
    }

    static boolean resetShakingPending(ShakeActivity activity) {
        // Clears the pending flag set by onCompletion; it always returns false.
        activity.shakingPending = false;
        return false;
    }

    /**
     * Backstage shake without dialog
     */
    private void startBackstageShake() {
        AppUtils.logDebug(logTag, "shakeBackstage");

        if (skipBackstage) {
            skipBackstage = false;
        } else {
            // Cleared first so onCompletion cannot show a result from the earlier query while the
            // new task runs; any earlier task is cancelled with interruption.
            cachedResult = null;

            if (backstageTask != null) {
                backstageTask.cancel(true);
            }

            backstageTask = new ListSaveTask(this, new BackstageShakeCallback(this));
            TaskExecutor.executeTask(backstageTask, LeheApplication.filterParams.buildParams(this));
            // Stored so onResume can detect a changed filter query and shake again.
            lastUserKey = LeheApplication.filterParams.buildQuery(this);
            skipBackstage = true;
        }
    }

    /**
     * 执行id查询任务
     */
    static void openIdQuery(ShakeActivity activity) {
        // Runs IdQueryTask with IdQueryCallback and an argument of 0.
        TaskExecutor.executeTask(new IdQueryTask(activity, new IdQueryCallback(activity)), 0);
    }

    /**
     * Each badge gets the value of a SearchCondition constant; a positive value is shown as a
     * number and anything else hides the badge.
     */
    private void refreshBadges() {
        setBadgeCount(SearchCondition.OPTION_THREE, nearbyBadge);
        setBadgeCount(SearchCondition.OPTION_FOUR, recommendBadge);
        setBadgeCount(SearchCondition.OPTION_ONE, profileBadge);
        setBadgeCount(SearchCondition.OPTION_FIVE, rankBadge);
    }

    static UpdateAppReceiver releaseUpdateAppReceiver(ShakeActivity activity) {
        // Drops the activity's reference to the receiver and always returns null.
        activity.updateAppReceiver = null;
        return null;
    }

    /**
     * 停止更新，消息推送service
     */
    private void stopServices() {
        // 更新service
        try {
            // Each service is stopped in its own try block, so a failure stopping the update
            // service still lets the message service be stopped.
            Intent intent = new Intent();
            intent.setClass(this, UpdateService.class);
            stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 消息推送service
        try {
            Intent intent = new Intent();
            intent.setClass(this, MessageService.class);
            stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ******************** Interface Handler Begins ******************** */

    public final void onLocationChanged(Location location, int locationType)
    {
        // Setting locationFree back to true lets refreshLocation request again. A type other than
        // the three handled leaves the location text unchanged.
        AppUtils.logDebug("LocationUtil", "ShakeActivity onLocationChanged "
                + LocationHelper.describeLocation(location));
        // 更新位置自由标记
        AppUtils.logDebug("LocationUtil",
                "ShakeActivity onLocationChanged mIsLocationFree=" + locationFree);
        locationFree = true;
        currentLocation = location;

        // 根据定位类型显示位置
        if (locationType == LocationHelper.typeCbd) {   // 商圈定位
            locationText.setText(R.string.location_cbd);
        } else if (locationType == LocationHelper.typeCurrent)  // 当前地址经纬度
        {
            locationText.setText(R.string.location_current);
        } else if (locationType == LocationHelper.typeMarked)   // 带有标记的地址
        {
            locationText.setText(R.string.location_marked);
        }

        // The trans id is renewed on every location fix, before the backstage shake is started.
        ShakeApi.refreshTransId();
        boolean CANCHANGETRANSID = LeheApplication.debug;
        // The prompt moves from shake_init to shake_start only once; later fixes find other text
        // and leave it.
        if (shakerCountText != null)
            if (shakerCountText.getText().toString().equals(getString(R.string.shake_init)))
                shakerCountText.setText(R.string.shake_start);

        startBackstageShake();
    }

    @Override
    protected final void setupShakerCount(SearchCondition shakers) {
        // A null condition is ignored and keeps the previous one. Districts VALUE_ONE, VALUE_TWO
        // and VALUE_THREE show the street in the clickable shakeLocalText; any other district
        // shows the cuisine, or a failure text when the cuisine is empty.
        AppUtils.logDebug("NotifyBaseMapActivity",
                String.format("setupShakerCount from %s", getClass().getSimpleName()));
        if (shakers != null) {
            this.shakers = shakers;
            if (this.shakers.getDistrict().equals(SearchCondition.VALUE_ONE)
                    || this.shakers.getDistrict().equals(SearchCondition.VALUE_TWO)
                    || this.shakers.getDistrict().equals(SearchCondition.VALUE_THREE)) {
                shakerCountText.setVisibility(View.GONE);
                shakeLocalText.setVisibility(View.VISIBLE);
                shakeLocalText.setText(this.shakers.getStreet());
            } else {
                shakeLocalText.setVisibility(View.GONE);
                shakerCountText.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(this.shakers.getCuisine())) {
                    shakerCountText.setText(this.shakers.getCuisine());
                } else
                    shakerCountText.setText(R.string.shake_shakers_count_failed);
            }

            // Badges are refreshed and SyncTask is given the new condition only after a non-null
            // update.
            refreshBadges();
            TaskExecutor.executeTask(new SyncTask(this), this.shakers);
        }
    }

    public final void onLocationDescChanged(String location) {
        AppUtils.logDebug("LocationUtil", "ShakeActivity onLocationDescChanged "
                + location);
        // An empty description is ignored, so the previous location text stays.
        if (!TextUtils.isEmpty(location))
            locationText.setText(getLocationName() + location);
    }

    /**
     * 设置摇一摇为可以摇动状态
     */
    public final void setShakeFree() {
        // Does nothing while a guide overlay is up, so a finished dialog cannot free shaking
        // behind the guide.
        if (this.rookieLayout == null)
            shakeDetector.setFree();
    }

    /**
     * 设置摇一摇为不可摇晃状态
     */
    public final void setShakeBusy() {
        shakeDetector.setBusy();
    }

    /**
     * 手动刷新位置
     */
    public final void refreshLocation() {
        // The guard prevents overlapping location requests; the text shows location_requesting
        // until onLocationChanged replaces it.
        if (locationFree) {
            locationFree = false;
            locationText.setText(R.string.location_requesting);
            LocationUtil.requestLocation(getApplicationContext());
            LocationHelper.activeType = LocationHelper.typeCurrent;
        }
    }

    /* ******************** Interface Handler Ends ******************** */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logDebug("LEHE_FOOD", "onActivityResult");
        // A cancelled or failed result goes straight to super: no photo is uploaded and
        // resumeEnabled is not changed.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Request code 101 turns relocation on resume back on.
        if (requestCode == 101)
            resumeEnabled = true;

        // 上传照片
        ImageUploader.onPhotoResult(this, requestCode,
                data, CameraEntry.HOME, photoFile, null, null);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each navigation sets resumeEnabled false first, so the onResume on return keeps the
        // chosen address. The nearby screen opens only with a valid selected location, and a toast
        // is shown otherwise.
        if (v.getId() == R.id.butnNearby)
        {       // 用户点击进入【附近店铺】
            resumeEnabled = false;
            Analytics.getInstance().trackEvent("SHAKE_NEARBY", null);

            // 无位置判别
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                AppUtils.showToast(this, R.string.search_no_location);
            } else {
                startActivity(new Intent(this, NearbyActivity.class));
                overridePendingTransition(R.anim.incoming, R.anim.outgoing);
            }
        } else if (v.getId() == R.id.butnRank) {
            // 进入【排行榜】
            resumeEnabled = false;
            Analytics.getInstance().trackEvent("SHAKE_RANK", null);
            Intent intent = new Intent(this, ShakeTopActivity.class);
            // The rank screen gets an explicit null vendor list.
            intent.putExtra("EXTRA_VENDOR_LIST", (Serializable) null);
            startActivity(intent);
            overridePendingTransition(R.anim.incoming, R.anim.outgoing);
        } else if (v.getId() == R.id.butnCamera) {
            // 拍照
            try {
                Analytics.getInstance().trackEvent("SHAKE_CAMERA", null);
                photoFile = PhotoFileUtil.createPhotoFile();
                resumeEnabled = false;
                ImageUploader.openCamera(this, CameraEntry.HOME, photoFile, null);
            } catch (Exception e) {
                e.printStackTrace();
                // No result will come back if the camera did not open, so relocation on resume is
                // turned back on here.
                resumeEnabled = true;
            }
        } else if (v.getId() == R.id.butnRecommend) {
            // 进入【推荐店铺】
            resumeEnabled = false;
            // Opening the recommend screen hides its badge until refreshBadges runs again;
            // this.shakers may still be null when passed.
            recommendBadge.setVisibility(View.GONE);
            Analytics.getInstance().trackEvent("SHAKE_RECOMMEND", null);

            SearchCondition shakers = this.shakers;
            Intent intent = new Intent(this, RecommendActivity.class);

            intent.putExtra("EXTRA_SHAKERS", shakers);
            startActivity(intent);
            overridePendingTransition(R.anim.incoming, R.anim.outgoing);
        } else if (v.getId() == R.id.butnProfile) {
            // 进入【个人信息】
            resumeEnabled = false;
            profileBadge.setVisibility(View.GONE);
            Analytics.getInstance().trackEvent("SHAKE_PROFILE", null);
            startActivity(new Intent(this, ProfileActivity.class));
            overridePendingTransition(R.anim.incoming, R.anim.outgoing);
        } else if (v.getId() == R.id.butnSettings) {
            // 进入【设置】
            resumeEnabled = false;
            // The settings button hides the rank badge, not a badge of its own.
            rankBadge.setVisibility(View.GONE);
            Analytics.getInstance().trackEvent("SHAKE_SETTING", null);
            startActivity(new Intent(this, SettingActivity.class));
            overridePendingTransition(R.anim.incoming, R.anim.outgoing);
        } else if (v.getId() == R.id.butnFistBubble)
        {       // 拳头气泡摇晃
            Analytics.getInstance().trackEvent("SHAKE_FIST", null);
            // A tap on the fist bubble goes through the detector's handleShake, the same entry
            // point as a physical shake.
            shakeDetector.handleShake();
        } else if (v.getId() == R.id.tvLocation)
        {       // 左上角【位置】
            try {
                Analytics.getInstance().trackEvent("SHAKE_LOCATION", null);
                DialogHelper.showShakeLocationDialog(this);       // 选择位置
                // Set a guide target
                if (!AppUtils.hasClickedLocation(this)) {
                    // Writes click_location=1 to the rookie preferences once; setupViews skips the
                    // layoutRookie2 guide when AppUtils.hasClickedLocation reports a click.
                    try {
                        SharedPreferences settings = getSharedPreferences(
                                AppUtils.getRookiePrefsName(),
                                MODE_PRIVATE);

                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("click_location", 1);
                        editor.commit();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tvShakeLocal) {
            // 点击右上角一些地点时进入
            if (this.shakers != null) {
                if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                    AppUtils.showToast(this, R.string.search_no_location);
                } else {
                    resumeEnabled = false;
                    // District VALUE_ONE, or VALUE_THREE with an empty tag, opens the local vendor
                    // list. Any other case with a tag opens that vendor with source id "5", and
                    // the rest open LocalDishActivity. Example: district VALUE_TWO with tag "x"
                    // opens ShakeVendorActivity for vendor "x".
                    if (this.shakers.getDistrict().equals(SearchCondition.VALUE_ONE)
                            || (this.shakers.getDistrict().equals(SearchCondition.VALUE_THREE)
                                        && TextUtils.isEmpty(
                                this.shakers.getTag()))) {
                        ActivityLauncher.openLocalVendor(this, this.shakers, null, -1);
                    } else if (!TextUtils.isEmpty(this.shakers.getTag())) {
                        String vendorId = this.shakers.getTag();
                        Intent intent = new Intent(this, ShakeVendorActivity.class);
                        intent.putExtra("EXTRA_VENDOR_ID", vendorId);
                        intent.putExtra("EXTRA_VENDOR_SOURCE_ID", "5");
                        startActivity(intent);
                    } else {
                        SearchCondition shakers = this.shakers;
                        Intent intent = new Intent(this, LocalDishActivity.class);
                        intent.putExtra("EXTRA_SHAKERS", shakers);
                        startActivity(intent);
                    }

                    Analytics.getInstance().trackEvent("SHAKE_HOLIDAY_BUTTON", "");
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AppUtils.logDebug("LEHE_FOOD", getClass().getSimpleName() + " onCompletion ");
        if (this.rookieLayout != null)
            this.rookieLayout.performClick();

        // No backstage task yet
        if (backstageTask == null)
            requestShakeVendors();
        else {
            // A finished task with a cached result shows it and drops the task, so the next shake
            // makes a foreground request. A finished task with no result also falls back to a
            // foreground request.
            if (backstageTask.getStatus() == AsyncTask.Status.FINISHED) {
                AppUtils.logDebug(logTag, "FINISHED");
                if (cachedResult == null)
                    requestShakeVendors();
                else {
                    showVendorList(cachedResult);
                    backstageTask = null;
                }
            } else if (backstageTask.getStatus() == AsyncTask.Status.RUNNING) {
                AppUtils.logDebug(logTag, "RUNNING");
                this.loadingDialog.showDialogRes(R.string.shaking, true);
                this.shakingPending = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logDebug(this.logTag,
                String.format("%s onCreate ", getClass().getSimpleName()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake);

        // The activity is passed twice, as context and as the completion listener that receives
        // onCompletion.
        shakeDetector = new ShakeDetector(this, this);
        loadingDialog = new LoadingDialog(this);
        ShakeActivity.instance = this;

        // Kept busy through the splash and the guide decision; setupViews frees it.
        shakeDetector.setBusy();

        // First splash layer
        splashLayout = findViewById(R.id.layoutSplash);
        splashLayout.setVisibility(View.VISIBLE);

        // SPLASH APP PID
        splashImage = findViewById(R.id.imageSplashApp);
        splashAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_splash);

        // Splash animation listener
        splashAnimation.setAnimationListener(new SplashAnimationListener(this));

        // 91应用启动页面
        if ("22202".equals(LeheApplication.channel)) {
            splashImage.setBackgroundResource(R.drawable.start_91);
            splashImage.setVisibility(View.VISIBLE);
        }
        // 安卓市场启动页面
        else if ("22203".equals(LeheApplication.channel)) {
            splashImage.setBackgroundResource(R.drawable.start_anzhuo);
            splashImage.setVisibility(View.VISIBLE);
        }

        // 腾讯应用启动页面
        else if ("22213".equals(getString(R.string.pid))) {
            splashImage.setBackgroundResource(R.drawable.start_tencent);
            splashImage.setVisibility(View.VISIBLE);
        }
        else if ("22207".equals(getString(R.string.pid))) {
            splashImage.setBackgroundResource(R.drawable.start_nmore);
            splashImage.setVisibility(View.VISIBLE);
        }

        // 360渠道
        else if ("22220".equals(getString(R.string.pid))) {
            splashImage.setBackgroundResource(R.drawable.start_360);
            splashImage.setVisibility(View.VISIBLE);
        }

        // HiSpace启动页面
        else if ("22210".equals(getString(R.string.pid))) {
            splashImage.setBackgroundResource(R.drawable.start_hispace);
            splashImage.setVisibility(View.VISIBLE);
        } else if ("25702".equals(getString(R.string.pid))) {
            splashImage.setBackgroundResource(R.drawable.start_cmcc);
            splashImage.setVisibility(View.VISIBLE);
        }

        TaskExecutor.executeTask(new SyncTask(this));

        // 重置位置相关的数据
        LeheApplication.currentPlace = new Place(AppConfig.defaultPlace);
        LeheApplication.currentNamedLocation = new NamedLocation();
        LeheApplication.markedLocation = null;
        LocationHelper.selectedType = LocationHelper.typeCurrent;
        ShakeActivity.resumeEnabled = true;
        currentLocation = LocationHelper.getSelectedLocation();
        locationFree = true;
        locationText = (TextView) findViewById(R.id.tvLocation);
        settingsButton = findViewById(R.id.butnSettings);
        shakerCountText = (TextView) findViewById(R.id.tvShakerCount);
        shakeLocalText = (TextView) findViewById(R.id.tvShakeLocal);

        fistButton = findViewById(R.id.butnFist);
        fistBubble = findViewById(R.id.butnFistBubble);
        fistButton.setBackgroundResource(R.drawable.butn_shake_ico);
        fistBubble.setBackgroundResource(R.drawable.butn_shake_bubble);

        nearbyButton = findViewById(R.id.butnNearby);
        rankButton = findViewById(R.id.butnRank);
        cameraButton = findViewById(R.id.butnCamera);
        recommendButton = findViewById(R.id.butnRecommend);
        profileButton = findViewById(R.id.butnProfile);

        // Badges
        nearbyBadge = new BadgeView(this, nearbyButton);
        nearbyBadge.resetPosition();
        nearbyBadge.setGravity(Gravity.CENTER);
        nearbyBadge.setBackgroundResource(R.drawable.ico_reddot);
        nearbyBadge.setTextSize(9);

        rankBadge = new BadgeView(this, rankButton);
        rankBadge.resetPosition();
        rankBadge.setGravity(Gravity.CENTER);
        rankBadge.setBackgroundResource(R.drawable.ico_reddot);
        rankBadge.setTextSize(9);

        recommendBadge = new BadgeView(this, recommendButton);
        recommendBadge.resetPosition();
        recommendBadge.setGravity(Gravity.CENTER);
        recommendBadge.setBackgroundResource(R.drawable.ico_reddot);
        recommendBadge.setTextSize(9);

        profileBadge = new BadgeView(this, profileButton);
        profileBadge.resetPosition();
        profileBadge.setGravity(Gravity.CENTER);
        profileBadge.setBackgroundResource(R.drawable.ico_reddot);
        profileBadge.setTextSize(9);

        // Both location actions are registered on one receiver, which onDestroy unregisters.
        locationReceiver = new LocationChangedReceiver(this);
        locationReceiver.registerAction(LocationChangedReceiver.actionLocationChanged);
        locationReceiver.registerAction(LocationChangedReceiver.actionLocationDescChanged);

        // For the four listed channel values, neither the update receiver nor the message and
        // update services are started.
        if (!(("22214").equals(LeheApplication.channel)
                || ("23600").equals(LeheApplication.channel)
                || ("23601").equals(LeheApplication.channel)
                || ("23602").equals(LeheApplication.channel))) {
            // 注冊應用升級廣播接收器
            updateAppReceiver = new UpdateAppReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_UPDATE_APP");
            registerReceiver(updateAppReceiver, filter);
        }
        // 启动百度地图服务
        try {
            // The map manager is created and initialised once per application and started on each
            // creation; any failure here stops the services and finishes the activity.
            LeheApplication app = (LeheApplication) getApplication();
            if (app.mapManager == null) {
                app.mapManager = new BMapManager(getApplication());
                app.mapManager.init(app.mapKey,
                        new MapManagerListener());
            }

            app.mapManager.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopServices();
            this.finish();
        }

        // 启动照片分享服务
        try {
            // The photo share service and queue restore run only when the service is not already
            // running, so a running service's queue is not replaced.
            if (!AppUtils.isServiceRunning(this, SharePhotoService.class.getName())) {
                // 启动分享照片服务
                Intent intent = new Intent();
                intent.setClass(this, SharePhotoService.class);
                startService(intent);

                // 从序列化的照片队列中读取数据
                String path = LeheApplication.getRootPath() + "/";
                File file = new File(path + "upload_photo.ser");
                ObjectInputStream objectIn = null;
                if (!file.exists()) {
                    AppUtils.logDebug("SerializableUtils", "upload_photo.ser file not exists.");
                } else {
                    try {
                        objectIn = new VideoFileStore.ModelInputStream(new FileInputStream(file));
                        List mList = (List) objectIn
                                .readObject();

                        // A missing file, a null list or an empty list leaves the upload queue
                        // untouched; the stream is closed in finally even when readObject fails.
                        if (mList == null || mList.size() <= 0) {
                            AppUtils.logDebug("SerializableUtils", "readQueue null.");
                        } else {
                            AppUtils.logDebug("SerializableUtils",
                                    "readQueue size=" + mList.size());
                            LeheApplication.setUploadQueue(mList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.logDebug("SerializableUtils", "readQueue error.");
                    } finally {
                        if (objectIn != null) {
                            try {
                                objectIn.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 启动后台消息更新服务
        if (!(("22214").equals(LeheApplication.channel)
                || ("23600").equals(LeheApplication.channel)
                || ("23601").equals(LeheApplication.channel) || ("23602").equals(LeheApplication.channel))) {
            // 启动后台消息服务
            try {
                Intent intent = new Intent();
                intent.setClass(this, MessageService.class);
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 启动应用升级Service
            try {
                Intent intent = new Intent();
                intent.setClass(this, UpdateService.class);
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 初始化数据
        TaskExecutor.executeTask(new DataInitTask(this));
        // The vendor refresh and photo history tasks run only when AppUtils.isRefreshNeeded
        // reports true.
        if (AppUtils.isRefreshNeeded(this)) {
            TaskExecutor.executeTask(new VendorRefreshTask(this));
            TaskExecutor.executeTask(new SavePhotoHistoryTask(this));
        }

        // 保存用戶的session信息
        TaskExecutor.executeTask(new UserSessionSaveTask(this));
        TaskExecutor.executeTask(new LoadUserInfoTask(this));
        // 保存策略
        TaskExecutor.executeTask(new SaveStrategiesTask(this));
        // 设置receiver状态
        BootCompletedReceiver.setDailyAlarms(this);
        PushConstants.setupNotificationStyles(getApplicationContext());
        PushConstants.startPushService(getApplicationContext());

        // 判断消息是否来自于推送
        if (getIntent() != null) {
            handleIntent(getIntent());      // 处理消息
        }
        // 显示第一个splashlayer，然后2秒后自动消失
        if (!LeheApplication.splashShown)
            new Handler().postDelayed(new SplashDelayRunnable(this),
                    startDelayMs);
        else
            setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is offered while a guide overlay is up. The items are added once and cached, and
        // super gets the cached menu; their ids are matched in onMenuItemClick.
        boolean result = false;
        if (rookieLayout == null) {
            if (optionsMenu == null) {
                MenuItem item = menu.add(0, 10000001, 0,
                        R.string.menu_add);
                item.setIcon(R.drawable.menu_ico_addshop);
                item.setOnMenuItemClickListener(this);

                item = menu.add(0, 10000002, 1,
                        R.string.menu_feedback);
                item.setIcon(R.drawable.menu_ico_how);
                item.setOnMenuItemClickListener(this);

                item = menu.add(0, 10000003, 2,
                        R.string.menu_quit);
                item.setIcon(R.drawable.menu_ico_quit);
                item.setOnMenuItemClickListener(this);

                optionsMenu = menu;
            }
            result = super.onCreateOptionsMenu(optionsMenu);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered and nulled; the static cache and instance are cleared so
        // nothing keeps the finished activity.
        if (updateAppReceiver != null) {
            unregisterReceiver(updateAppReceiver);
            updateAppReceiver = null;
        }

        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }

        cachedResult = null;
        ShakeActivity.instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a guide open closes it and returns false. The first other back press shows a
        // toast, sets exitPending and posts ExitResetRunnable after 2500 ms; a press while
        // exitPending is true stops services and finishes. Other keys go to super.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (rookieLayout != null) {
                rookieLayout.performClick();
                result = false;
            } else if (exitPending)     // 退出时停止service
            {
                this.stopServices();
                this.finish();
                result = super.onKeyDown(keyCode, event);
            } else
            {
                AppUtils.showToast(this, R.string.msg_exit_message);
                exitPending = true;
                new Handler().postDelayed(new ExitResetRunnable(this),
                        2500);
            }
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Add and feedback set resumeEnabled false like other navigation; quit stops services and
        // finishes. It always returns false.
        if (item.getItemId() == 10000001)
        {   // 添加商户
            resumeEnabled = false;
            ActivityLauncher.openAddVendor(this);
        } else if (item.getItemId() == 10000002)
        {   // 帮助与反馈
            resumeEnabled = false;
            ActivityLauncher.openFeedback(this);
        } else if (item.getItemId() == 10000003)
        {   // 退出
            this.stopServices();
            this.finish();
        }
        return false;
    }

    /**
     * 接收其他activity启动传递过来的intent变量
     */
    @Override
    protected void onNewIntent(Intent intent) {
        AppUtils.logDebug("LocationUtil", "ShakeActivity onNewIntent ");
        // setIntent makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent);
        handleIntent(intent);
        // With this false, the next onResume locates again only if the selected address is empty.
        ShakeActivity.resumeEnabled = false;
    }

    @Override
    protected void onPause() {
        AppUtils.logDebug("LocationUtil", "ShakeActivity onPause ");
        // The sensor is released while paused and registered again in onResume.
        shakeDetector.unregisterSensor();
        StatisticsManager.startStatistics(this);
        super.onPause();
        fistButton.clearAnimation();
        LeheApplication app = (LeheApplication) getApplication();
        // The map manager is stopped here; onResume restarts it only after a backstage shake has
        // recorded lastUserKey.
        if (app.mapManager != null) {
            app.mapManager.stop();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        AppUtils.logDebug("LocationUtil",
                "ShakeActivity onRestoreInstanceState ");
        // Restores the location and the pending photo file saved in onSaveInstanceState, so an
        // upload after recreation still finds its file.
        currentLocation = savedInstanceState.getParcelable(stateLocationKey);
        photoFile = (File) savedInstanceState.getSerializable(statePhotoKey);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.logDebug("LocationUtil",
                String.format("ShakeActivity onResume resume=%s type=%s", resumeEnabled,
                        LocationHelper.selectedType));
        AppUtils.logDebug("LEHE_FOOD", "registerSenor");
        shakeDetector.registerSensor();
        // 需要时重新定位，否则显示已选位置
        String address = LocationHelper.getSelectedAddress();
        // Locates again when resume is enabled with the current-location type, or when no address
        // is known. Example: returning from Nearby sets resumeEnabled false, so a stored address
        // is shown with its prefix instead.
        if ((resumeEnabled && LocationHelper.selectedType == LocationHelper.typeCurrent)
                || TextUtils.isEmpty(address)) {
            locationFree = true;
            refreshLocation();
        } else {
            locationText.setText(getLocationName() + LocationHelper.getSelectedAddress());
        }
        // Reset after the check so the next resume relocates unless something clears it again.
        ShakeActivity.resumeEnabled = true;

        StatisticsManager.stopStatistics(this);

        // Start shake animation
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);
        fistButton.startAnimation(animation);

        // Refresh badges
        refreshBadges();

        try {
            // User key changed, shake again
            if (!TextUtils.isEmpty(lastUserKey)) {
                String userKey = LeheApplication.filterParams.buildQuery(this);

                if (ShakeActivity.needTransRefresh) {            // Config refresh
                    ShakeActivity.needTransRefresh = false;
                    ShakeApi.refreshTransId();
                    if (LeheApplication.debug)
                        AppUtils.showToast(this, "onResume.RPCHelper.setTransId() "
                                + ShakeApi.getTransId());
                }
                // A changed filter query or a missing cached result starts a new backstage shake.
                if (!lastUserKey.equals(userKey) || cachedResult == null) {
                    startBackstageShake();
                }
                LeheApplication app = (LeheApplication) getApplication();
                if (app.mapManager != null) {
                    app.mapManager.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppUtils.logDebug("LocationUtil",
                "ShakeActivity onSaveInstanceState ");
        outState.putParcelable(stateLocationKey, currentLocation);
        outState.putSerializable(statePhotoKey, photoFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppUtils.logDebug("LocationUtil", "ShakeActivity onStart ");
        // If the application reports an error, services are stopped and the activity finishes as
        // soon as it starts.
        if (LeheApplication.errorReported)
        {
            AppUtils.logDebug("ANDROID_LAB",
                    "ActErrorReport.finish()");
            this.stopServices();
            this.finish();
        }
    }
}
