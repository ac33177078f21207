/*
 * Runs the Weibo binding page against the test server. The bind URL carries the device uuid. An
 * intermediate redirect loads normally, while one carrying access_token, expires_in and uid is
 * intercepted. That token is recorded with the server, the Weibo-bound flag is set and
 * ACTION_BIND_SUCCEED is broadcast. A redirect carrying an error is shown in a toast and closes
 * the page without binding.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.util.ShareType;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding Weibo through its login page: the token from the redirect is recorded with the server. */
@RunWith(RobolectricTestRunner.class)
public class BindWeiboActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    @Test
    public void loginPageOnThisMachineBindsWithTheRedirectedToken() {
        ShakeApi api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());
        api.authorize("2", ShareType.Weibo, null, null, null);
        BindWeiboActivity bind = Robolectric.buildActivity(BindWeiboActivity.class).setup().get();
        WebView web = bind.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(bind.getString(R.string.url_api_bind_weibo)));
        assertEquals(LeheApplication.uuid, Uri.parse(page).getQueryParameter("uuid"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A redirect without a token is left to the WebView to load.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/web/bind/weibo?step=2"));
        assertTrue(client.shouldOverrideUrlLoading(web,
                "http://127.0.0.1/web/bind/done?access_token=weibo-token&expires_in=86400&uid=weibo-me"));
        TestDevice.waitFor(bind::isFinishing);
        assertTrue(LeheApplication.filterParams.getWeiboBound());
        assertTrue(api.checkFollow3rd(ShareType.Weibo));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast from the application, not just any of them, must be the bind
        // success action.
        assertEquals("ACTION_BIND_SUCCEED", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void refusedLoginIsReportedAndClosesThePage() {
        BindWeiboActivity bind = Robolectric.buildActivity(BindWeiboActivity.class).setup().get();
        WebView web = bind.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://127.0.0.1/web/bind/done?error=access_denied");
        // Idling the main looper lets any posted work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bind.getString(R.string.authorize_failed, "access_denied"), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // An error redirect leaves the Weibo-bound flag unset.
        assertFalse(LeheApplication.filterParams.getWeiboBound());
    }
}
