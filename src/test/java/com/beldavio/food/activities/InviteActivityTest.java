/*
 * Tests the invite screen's three ways of inviting. For Weibo and for QQ, a first tap with no
 * grant set shows the authorize-failed toast and starts nothing. A second tap after a grant is set
 * completes sign-in and starts the friends screen with the matching share type. The test then
 * checks what sign-in left behind: the token in memory and in Weibo's shared preferences, the
 * bound and open flags, and the follow state from the API. The contacts row needs no sign-in and
 * opens the address book directly.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.ShareType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends through Weibo or QQ (signing in first) or the address book. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    /**
     * After each test both grant calls are given null again, so the next test's first tap runs
     * without a grant, as the tests expect.
     */
    @After
    public void refuseSignInsAgain() {
        com.weibo.sdk.android.a.a_2.grant(null);
        com.tencent.tauth.d.grant(null);
    }

    @Test
    public void weiboInviteSignsInRecordsTheTokenAndListsFriends() throws Exception {
        ShakeApi api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());
        api.authorize("2", ShareType.Weibo, null, null, null);
        // The invite screen is reached the way a user gets to it: the profile screen shows a
        // dialog, and its confirm button starts the invite screen.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        invite.findViewById(R.id.tvInviteWeibo).performClick();
        // The failed sign-in posts its toast on the main looper, so the looper is idled before the
        // toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(invite.getString(R.string.authorize_failed, "未授权"), ShadowToast.getTextOfLatestToast());
        // A failed sign-in starts no activity, so the queue of started intents is empty.
        assertNull(shadowOf(invite).getNextStartedActivity());

        Bundle token = new Bundle();
        token.putString("access_token", "weibo-token");
        // expires_in is given as a string of seconds; 86400 is 24 × 3600, one day.
        token.putString("expires_in", "86400");
        token.putString("uid", "weibo-me");
        com.weibo.sdk.android.a.a_2.grant(token);
        invite.findViewById(R.id.tvInviteWeibo).performClick();
        // With a grant set, sign-in finishes later, so the test polls with peek, which leaves the
        // intent queued for getNextStartedActivity on the next line.
        TestDevice.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent friends = shadowOf(invite).getNextStartedActivity();
        assertEquals(SnsFriendActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals(ShareType.Weibo, friends.getSerializableExtra("EXTRA_SHARE_TYPE"));
        assertEquals("weibo-token", AppConfig.weiboAccessToken.b());
        // The token is also written to the Weibo shared preferences under the key "token", so it
        // is available after the screen is gone.
        assertEquals("weibo-token", invite.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE)
                .getString("token", null));
        assertTrue(LeheApplication.filterParams.getWeiboBound());
        assertTrue(api.checkFollow3rd(ShareType.Weibo));
    }

    @Test
    public void qqInviteSignsInThroughTencentAndContactsOpenTheAddressBook() throws Exception {
        ShakeApi.getInstance(RuntimeEnvironment.getApplication()).authorize("2", ShareType.Tencent, null, null, null);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.tvInviteQQ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(invite.getString(R.string.authorize_failed, "未授权"), ShadowToast.getTextOfLatestToast());

        com.tencent.tauth.d.grant(new JSONObject().put("access_token", "qq-token")
                .put("expires_in", "7776000").put("openid", "qq-me"));
        invite.findViewById(R.id.tvInviteQQ).performClick();
        TestDevice.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        assertEquals(ShareType.Tencent, shadowOf(invite).getNextStartedActivity().getSerializableExtra("EXTRA_SHARE_TYPE"));
        assertTrue(LeheApplication.filterParams.getOpenNow());
        assertTrue(ShakeApi.getInstance(invite).checkFollow3rd(ShareType.Tencent));

        // No waiting is needed here because the contacts tap starts its screen at once.
        invite.findViewById(R.id.tvInviteContact).performClick();
        assertEquals(ContactsActivity.class.getName(),
                shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }
}
