/*
 * Shows a grid screen over a vendor background image and, on creation, submits an AddRecordTask
 * whose result goes to ShakeTopTaskListener. Before submitting, startShake checks the selected
 * location. If that location is invalid, it shows a toast and closes with the back transition.
 * Pressing Enter on the grid calls startShake again. The background bitmap is loaded in onCreate
 * and recycled in onDestroy.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.ExtraList;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.task.AddRecordTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

import java.io.Serializable;

public class ShakeTopActivity extends NotifyBaseActivity implements View.OnKeyListener {

    private View baseLayout;
    private Button backButton;
    private StrokeTextView titleView;
    int background;
    private Bitmap backgroundBitmap;
    GridView listView;
    ExtraList topList;
    LoadingDialog loadingDialog;

    /**
     * Submits the task with a ClientInfo whose token is "0", plus null and 0 as its other
     * arguments. Any exception while checking or submitting is logged, and the loading dialog is
     * dismissed.
     */
    private void startShake() {
        try {
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                AppUtils.showToast(this, R.string.shake_top_no_location);
                finishWithTransition();
            } else {
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.setToken("0");
                TaskExecutor.executeTask(new AddRecordTask(this, new ShakeTopTaskListener(this)),
                        new Serializable[]{clientInfo, null, Integer.valueOf(0)});
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            e.printStackTrace();
            loadingDialog.dismissDialog();
        }
    }

    /**
     * finish comes first and overridePendingTransition right after it, so the back animations
     * apply to this close, the same pair onBackPressed uses.
     */
    final void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.back_incoming, R.anim.back_outgoing);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_incoming, R.anim.back_outgoing);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.shake_top);

        loadingDialog = new LoadingDialog(this);

        listView = (GridView) findViewById(R.id.myGrid);

        // Enter on the list starts the request again (onKey).
        listView.setOnKeyListener(this);

        baseLayout = findViewById(R.id.layoutBase);
        // An extra of -1, or no extra at all, picks a background index through
        // AppUtils.randomInt(4).
        background = getIntent().getIntExtra("EXTRA_VENDOR_BACKGROUND", -1);
        if (background == -1) {
            background = AppUtils.randomInt(4);
        }
        backgroundBitmap = ImageResources.loadVendorBitmap(this, background);
        baseLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

        backButton = (Button) findViewById(R.id.butnLeft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.header_butn_back);
        backButton.setOnClickListener(new ShakeTopRefreshClickListener(this));

        titleView = (StrokeTextView) findViewById(R.id.mainTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.header_title_shake_top);
        titleView.stroke = true;

        View headerLine = findViewById(R.id.titleLine);
        headerLine.setVisibility(View.GONE);

        startShake();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap was created here for the layout background, so it is recycled once the
        // activity is destroyed and the field is cleared.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter triggers a resend, so a single press does not submit twice.
        // Returning false leaves the event to other handlers.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            startShake();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.startStatistics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.stopStatistics(this);
    }
}
