/*
 * Drives the app's share screens under Robolectric, with TestDevice started before each test. Each
 * test opens a page, sets up what the share needs (a Weibo binding, an installed WeChat or an
 * uploaded address book), clicks a share control, and then polls with TestDevice.waitFor until the
 * expected toast, started activity, log line or server message appears. setUp clears
 * AppInitializer.wxApi, and the @After method passes null to grant, so a WeChat object or Weibo
 * token from one test does not carry into the next.
 */
package com.beldavio.food.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.EaterResultMapActivity;
import com.beldavio.food.activities.PopImageDialog;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Notice;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a vendor, a photo and an eater's footprints to Weibo, WeChat or by SMS, recorded with the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * One ShakeApi for the application context; the tests use it to seed server state such as
     * bindings and the address book, and to read messages back.
     */
    private final ShakeApi api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestDevice.start();
        // This static is reset so that a WeChat API object left by an earlier test is not reused.
        AppInitializer.wxApi = null;
    }

    @After
    public void refuseSignInsAgain() {
        // Runs after every test, so a token granted in one test cannot make a later test's Weibo
        // sign-in succeed.
        com.weibo.sdk.android.a.a_2.grant(null);
    }

    /** The vendor page as a link to vendor 1001 opens it, once the server's vendor is shown. */
    private static ShakeVendorActivity vendorPage() {
        // setup() runs the page's lifecycle through resume, but the vendor loads asynchronously,
        // so the page is not usable when this returns.
        ShakeVendorActivity page = Robolectric.buildActivity(ShakeVendorActivity.class,
                new Intent().putExtra("EXTRA_VENDOR_ID", "1001")).setup().get();
        // Advances the main looper in 100 ms steps until the Weibo share row exists, which happens
        // only once the vendor has been shown.
        TestDevice.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the loading dialog's minimum time
            return page.findViewById(R.id.layoutShareWeibo) != null;
        });
        return page;
    }

    /** Weibo already bound, as the settings remember it and the server holds it. */
    private void boundToWeibo() {
        // The server gets a Weibo token for user 1 with a far-off expiry, and the next line sets
        // the matching local flag.
        api.authorize("1", ShareType.Weibo, "weibo-token", "weibo-me", "2099-12-31");
        LeheApplication.filterParams.setWeiboBound(true);
    }

    /** Picks the share way at this row of the list dialog just shown, and waits for the server's answer. */
    private static void shareWay(int row, String toast) {
        // Clicks the given row of the most recent dialog, which must be an AlertDialog with a
        // list, then polls until the latest toast equals the expected text.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(row);
        TestDevice.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vendorShareSignsInToWeiboFirstAndReportsAFailedSend() {
        // The server holds no Weibo token for user 2 and nothing has been granted yet, so the
        // first click ends in the authorize-failed toast with 未授权.
        api.authorize("2", ShareType.Weibo, null, null, null);
        ShakeVendorActivity page = vendorPage();
        page.findViewById(R.id.layoutShareWeibo).performClick();
        // Runs the queued main-thread work so that the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.authorize_failed, "未授权"), ShadowToast.getTextOfLatestToast());

        // The token granted here lets the next click sign in; the share then succeeds and the
        // local Weibo-bound flag is set.
        Bundle token = new Bundle();
        token.putString("access_token", "weibo-token");
        token.putString("expires_in", "86400");
        token.putString("uid", "weibo-me");
        com.weibo.sdk.android.a.a_2.grant(token);
        page.findViewById(R.id.layoutShareWeibo).performClick();
        TestDevice.waitFor(() -> page.getString(R.string.share_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LeheApplication.filterParams.getWeiboBound());

        // With no active network, the third send fails and its toast wraps the CommonException
        // text.
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.layoutShareWeibo).performClick();
        String failed = page.getString(R.string.share_failed, page.getString(R.string.CommonException));
        TestDevice.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photoShareFromThePhotoViewer() {
        boundToWeibo();
        ShakeVendorActivity page = vendorPage();
        // The photo strip fills only after the vendor loads, so the test waits for a first child
        // before clicking it.
        TestDevice.waitFor(() -> ((ViewGroup) page.findViewById(R.id.layoutPhoto)).getChildCount() > 0);
        ((ViewGroup) page.findViewById(R.id.layoutPhoto)).getChildAt(0).performClick();
        // Robolectric only records the intent started by the click and does not launch it, so the
        // viewer is built from that intent by hand.
        Activity viewer = Robolectric.buildActivity(PopImageDialog.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        viewer.findViewById(R.id.butnShare).performClick();
        shareWay(0, viewer.getString(R.string.share_succeed));
    }

    @Test
    public void eaterFootprintShareUploadsTheMap() throws Exception {
        boundToWeibo();
        // The footprint map as ActivityLauncher.openEaterResultMap opens it (no screen calls that yet).
        Activity map = Robolectric.buildActivity(EaterResultMapActivity.class,
                new Intent().putExtra("EXTRA_EATER_RESULT", api.fetchShakeCard("", 0))).setup().get();
        // The map is built with the shake card fetched from the server as its extra; its footprint
        // share button then offers the list of share ways.
        map.findViewById(R.id.butnShare_my_foot).performClick();
        shareWay(0, map.getString(R.string.share_succeed));
    }

    @Test
    public void weixinGetsTheVendorPageWhenWeChatIsInstalled() {
        // Registers a package under WeChat's name, plus a launcher activity with a MAIN/LAUNCHER
        // filter, in the shadow package manager, so the app finds WeChat installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = ShareType.Weixin.packageName;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ComponentName launcher = new ComponentName(wechat.packageName, "Launcher");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        ShakeVendorActivity page = vendorPage();
        page.findViewById(R.id.layoutShareWeixin).performClick();
        // The WeChat send is read from the first WeChatApi log entry: the title with the vendor
        // name, a space, then the vendor URL built from id 1001.
        String sent = ShadowLog.getLogsForTag("WeChatApi").get(0).msg;
        assertEquals("send " + page.getString(R.string.share_vendor_weixin_title, "蜀香小馆") + " "
                + page.getString(R.string.url_vendor_weixin, "1001"), sent);
    }

    @Test
    public void dinnerBySmsOpensTheComposerAndTellsTheServer() throws Exception {
        // Uploads an address book under b6-dinner with one contact, its number and name joined by
        // a comma.
        api.uploadAddressBook("b6-dinner", "13800000001,辣妹子");
        ShakeVendorActivity page = vendorPage();
        page.findViewById(R.id.butnDinner).performClick();
        // Row 0 of the dinner list opens the SMS composer, and its body carries the vendor's name,
        // address and phone.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("一起去蜀香小馆吃饭吧！地址：王府井大街甲12号，电话：010-65110001（来自摇摇美食）", sms.getStringExtra("sms_body"));

        AtomicBoolean sent = new AtomicBoolean(); // the dinner task runs on the serial executor: wait it out
        // The serial executor runs tasks one at a time in order, so this marker task runs only
        // after the dinner task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> sent.set(true));
        TestDevice.waitFor(sent::get);
        // LeheApplication.uuid is static, so the test's own value is saved and put back in finally
        // even if the wait fails.
        String me = LeheApplication.uuid;
        LeheApplication.uuid = "seed-u1"; // the friend's phone asks for their messages
        try {
            StringBuilder inbox = new StringBuilder();
            // Polls the friend's messages until one contains the invitation text; the builder
            // keeps appending across polls, which does not affect the contains check.
            TestDevice.waitFor(() -> {
                for (Object n : api.fetchCrashMessages()) {
                    inbox.append(((Notice) n).getContent());
                }
                return inbox.toString().contains("约你去蜀香小馆吃饭");
            });
        } finally {
            LeheApplication.uuid = me;
        }
    }
}
