package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ApiClient;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.ShopInfo;
import com.beldavio.food.util.ActivityLauncher;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The web page screen: the help page from the settings, and buying a vendor's deal from its page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The main screen, built fresh for each test, is the activity every route starts from.
     */
    private ShakeActivity main;

    @Before
    public void startMainScreen() {
        TestDevice.start();
        LeheApplication.splashShown = true;
        main = Robolectric.buildActivity(ShakeActivity.class).setup().get();
    }

    @Test
    public void helpPageFromSettingsHandsTheAppsLinksOnAndShowsLoadErrors() {
        main.findViewById(R.id.butnSettings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.layoutHelp).performClick();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.header_title_help), ((TextView) screen.findViewById(R.id.mainTitle)).getText());
        // The help page has no bottom bar. Its URL is the help address followed by a query string.
        assertEquals(View.GONE, screen.findViewById(R.id.layoutWebBottom).getVisibility());
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().startsWith(screen.getString(R.string.url_lehe_help) + "?"));

        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        // Returning true means the client handled the link itself: it started ShakeVendorActivity
        // with the vid kept in the data URI.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "laiyaoyao://vendor?vid=1001"));
        Intent vendor = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), vendor.getComponent().getClassName());
        assertEquals("1001", vendor.getData().getQueryParameter("vid"));
        // Returning false for a plain http link leaves the WebView to load it.
        assertFalse(client.shouldOverrideUrlLoading(screen.webView, "http://127.0.0.1/web/about"));

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The screen builds errorMessage from the
        // CommonError string and loads it into the WebView as HTML wrapped in Center tags.
        client.onReceivedError(screen.webView, -2, "host lookup", "http://127.0.0.1/web/help");
        assertTrue(screen.errorMessage.startsWith(screen.getString(R.string.CommonError, "")));
        assertEquals("<Center>" + screen.errorMessage + "</Center>", shadowOf(screen.webView).getLastLoadDataWithBaseURL().data);

        // With two history entries the WebView can go back, so the back key steps back once and
        // the screen stays open.
        shadowOf(screen.webView).pushEntryToHistory("http://127.0.0.1/web/help");
        shadowOf(screen.webView).pushEntryToHistory("http://127.0.0.1/web/about"); // a followed link
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // Refresh reloads the WebView, and close finishes the screen even though it has history.
        screen.findViewById(R.id.butnRefresh).performClick();
        assertEquals(1, shadowOf(screen.webView).getReloadInvocations());
        screen.findViewById(R.id.butnClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void buyingADealOffersThePayServiceThenAnswersUnpaidUnlessPaid() throws Exception {
        // The first deal for vendor 1001 supplies the page address: its getCity() value followed
        // by ApiClient's common query string.
        ShopInfo deal = (ShopInfo) ShakeApi.getInstance(main).fetchTuangou("1001").get(0);
        ActivityLauncher.openWebView(main, HomeSection.Tuan, deal.getCity() + ApiClient.commonParamQuery(), "");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Opening the deal through HomeSection.Tuan shows the bottom bar that the help page hides.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutWebBottom).getVisibility());
        String page;
        // The same URL the WebView loaded is fetched with java.net.URL and read as UTF-8, so the
        // test can search the page's HTML for the pay link.
        try (InputStream in = new URL(shadowOf(screen.webView).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher buy = Pattern.compile("href=\"(laiyaoyao://alipay[^\"]+)\"").matcher(page);
        assertTrue(buy.find());
        // The link's query parameters are escaped as &amp; inside the HTML attribute, so they are
        // unescaped before the link is used.
        String link = buy.group(1).replace("&amp;", "&");
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();

        client.shouldOverrideUrlLoading(screen.webView, "laiyaoyao://alipay?coupon_id=c2&order_code=o1"); // not for sale
        // An unknown coupon and order gives the failed result with 0 as its code, before any pay
        // service is involved.
        assertEquals(screen.getString(R.string.pay_reuslt_failed, 0), payResult(screen));

        client.shouldOverrideUrlLoading(screen.webView, link); // no pay service on the phone yet
        // With no pay service present, the client offers to install it. Confirming starts an
        // installer intent with the APK MIME type.
        AlertDialog install = waitForDialog(screen.getString(R.string.confirm_install_hint));
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // Registers the pay service component, with an intent filter whose action is the name of
        // class a_2, so the next follow of the link can reach it.
        ComponentName payService = new ComponentName("com.alipay.android.app", "com.alipay.android.app.MspService");
        shadowOf(screen.getPackageManager()).addServiceIfNotPresent(payService);
        shadowOf(screen.getPackageManager()).addIntentFilterForService(payService, new IntentFilter(com.a.a.a.a_2.class.getName()));
        client.shouldOverrideUrlLoading(screen.webView, link);
        // The service is present but nothing is paid, so the result shows code 6001. The pay info
        // sent must carry total_fee "98.00" and end with an RSA signature.
        assertEquals(screen.getString(R.string.pay_reuslt_failed, "6001"), payResult(screen));
        assertTrue(com.a.a.a.b.getLastPayInfo().matches(".*total_fee=\"98.00\".*&sign=\"[^\"]+\"&sign_type=\"RSA\""));

        // The finally block resets the flag even when an assert fails, so later tests start
        // unpaid.
        com.a.a.a.b.setPaid(true);
        try {
            client.shouldOverrideUrlLoading(screen.webView, link);
            // Once paid, the result shows code 9000, and the WebView moves on to vendor 1001's
            // coupon page.
            assertEquals(screen.getString(R.string.pay_reuslt_succeed, "9000"), payResult(screen));
            assertEquals("http://127.0.0.1/web/coupon?vid=1001", shadowOf(screen.webView).getLastLoadedUrl());
        } finally {
            com.a.a.a.b.setPaid(false);
        }
    }

    private static AlertDialog waitForDialog(String title) {
        // Checking isShowing and the title keeps the wait from returning an older dialog that is
        // still the latest one.
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The message of the pay result dialog, once it shows; the dialog is then closed. */
    private static String payResult(WebViewActivity screen) {
        // The result dialog is dismissed after its message is read. Otherwise a later payResult
        // call could match this dialog, which would still be showing with the same title.
        AlertDialog dialog = waitForDialog(screen.getString(R.string.pay_reuslt_dialog));
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.dismiss();
        return message;
    }
}
