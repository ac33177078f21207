/*
 * Lists vendors near the user in a scrolling container, with a sort panel, pull-to-refresh at the
 * top, load-more at the bottom and a shake detector. reload stamps a new transId, clears the list,
 * shows a progress dialog and runs NearbyVendorTask with transId and sortType. Listener classes
 * built with this activity route clicks, refreshes, scroll and panel events back to its
 * package-private methods. Shake sensing and the shared map manager follow the activity lifecycle.
 */
package com.beldavio.food.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.BaseActivity;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.ShakeDetector;
import com.beldavio.food.model.Food;
import com.beldavio.food.task.NearbyVendorTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.SortPanel;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.VendorListType;
import com.beldavio.food.util.VendorViews;
import com.beldavio.food.views.PullToRefreshView;
import com.beldavio.food.views.StrokeTextView;
import com.beldavio.food.views.VerticalScrollView;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    private Button sortButton;
    private Button mapButton;
    private Button leftButton;
    LinearLayout vendorContainer;

    SortPanel sortPopup;
    PullToRefreshView refreshView;
    VerticalScrollView scrollView;
    StrokeTextView titleView;
    private TextView infoView;
    // 1 distance, 2 book seat, 3 coupon, 4 hot
    int sortType = 1;
    /**
     * Cleared together with the views by clearVendors; addVendorViews adds views only and does not
     * add to it.
     */
    ArrayList vendors = new ArrayList();
    /**
     * Set to the current time on every reload and sent with each load request.
     */
    long transId;
    LoadingDialog progress = new LoadingDialog(this);
    ShakeDetector shakeDetector;

    /**
     * A null or empty list adds nothing. Each vendor gets a Recommend-style row whose item layout
     * opens it through NearbyVendorClickListener.
     */
    void addVendorViews(List list) {
        if (list != null && list.size() > 0) {
            for (Food vendor : (List<Food>) list) {
                View view = VendorViews.bindVendorView(this, null, vendor, VendorListType.Recommend);
                view.findViewById(R.id.layoutItem).setOnClickListener(new NearbyVendorClickListener(this, vendor));
                vendorContainer.addView(view);
            }
        }
    }

    final void clearVendors() {
        vendorContainer.removeAllViews();
        vendors.clear();
    }

    /**
     * The debug log prints the previous transId, because the new one is assigned on the next line.
     */
    final void reload() {
        AppUtils.logDebug("LEHE_FOOD", "nearby, setTransId:" + transId);
        transId = System.currentTimeMillis();
        if (LeheApplication.debug) AppUtils.showToast(this, "nearby.setTransId() " + transId);
        long thisTransId = transId;
        clearVendors();
        progress.showDialogRes(R.string.shaking, true);
        loadVendors();
    }

    final void loadVendors() {
        NearbyVendorLoadCallback callback = new NearbyVendorLoadCallback(this);
        // Both values go to the task as one Number array: transId boxed as a Long and sortType as
        // an Integer.
        TaskExecutor.executeTask(new NearbyVendorTask(this, callback), new Number[]{transId, sortType});
    }

    final void closePage() {
        finish();
        overridePendingTransition(R.anim.back_incoming, R.anim.back_outgoing);
    }

    /**
     * A sortType outside 1 to 4 makes the tip visible but leaves its earlier text.
     */
    final void updateSortText() {
        TextView sortTipView = (TextView) findViewById(R.id.sort_text);
        sortTipView.setVisibility(View.VISIBLE);
        if (sortType == 1)
            sortTipView.setText(R.string.sort_distance_tip);
        else if (sortType == 2)
            sortTipView.setText(R.string.sort_bookseat_tip);
        else if (sortType == 3)
            sortTipView.setText(R.string.sort_coupon_tip);
        else if (sortType == 4)
            sortTipView.setText(R.string.sort_hot_tip);
    }


    /**
     * Shaking is free again once a load ends or the sort panel closes; the reload's progress
     * dialog goes with it.
     */
    public final void hideLoading() {
        shakeDetector.setFree();
        progress.dismissDialog();
    }

    /**
     * Counterpart of hideLoading; it marks the shake detector busy and does not open the progress
     * dialog.
     */
    public final void showLoading() {
        shakeDetector.setBusy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_incoming, R.anim.back_outgoing);
    }

    /**
     * When playback ends and no refresh is running, scrolls to the bottom and starts the footer
     * refresh handled by NearbyLoadMoreListener.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!refreshView.isRefreshing()) {
            scrollView.smoothScrollTo(0, vendorContainer.getHeight());
            refreshView.startFooterRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby);
        shakeDetector = new ShakeDetector(this, this);
        shakeDetector.setShakeListener(new NearbyEmptyCallback(this));



        mapButton = (Button) findViewById(R.id.butnNearbyInfo);
        leftButton = (Button) findViewById(R.id.butnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.header_butn_back);
        leftButton.setOnClickListener(new NearbySearchClickListener(this));
        titleView = (StrokeTextView) findViewById(R.id.mainTitle);
        titleView.setText(R.string.header_butn_near_vendor);
        titleView.stroke = true;
        titleView.setVisibility(View.VISIBLE);
        updateSortText();
        findViewById(R.id.mainTitle).setOnClickListener(new NearbyRetryClickListener(this));
        findViewById(R.id.sort_text).setOnClickListener(new NearbyReloadClickListener(this));
        sortButton = (Button) findViewById(R.id.butnRight);
        sortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_sort, 0, 0);
        sortButton.setText(R.string.header_butn_sort);
        sortButton.setVisibility(View.VISIBLE);
        sortButton.setOnClickListener(new NearbyRefreshClickListener(this));

        try {
            refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
            vendorContainer = (LinearLayout) findViewById(R.id.layout_vendors);
            scrollView = (VerticalScrollView) findViewById(R.id.scrollview);
            refreshView.setOnFooterRefreshListener(new NearbyLoadMoreListener(this));
            refreshView.setOnHeaderRefreshListener(new NearbyPullRefreshListener(this));
            scrollView.setScrollListener(new NearbyStatusListener(this));
            sortPopup = new SortPanel(this, findViewById(R.id.layout_sort));
            sortPopup.setListener(new NearbyStateListener(this));



            infoView = (TextView) findViewById(R.id.tvNearbyInfo);
            mapButton.setText(R.string.header_butn_map);
            infoView.setText(getString(R.string.nearby_info, getString(R.string.header_butn_map)));
            mapButton.setOnClickListener(new NearbyOpenMapClickListener(this));

            // The first load starts only if every view above was found; an exception skips it and
            // is only printed.
            reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back first collapses an open sort panel and closes the page only when it is already
        // collapsed. In both cases the key is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sortPopup.isCollapsed())
                closePage();
            else
                sortPopup.collapse();
            result = false;
            return result;
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void onPause() {
        // Switched off before pausing so ShakeActivity sees it cleared during this screen's pause.
        ShakeActivity.resumeEnabled = false;
        super.onPause();
        if (shakeDetector != null)
            shakeDetector.unregisterSensor();
        StatisticsManager.startStatistics(this);

        LeheApplication app = (LeheApplication) getApplication();
        // mapManager stays null until a map screen such as NavigationActivity creates it, hence
        // the check here and in onResume.
        if (app.mapManager != null)
            app.mapManager.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shakeDetector != null)
            shakeDetector.registerSensor();
        StatisticsManager.stopStatistics(this);
        LeheApplication app = (LeheApplication) getApplication();
        if (app.mapManager != null)
            app.mapManager.start();
    }
}
