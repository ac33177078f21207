/*
 * Checks the eater's card screen, started directly by its intent, against the values ShakeApi
 * returns for the same card. setUp starts TestDevice and keeps the application context and the
 * ShakeApi instance that all tests use. tearDown passes null to the same Weibo grant call that the
 * binding test makes with a token bundle. Tests wait with TestDevice.waitFor for the asynchronous
 * load, then compare view texts, the grade drawable, the cached personCard preferences and the
 * next started activity.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Restaurant;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The eater's card: the server's grade and counts, its picture, the favourites, Weibo binding. */
@RunWith(RobolectricTestRunner.class)
public class EaterResultActivityTest {
    private Context app;
    private ShakeApi api;

    @Before
    public void setUp() {
        TestDevice.start();
        app = RuntimeEnvironment.getApplication();
        api = ShakeApi.getInstance(app);
    }

    @After
    public void tearDown() {
        com.weibo.sdk.android.a.a_2.grant(null);
    }

    /** Nothing in the app opens this screen; it is started by its intent. */
    private EaterResultActivity open() {
        return Robolectric.buildActivity(EaterResultActivity.class, new Intent(app, EaterResultActivity.class)).setup().get();
    }

    /**
     * Reads the text of a TextView by its id. A cast failure means the id does not belong to a
     * TextView.
     */
    private static String text(EaterResultActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersCardWithItsGradePictureAndKeepsIt() {
        api.favoriteVendor("1004", 1);
        // The Restaurant model carries the card's fields under other names, as the assertions map
        // them: the favourite count is in phone, the name in district, the grade in imageUrl, the
        // message in landmark and the picture URL in shopId.
        Restaurant card = api.fetchShakeCard("", 0);
        EaterResultActivity a = open();
        // Waiting for the count shows that the load has finished before any other field is read.
        TestDevice.waitFor(() -> text(a, R.id.collection_count).equals(card.getPhone()));
        assertEquals(card.getDistrict(), text(a, R.id.eater_name));
        // The grade selects a drawable named rate_class followed by the grade, and the background
        // must have been created from that resource id.
        int picture = a.getResources().getIdentifier("rate_class" + card.getImageUrl(), "drawable", a.getPackageName());
        assertEquals(picture, shadowOf(a.findViewById(R.id.eater_type).getBackground()).getCreatedFromResId());
        assertEquals(card.getLandmark(), text(a, R.id.tvEaterMessage));
        // The loaded name is also cached in the personCard preferences, and the offline test reads
        // from that same cache.
        assertEquals(card.getDistrict(), a.getSharedPreferences("personCard", 0).getString("name", null));

        a.findViewById(R.id.layoutFavourite).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.eater_image).performClick();
        Intent picture2 = shadowOf(a).getNextStartedActivity();
        assertEquals(PopSingleImageDialog.class.getName(), picture2.getComponent().getClassName());
        assertEquals(card.getShopId(), picture2.getStringExtra("EXTRA_URL"));
        a.findViewById(R.id.tvEaterClose).performClick();
        // Close sets the bottom layout to INVISIBLE rather than GONE, so the layout keeps its
        // space.
        assertEquals(View.INVISIBLE, a.bottomLayout.getVisibility());
    }

    @Test
    public void bindingWeiboReloadsTheCardWithTheAccount() {
        Bundle token = new Bundle();
        token.putString("access_token", "t-eater");
        token.putString("expires_in", "86400");
        token.putString("uid", "w-eater");
        // The bundle holds the access token, an expiry of 86400 seconds (one day) and the uid that
        // the account label must show after binding.
        com.weibo.sdk.android.a.a_2.grant(token);
        EaterResultActivity a = open();
        // The click happens only after the profile helper's dialog has closed, once the first load
        // is over.
        TestDevice.waitFor(() -> !a.profileHelper.isDialogShowing());
        a.findViewById(R.id.layoutWeibo).performClick();
        TestDevice.waitFor(() -> "w-eater".equals(text(a, R.id.weibo_account)));
    }

    @Test
    public void offlineTheCachedCardStays() throws Exception {
        // commit writes the cached name and favourite count synchronously, before the screen reads
        // them.
        app.getSharedPreferences("personCard", 0).edit().putString("name", "上次的我").putString("favvendors", "7").commit();
        // With no active network the screen must show the cached card and stay open.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EaterResultActivity a = open();
        TestDevice.waitFor(() -> !a.profileHelper.isDialogShowing());
        assertEquals("上次的我", text(a, R.id.eater_name));
        assertEquals("7", text(a, R.id.collection_count));
        assertFalse(a.isFinishing());
    }
}
