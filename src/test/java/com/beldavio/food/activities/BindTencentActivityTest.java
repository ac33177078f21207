/*
 * Runs the QQ binding page against the test server. The page loads the bind URL carrying the
 * device uuid. Its WebViewClient lets a redirect without an openid load normally, and intercepts
 * one carrying access_token, expires_in and openid. After that the screen closes and the server
 * reports QQ as followed.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.util.ShareType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding QQ through its login page: a token needs its openid before it is recorded with the server. */
@RunWith(RobolectricTestRunner.class)
public class BindTencentActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    @Test
    public void loginPageOnThisMachineBindsOnlyATokenWithItsOpenid() {
        ShakeApi api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());
        api.authorize("2", ShareType.Tencent, null, null, null);
        BindTencentActivity bind = Robolectric.buildActivity(BindTencentActivity.class).setup().get();
        WebView web = bind.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(bind.getString(R.string.url_api_bind_qq)));
        assertEquals(LeheApplication.uuid, Uri.parse(page).getQueryParameter("uuid"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // With a token but no openid, shouldOverrideUrlLoading returns false and nothing is bound
        // yet.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/web/bind/done?access_token=qq-token"));
        assertTrue(client.shouldOverrideUrlLoading(web,
                "http://127.0.0.1/web/bind/done?access_token=qq-token&expires_in=7776000&openid=qq-me"));
        // The token is recorded in the background, and the screen finishes once that is done.
        TestDevice.waitFor(bind::isFinishing);
        assertTrue(LeheApplication.filterParams.getOpenNow());
        assertTrue(api.checkFollow3rd(ShareType.Tencent));
    }
}
