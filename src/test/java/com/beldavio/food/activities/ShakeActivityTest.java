/*
 * Exercises ShakeActivity, the program's main screen, through the MainScreen helper, with setUp
 * taking a Context from MainScreen.prepare. Tests that start MessageService keep its
 * ServiceController in messages so that tearDown can destroy it. The first-run guide's progress is
 * read from the rookie shared preferences under TabType.Home. The tests cover the splash and
 * guide, a new-vendor badge fed by a command sent straight to FoodServer's store, each button and
 * menu item starting its screen, and push-receiver intents handed back to the main screen with
 * newIntent.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.bpush.PushMessageReceiver;
import com.beldavio.food.services.MessageService;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.TabType;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AppLauncher;
import standin.FoodServer;

/** The program's start: splash, first-run guide, location, shaker count, badges, buttons, push. */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
    private Context context;
    private ServiceController<MessageService> messages;

    @Before
    public void setUp() {
        context = MainScreen.prepare();
    }

    @After
    public void tearDown() {
        // Only tests that started the service set messages, so the others skip this.
        if (messages != null) {
            messages.destroy();
        }
    }

    @Test
    public void startShowsSplashGuideLocationAndShakerCount() {
        LeheApplication.splashShown = false;
        // Clearing the rookie preferences together with splashShown false makes this a first run.
        context.getSharedPreferences(AppUtils.getRookiePrefsName(), 0).edit().clear().commit();
        MainScreen main = new MainScreen();
        assertEquals(View.VISIBLE, main.activity.findViewById(R.id.layoutSplash).getVisibility());

        // Six seconds of looper time let the splash's delayed hide run and the guide's first step
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, main.activity.findViewById(R.id.layoutSplash).getVisibility());
        assertEquals(View.VISIBLE, main.activity.findViewById(R.id.layoutRookie0).getVisibility());
        TestDevice.waitFor(() -> main.text(R.id.tvLocation).equals("当前：北京王府井"));

        // The shaker count appears only once MessageService runs, so it is started here and
        // destroyed in tearDown.
        messages = MainScreen.runStarted(MessageService.class);
        TestDevice.waitFor(() -> main.text(R.id.tvShakerCount).startsWith("已有"));

        // Tapping the guide overlay hides its first step.
        main.activity.findViewById(R.id.layoutRookie).performClick();
        assertEquals(View.GONE, main.activity.findViewById(R.id.layoutRookie0).getVisibility());
    }

    @Test
    public void guideHoldsTheShakeAndSkipsTheLocationHintOnceLocationWasTapped() {
        // A stored Home value of 1 makes the guide open at its second step, layoutRookie1.
        context.getSharedPreferences(AppUtils.getRookiePrefsName(), 0).edit()
                .putInt(TabType.Home.name(), 1).commit();
        MainScreen main = new MainScreen();
        assertEquals(View.VISIBLE, main.activity.findViewById(R.id.layoutRookie1).getVisibility());
        main.shake();
        // After three seconds nothing has been started, so the open guide holds back the shake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(main.activity).peekNextStartedActivity());
        assertFalse(main.activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))); // Back closes the guide
        assertEquals(View.GONE, main.activity.findViewById(R.id.layoutRookie1).getVisibility());

        main.activity.findViewById(R.id.tvLocation).performClick(); // noted: the location was tapped
        MainScreen next = new MainScreen();
        // After the location tap the next main screen has no guide layout, and the stored step has
        // become 3.
        assertNull(next.activity.rookieLayout);
        assertEquals(View.GONE, next.activity.findViewById(R.id.layoutRookie2).getVisibility());
        assertEquals(3, context.getSharedPreferences(AppUtils.getRookiePrefsName(), 0)
                .getInt(TabType.Home.name(), 0));
    }

    @Test
    public void badgeShowsNewVendorsNearby() throws Exception {
        double lat = 45.75, lon = 126.65; // away from the seeded cities
        Map<String, String> add = new HashMap<>();
        add.put("m", "shake_vendor_add");
        add.put("uuid", "another-eater");
        add.put("name", "新开的饺子馆");
        add.put("lat", String.valueOf(lat));
        add.put("lon", String.valueOf(lon));
        // The shake_vendor_add command adds a vendor from another user at that point directly to
        // the server's store.
        FoodServer.start().store.command(add, null);
        // The device is put at the same point, so the new vendor counts as nearby.
        AppLauncher.setLocation(context, lat, lon);
        MainScreen main = new MainScreen();
        messages = MainScreen.runStarted(MessageService.class);
        // The badge is the second child of the nearby button's parent.
        ViewGroup nearby = (ViewGroup) main.activity.findViewById(R.id.butnNearby).getParent();
        TestDevice.waitFor(() -> nearby.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) nearby.getChildAt(1)).getText().toString());
    }

    @Test
    public void buttonsAndMenuOpenTheirScreens() {
        MainScreen main = new MainScreen();
        ShakeActivity activity = main.activity;
        // buttons and screens are parallel arrays: index i pairs a button with the screen it must
        // start.
        int[] buttons = {R.id.butnNearby, R.id.butnRank, R.id.butnRecommend, R.id.butnProfile, R.id.butnSettings};
        Class<?>[] screens = {NearbyActivity.class, ShakeTopActivity.class, RecommendActivity.class,
                ProfileActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = main.nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Building each started screen checks that it sets up from that intent without
            // throwing.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }

        // Storage is reported as mounted before the camera dialog's first item, which then starts
        // an image capture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.butnCamera).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, main.nextStarted().getAction());

        activity.findViewById(R.id.tvLocation).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(SelectCbdActivity.class.getName(), main.nextStarted().getComponent().getClassName());

        // Menu items are looked up by the ids the activity gives them; the third one finishes the
        // activity.
        activity.onMenuItemClick(shadowOf(activity).getOptionsMenu().findItem(10000001));
        assertEquals(AddVendorActivity.class.getName(), main.nextStarted().getComponent().getClassName());
        activity.onMenuItemClick(shadowOf(activity).getOptionsMenu().findItem(10000002));
        assertEquals(FeedbackActivity.class.getName(), main.nextStarted().getComponent().getClassName());
        activity.onMenuItemClick(shadowOf(activity).getOptionsMenu().findItem(10000003));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushMessageAndBindResponseAreHandled() throws Exception {
        MainScreen main = new MainScreen();
        Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra("message_string", "{\"title\":\"新店开张\"}");
        new PushMessageReceiver().onReceive(context, push);
        // The receiver starts an activity through the application, and that intent is handed to
        // the main screen as a new intent.
        main.controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the payload reformatted, with a space after the colon, so the check
        // looks for that form.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("\"title\": \"新店开张\""));

        // The bind response comes as UTF-8 bytes in the content extra, with its ids under
        // response_params.
        Intent bind = new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
                .putExtra("content", "{\"response_params\":{\"appid\":\"a1\",\"channel_id\":\"c1\",\"user_id\":\"u1\"}}"
                        .getBytes("UTF-8"));
        new PushMessageReceiver().onReceive(context, bind);
        main.controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Handling the bind response stores channel_id in the default shared preferences.
        assertEquals("c1", PreferenceManager.getDefaultSharedPreferences(main.activity).getString("channel_id", ""));
    }
}
