/*
 * Opens the Weibo friends screen the way the invite screen does, then checks its rows and the
 * invite flow. weiboFriends marks Weibo as bound in the shared filter params, taps the Weibo entry
 * on InviteActivity and returns the intent that tap started. row finds a friend's FriendRowHolder
 * by the name shown. The first test invites one friend and checks both the button label and the
 * server's invite list. The second removes the network after building the intent and expects the
 * error toast and a hidden list.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.list.adapter.FriendRowHolder;
import com.beldavio.food.model.Consent;
import com.beldavio.food.util.ShareType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Weibo friends list: who joined, who can be invited, and inviting them. */
@RunWith(RobolectricTestRunner.class)
public class SnsFriendActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    /** What the invite screen opens once Weibo is bound. */
    private static Intent weiboFriends() {
        // Set before InviteActivity is built, so its Weibo entry is tapped in the bound state.
        LeheApplication.filterParams.setWeiboBound(true);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.tvInviteWeibo).performClick();
        return shadowOf(invite).getNextStartedActivity();
    }

    private static FriendRowHolder row(ListView list, String name) {
        // The scan starts after the header rows, so only friend rows are checked. It returns null
        // when no row shows the name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            // Each row view keeps its FriendRowHolder as its tag.
            if (view != null && name.equals(((FriendRowHolder) view.getTag()).name.getText().toString())) {
                return (FriendRowHolder) view.getTag();
            }
        }
        return null;
    }

    @Test
    public void listsWeiboFriendsFromTheServerAndInvitesOne() throws Exception {
        SnsFriendActivity screen = Robolectric.buildActivity(SnsFriendActivity.class, weiboFriends()).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        TestDevice.waitFor(() -> list.getVisibility() == View.VISIBLE);
        FriendRowHolder friend = row(list, "甜食控");
        assertEquals(screen.getString(R.string.friend_not_joined), row(list, "辣妹子").status.getText().toString());
        assertEquals(screen.getString(R.string.friend_butn_invite), friend.inviteButton.getText().toString());

        friend.inviteButton.performClick();
        TestDevice.waitFor(() -> screen.getString(R.string.invite_friend_succed).equals(ShadowToast.getTextOfLatestToast()));
        // The row is rendered again, so the new label must come from the adapter's data and not
        // from the button that was tapped.
        assertEquals(screen.getString(R.string.friend_butn_invited), row(list, "甜食控").inviteButton.getText().toString());
        boolean invited = false;
        for (Object o : ShakeApi.getInstance(screen).fetchInviteList(ShareType.Weibo)) {
            // A match needs the friend's name as mode and STATUS_ONE as rule. The |= keeps the
            // result true once any entry matches.
            invited |= "甜食控".equals(((Consent) o).getMode()) && Consent.STATUS_ONE.equals(((Consent) o).getRule());
        }
        assertTrue(invited);
    }

    @Test
    public void withoutNetworkTheErrorIsShownAndTheListStaysHidden() {
        Intent intent = weiboFriends();
        ConnectivityManager cm = (ConnectivityManager) LeheApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the intent is built, so only the friends screen's own
        // load fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        SnsFriendActivity screen = Robolectric.buildActivity(SnsFriendActivity.class, intent).setup().get();
        String error = screen.getString(R.string.CommonError, screen.getString(R.string.CommonException));
        TestDevice.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.listView).getVisibility());
    }
}
