/*
 * Shows a list of vendors picked by the search condition passed in EXTRA_SHAKERS, with a dish name
 * or a street as the title and a random or given vendor background. loadVendors starts one of
 * three background tasks according to the condition's district value, and each task reports back
 * through the shared RequestCallback, which feeds showVendors. showVendors replaces the list,
 * advances requestPage so the next load asks for the following page, and reveals rows one by one.
 * A new load is started when MediaPlayer playback finishes, and the shake sensor is registered
 * only while the screen is resumed.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.listener.ShakeDetector;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.task.LoadByIdTask2;
import com.beldavio.food.task.LoadWithKeyTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.task.UpdateRecordTask;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.VendorListType;
import com.beldavio.food.util.VendorViews;
import com.beldavio.food.views.StrokeTextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalVendorActivity extends NotifyBaseActivity
  implements MediaPlayer.OnCompletionListener
{
  private View scrollLayout;
  LinearLayout listLayout;
  int backgroundId;
  Bitmap background;
  private StrokeTextView titleView;
  private Button leftButton;
  private Button rightButton;
  ShakeDetector shakeDetector;
  /**
   * Page index sent as the first task argument; it starts at 0 and grows by one only when a
   * non-empty vendor list arrives.
   */
  int requestPage = 0;
  /**
   * Counts the non-empty loads shown; each fade-in task is handed the value that was current when
   * it was scheduled.
   */
  int loadCount = 0;
  /**
   * One callback instance is shared by all three load tasks.
   */
  RequestCallback listener = (RequestCallback)new LocalVendorCallback(this);

  LoadingDialog loadingDialog = new LoadingDialog(this);
  private SearchCondition shakers;
  private String dishName;
  /**
   * Holds webDialogUrl from onCreate until showTipDialog clears it.
   */
  String tipText;

  /**
   * Opens the page that the notification which started this screen points at
   * (EXTRA_WEBDIALOG_URL); only once.
   */
  static void showTipDialog(LocalVendorActivity activity, DialogInterface.OnDismissListener dismissListener)
  {
    // The copy of webDialogUrl is cleared before the notify dialog is shown with a null first
    // argument.
    activity.tipText = null;
    activity.showNotifyDialog(null, dismissListener);
  }

  /**
   * An empty or null list leaves the current rows in place and only shows a toast.
   */
  static void showVendors(LocalVendorActivity activity, ArrayList vendors)
  {
    if (vendors != null && vendors.size() > 0) {
      // Old rows are removed only once a non-empty result is known, so a failed reshake keeps the
      // previous list.
      activity.listLayout.removeAllViews();
      activity.requestPage++;
      activity.loadCount++;
      // Snapshot taken after the increment, so every row of this load gets the same number.
      int currentLoad = activity.loadCount;
      for (int index = 0; index < vendors.size(); index++) {
        Food vendor = (Food)vendors.get(index);
        // A null entry is skipped but still uses up its index, so the next row's delay is not
        // shortened.
        if (vendor == null) {
          AppUtils.logDebug("LEHE_FOOD", "vendor is null");
          continue;
        }
        View view = VendorViews.bindVendorView(activity, null, vendor, VendorListType.Recommend);
        // Rows start hidden and are made visible by the delayed task.
        view.setVisibility(View.GONE);
        activity.listLayout.addView(view);
        // each item is revealed with a delay that grows with its position
        new Handler().postDelayed(new LocalVendorFadeInTask(activity, currentLoad, view), index * 150);
        view.findViewById(R.id.layoutItem).setOnClickListener(new LocalVendorClickListener(activity, vendor));
      }
    } else {
      AppUtils.showToast(activity, R.string.shake_shakers_vendors_zero);
    }
  }

  /**
   * Picks the task by district value: the first gets the page and area, the second the page and
   * dish name, the third only the page; any other value starts no load.
   */
  private void loadVendors()
  {
    if (SearchCondition.VALUE_ONE.equals(this.shakers.getDistrict())) {
      TaskExecutor.executeTask(new UpdateRecordTask(this, this.listener), new Serializable[] { Integer.valueOf(this.requestPage), this.shakers.getArea() });
    } else if (SearchCondition.VALUE_TWO.equals(this.shakers.getDistrict())) {
      TaskExecutor.executeTask(new LoadWithKeyTask(this, this.listener), new Serializable[] { Integer.valueOf(this.requestPage), this.dishName });
    } else if (SearchCondition.VALUE_THREE.equals(this.shakers.getDistrict()))
    {
      TaskExecutor.executeTask(new LoadByIdTask2(this, this.listener), new Integer[] { Integer.valueOf(this.requestPage) });
    }
  }

  public final void resumeShake() {
    this.shakeDetector.setFree();
  }

  public final void pauseShake() {
    this.shakeDetector.setBusy();
  }

  /**
   * Each completed playback triggers a fresh load for the next page.
   */
  public void onCompletion(MediaPlayer arg0)
  {
    loadVendors();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vendor_list);
    this.shakeDetector = new ShakeDetector(this, this);

    this.shakers = ((SearchCondition)getIntent().getSerializableExtra("EXTRA_SHAKERS"));
    this.dishName = getIntent().getStringExtra("EXTRA_DISH");
    // webDialogUrl is read here, after super.onCreate has run.
    this.tipText = this.webDialogUrl;
    this.scrollLayout = findViewById(R.id.scrollLayout);
    this.listLayout = ((LinearLayout)findViewById(R.id.listLayout));

    // With no background extra, -1 comes back and a random id from AppUtils.randomInt(4) is used
    // instead.
    this.backgroundId = getIntent().getIntExtra("EXTRA_VENDOR_BACKGROUND", -1);
    if (this.backgroundId == -1) {
      this.backgroundId = AppUtils.randomInt(4);
    }
    this.background = ImageResources.loadVendorBitmap(this, this.backgroundId);
    this.scrollLayout.setBackgroundDrawable(new BitmapDrawable(this.background));
    // Dropping the reference makes onDestroy skip recycle, so the bitmap still drawn by the
    // background drawable is never recycled while in use.
    this.background = null;
    this.leftButton = ((Button)findViewById(R.id.butnLeft));
    this.leftButton.setVisibility(View.VISIBLE);
    this.leftButton.setText(R.string.header_butn_back);
    this.leftButton.setOnClickListener(new LocalVendorCloseListener(this));

    this.titleView = ((StrokeTextView)findViewById(R.id.mainTitle));
    this.titleView.setVisibility(View.VISIBLE);
    // An empty or missing dish name falls back to the condition's street as the title.
    if (!TextUtils.isEmpty(this.dishName))
      this.titleView.setText(this.dishName);
    else {
      this.titleView.setText(this.shakers.getStreet());
    }
    this.titleView.stroke = true;
    this.rightButton = ((Button)findViewById(R.id.butnRight));
    this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_reshake, 0, 0);
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightButton.setText(R.string.header_butn_reshake);
    this.rightButton.setOnClickListener(new LocalVendorReshakeListener(this));
    findViewById(R.id.titleLine).setVisibility(View.GONE);

    // The first load runs with requestPage 0.
    loadVendors();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    if (this.background != null) {
      this.background.recycle();
      this.background = null;
    }
  }

  protected void onPause()
  {
    // The sensor is released while paused and registered again in onResume.
    this.shakeDetector.unregisterSensor();
    StatisticsManager.startStatistics(this);
    super.onPause();
  }

  protected void onResume()
  {
    this.shakeDetector.registerSensor();
    StatisticsManager.stopStatistics(this);
    super.onResume();
  }
}
