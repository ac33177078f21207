/*
 * Hosts two embedded activities, NearbyActivity as tab "Main" and DiscoveryActivity as tab
 * "RunManager", under a header of two text buttons, each with its own indicator view.
 * startClickAnim compares checkedId with previousCheckedId; on a change it slides an indicator for
 * 200 ms, swaps indicators after 100 ms, and selects tab 1 for the shake button or tab 0
 * otherwise. onCreate starts on the favourite tab by clicking its button and picks a vendor
 * background index from the intent or at random. Pause and resume are forwarded to the embedded
 * activities through the LocalActivityManager. As a NotifyBaseTabActivity it also cancels an
 * incoming notification and holds the shaker receiver while resumed.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldavio.food.NotifyBaseTabActivity;
import com.beldavio.food.R;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.util.AppUtils;

public class NearHomeActivity extends NotifyBaseTabActivity {

    TextView favouriteButton;
    TextView shakeButton;
    int checkedId = R.id.butnFavourite;
    /**
     * Both ids start equal, so startClickAnim called before any change only logs.
     */
    int previousCheckedId = checkedId;
    /**
     * Never reassigned in this class, so onCreate always takes the favourite branch.
     */
    private int initialTab = 0;
    /**
     * True while the indicator is moving; stopAnimating sets it back to false.
     */
    boolean animating = false;
    TextView activeIndicator = null;
    TextView inactiveIndicator = null;
    TextView favouriteIndicator;
    TextView shakeIndicator;
    Bitmap backgroundBitmap;
    TabHost tabHost;
    int vendorBackground;

    static boolean stopAnimating(NearHomeActivity activity) {
        activity.animating = false;
        return false;
    }

    // Slides the tab indicator towards the newly checked button and switches the tab
    static void startClickAnim(NearHomeActivity activity) {
        // An unchanged selection starts no animation and does not switch tabs.
        if (activity.previousCheckedId == activity.checkedId) {
            AppUtils.logDebug("MEALFINDER", "startClickAnim same id, " + activity.previousCheckedId);
        } else {
            activity.animating = true;
            int direction;
            if (activity.checkedId == R.id.butnFavourite) {
                // Choosing favourite moves the shake indicator one of its own widths to the left
                // (direction -1); choosing shake moves the favourite indicator one width to the
                // right.
                activity.activeIndicator = activity.shakeIndicator;
                activity.inactiveIndicator = activity.favouriteIndicator;
                direction = -1;
            } else if (activity.checkedId == R.id.butnShake) {
                activity.activeIndicator = activity.favouriteIndicator;
                activity.inactiveIndicator = activity.shakeIndicator;
                direction = 1;
            } else {
                // Any other id gives no movement and leaves both indicator fields as they were.
                direction = 0;
            }
            AppUtils.logDebug("MEALFINDER", "mPrevCheckId, " + activity.previousCheckedId);
            AppUtils.logDebug("MEALFINDER", "mCheckId, " + activity.checkedId);
            // With RELATIVE_TO_SELF, the X end value is direction times the view's width, and
            // fillAfter keeps the view at that end position.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, direction, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setFillAfter(true);
            animation.setDuration(200);
            animation.setAnimationListener(new IndicatorAnimationListener(activity));
            activity.activeIndicator.startAnimation(animation);
            // The swap runs 100 ms in, halfway through the 200 ms slide.
            new Handler().postDelayed(new IndicatorSwapRunnable(activity), 100);
            // Matches the tab order added in onCreate: "Main" is index 0 and "RunManager" is index
            // 1.
            int tab = activity.checkedId == R.id.butnShake ? 1 : 0;
            activity.tabHost.setCurrentTab(tab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_home);

        favouriteIndicator = (TextView) findViewById(R.id.butnAnim1);
        shakeIndicator = (TextView) findViewById(R.id.butnAnim3);

        favouriteButton = (TextView) findViewById(R.id.butnFavourite);
        shakeButton = (TextView) findViewById(R.id.butnShake);
        favouriteButton.setOnClickListener(new TabButtonClickListener(this, (byte) 0));
        // Both buttons share the same listener class, each with its own instance.
        shakeButton.setOnClickListener(new TabButtonClickListener(this, (byte) 0));
        if (initialTab == 0) {
            checkedId = R.id.butnFavourite;
            favouriteButton.setTextColor(getResources().getColor(R.color.black));
            shakeButton.setTextColor(getResources().getColor(android.R.color.white));
            favouriteIndicator.setVisibility(View.VISIBLE);
            shakeIndicator.setVisibility(View.INVISIBLE);
        } else if (initialTab == 1) {
            checkedId = R.id.butnShake;
            favouriteButton.setTextColor(getResources().getColor(android.R.color.white));
            shakeButton.setTextColor(getResources().getColor(R.color.black));
            favouriteIndicator.setVisibility(View.INVISIBLE);
            shakeIndicator.setVisibility(View.VISIBLE);
        }

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before addTab on a TabHost found by id.
        tabHost.setup();
        TabHost.TabSpec shakeTab = null;
        TabHost.TabSpec nearTab = null;
        nearTab = tabHost.newTabSpec("Main");
        nearTab.setIndicator(getString(R.string.header_butn_nearby), getResources().getDrawable(R.drawable.ico_about_deco));
        nearTab.setContent(new Intent(this, NearbyActivity.class));

        shakeTab = tabHost.newTabSpec("RunManager");
        shakeTab.setIndicator(getString(R.string.shake_discovery), getResources().getDrawable(R.drawable.ico_cai));
        shakeTab.setContent(new Intent(this, DiscoveryActivity.class));

        tabHost.addTab(nearTab);
        tabHost.addTab(shakeTab);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        // Clicks the favourite button only after both tabs exist, so its listener runs against a
        // ready TabHost.
        favouriteButton.performClick();
        vendorBackground = getIntent().getIntExtra("EXTRA_VENDOR_BACKGROUND", -1);
        // -1 means the extra was absent, and a random index from AppUtils.randomInt(4) is used
        // instead.
        if (vendorBackground == -1) {
            vendorBackground = AppUtils.randomInt(4);
        }

        backgroundBitmap = ImageResources.loadVendorBitmap(this, vendorBackground);

        findViewById(R.id.titleLine).setVisibility(View.GONE);
        findViewById(R.id.layoutGroup).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutTitleBg).setBackgroundDrawable(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes isFinishing() so the embedded tab activities know whether this host is finishing.
        getLocalActivityManager().dispatchPause(isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLocalActivityManager().dispatchResume();
    }

}
