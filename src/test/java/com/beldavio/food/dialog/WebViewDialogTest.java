/*
 * Opens LocalDishActivity with the extras a local dishes notification carries, including a page
 * address, and checks the WebViewDialog it shows. The test drives the dialog through its WebView's
 * Robolectric shadow. Reporting full progress closes the loading dialog, and a JavaScript alert
 * becomes an app dialog whose dismissal confirms the JsResult. A download start and a link in the
 * app's scheme each start an activity, and the close icon dismisses the dialog.
 */
package com.beldavio.food.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.LocalDishActivity;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.model.SearchCondition;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The web page dialog, as a pushed local dishes message opens it over that screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {

    @Test
    public void pushedPageShowsWithItsLoadingAlertsDownloadsAndAppLinks() {
        TestDevice.start();
        LeheApplication.splashShown = true;
        ShakeActivity main = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // What CommonMessageService puts in the notification of a local dishes message (type 7).
        SearchCondition dishes = new SearchCondition();
        dishes.setDistrict(SearchCondition.VALUE_TWO);
        dishes.setArea("北京");
        Intent push = new Intent(main, LocalDishActivity.class).putExtra("EXTRA_SHAKERS", dishes)
                .putExtra("EXTRA_NOTIFY_ID", 7).putExtra("EXTRA_WEBDIALOG_URL", "http://127.0.0.1/web/notice");
        LocalDishActivity screen = Robolectric.buildActivity(LocalDishActivity.class, push).setup().get();
        // The page dialog appears only after the loading dialog, so the looper runs in 200 ms
        // steps until shown() finds it.
        TestDevice.waitFor(() -> { // the loading dialog shows a while before the dishes and the page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown() != null;
        });
        WebViewDialog dialog = shown();
        WebView web = dialog.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/web/notice", shadowOf(web).getLastLoadedUrl());
        // Before any progress the helper's dialog is up; progress of 100 must take it down.
        assertTrue(dialog.helper.isDialogShowing());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 100);
        TestDevice.waitFor(() -> !dialog.helper.isDialogShowing());

        boolean[] confirmed = {false};
        // onJsAlert returns true, showing that the app handles the alert itself; confirmed stays
        // false while the alert is up and turns true once dismissing it confirms the result.
        assertTrue(chrome.onJsAlert(web, "http://127.0.0.1/web/notice", "已领取", new JsResult(r -> confirmed[0] = r.getResult())));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("已领取", ((TextView) alert.findViewById(R.id.tvTitle)).getText());
        assertFalse(confirmed[0]);
        alert.dismiss();
        TestDevice.waitFor(() -> confirmed[0]);

        // A download start hands its URL to a started activity as that activity's data.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/download/yy.apk", "", "", "", 1);
        assertEquals("http://127.0.0.1/download/yy.apk", shadowOf(screen).getNextStartedActivity().getDataString());
        // Links in the app's scheme are taken over (true) and open the vendor screen instead of
        // loading in the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "laiyaoyao://vendor?vid=1002"));
        assertEquals(ShakeVendorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    private static WebViewDialog shown() {
        // Only a WebViewDialog that is still showing counts, so a dismissed one is skipped; null
        // while none is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof WebViewDialog && d.isShowing()) return (WebViewDialog) d;
        return null;
    }
}
