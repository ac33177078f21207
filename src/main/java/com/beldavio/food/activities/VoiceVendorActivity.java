/*
 * Shows the vendors from the "EXTRA_VENDOR_LIST" section in the intent, one row per Food, over a
 * vendor background, with the section subtitle highlighted in the keyword line. Rows are added
 * hidden and revealed one after another by delayed VoiceVendorShowViewTask posts, each carrying
 * the request id that was current when it was posted. A ShakeDetector is registered only while the
 * screen is resumed. When a MediaPlayer reports completion and a location is selected, a
 * ListFilterTask searches for the subtitle, and its result goes to VoiceVendorShakeCallback.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.ShakeDetector;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.model.Section;
import com.beldavio.food.task.ListFilterTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextHighlighter;
import com.beldavio.food.util.VendorListType;
import com.beldavio.food.util.VendorViews;
import com.beldavio.food.views.StrokeTextView;

import java.io.Serializable;
import java.util.List;

public class VoiceVendorActivity extends Activity implements MediaPlayer.OnCompletionListener {
	private Section vendorList;
	private List vendors;
	private View baseLayout;
	int backgroundId = -1;
	private Bitmap backgroundBitmap;
	ShakeDetector shakeDetector;
	private LinearLayout resultLayout;
	private TextView keywordView;
	private Button backButton;
	private Button reshakeButton;
	private StrokeTextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.voice_vendor);

		this.shakeDetector = new ShakeDetector(this, this);
		this.vendorList = (Section) this.getIntent().getSerializableExtra("EXTRA_VENDOR_LIST");
		if (vendorList == null) {
			AppUtils.logDebug("LEHE_FOOD", "vv is null.");
			this.finish();
		}

		this.vendors = this.vendorList.getItems();
		if (this.vendors == null || this.vendors.size() <= 0) {
			AppUtils.logDebug("LEHE_FOOD", "list is null.");
			this.finish();
		}

		this.baseLayout = this.findViewById(R.id.baseLayout);
		this.resultLayout = (LinearLayout) this.findViewById(R.id.listLayout);
		this.keywordView = (TextView) this.findViewById(R.id.tvKeyword);
		// The title is set first and the subtitle is then highlighted in the same view.
		keywordView.setText(vendorList.getTitle());
		TextHighlighter.highlightKeyword(keywordView, vendorList.getSubtitle());

		// -1 means no background index was passed in; a random one is then chosen and kept in
		// backgroundId.
		this.backgroundId = getIntent().getIntExtra("EXTRA_VENDOR_BACKGROUND", -1);
		if (backgroundId == -1) {
			this.backgroundId = AppUtils.randomInt(4);
		}
		backgroundBitmap = ImageResources.loadVendorBitmap(this, backgroundId);
		baseLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

		this.showVendors(this.vendors);

		this.backButton = (Button) this.findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		this.backButton.setText(R.string.header_butn_back);
		this.backButton.setOnClickListener(new VoiceVendorBackClickListener(this));
		this.titleView = (StrokeTextView) this.findViewById(R.id.mainTitle);
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText(R.string.header_title_result);
		this.titleView.stroke = true;
		this.reshakeButton = (Button) this.findViewById(R.id.butnRight);
		this.reshakeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_reshake, 0, 0);
		reshakeButton.setVisibility(View.VISIBLE);
		reshakeButton.setText(R.string.header_butn_reshake);
		reshakeButton.setOnClickListener(new VoiceVendorRefreshClickListener(this));

		findViewById(R.id.titleLine).setVisibility(View.GONE);
	}

	/**
	 * Counts showVendors calls; each reveal task is given the value from its own call, so tasks
	 * from an earlier call can be told apart from later ones.
	 */
	int requestId = 0;

	/**
	 * A null or empty list only shows a toast and leaves the current rows in place.
	 */
	final void showVendors(final List vendors) {
		if (vendors == null || vendors.size() <= 0) {
			AppUtils.showToast(this, R.string.shake_shakers_vendors);
		} else {
			try {
				// Removes children from the end down to index 1, so child 0 stays: with 4 children
				// it removes 3, 2 and then 1, and working from the end keeps the remaining indices
				// valid.
				for (int i = this.resultLayout.getChildCount() - 1; i > 0; i--) {
					this.resultLayout.removeViewAt(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.requestId++;
			int currentRequest = this.requestId;
			for (int i = 0; i < vendors.size(); i++) {
				final Food pojo = (Food) vendors.get(i);
				View view = null;
				if (pojo == null) {
					AppUtils.logDebug("LEHE_FOOD", "vendor is null");
				} else {
					// Each row is bound as a Recommend-type vendor view and added hidden, so the
					// delayed task can reveal it.
					view = VendorViews.bindVendorView(this, view, pojo, VendorListType.Recommend);
					view.setVisibility(View.GONE);
					this.resultLayout.addView(view);
					// A row shows i * 150 ms after this call, so the third row (i = 2) appears at
					// 300 ms; null items still use up an index, which leaves a gap in the timing.
					new Handler().postDelayed(new VoiceVendorShowViewTask(this, currentRequest, view), i * 150);

					View layoutItemView = view.findViewById(R.id.layoutItem);
					// Taps on the row's inner layoutItem, not the whole row, go to a share
					// listener bound to this Food.
					layoutItemView.setOnClickListener(new VoiceVendorShareClickListener(this, pojo));
				}
			}
		}
	}

	/**
	 * The most recently started search, set in onCompletion.
	 */
	public ListFilterTask searchTask = null;

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Without a valid selected location, only a toast is shown and no search starts.
		if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
			AppUtils.showToast(this, R.string.search_no_location);
		} else {
			String searchWord = this.vendorList.getSubtitle();
			this.searchTask = new ListFilterTask(this, new VoiceVendorShakeCallback(this, (byte) 0));
			// The task gets two Serializable arguments: the parameters built from the global
			// filterParams and the subtitle as the search word.
			TaskExecutor.executeTask(this.searchTask, new Serializable[] { LeheApplication.filterParams.buildParams(this), searchWord });
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled after super.onDestroy, and the field is cleared so it is not
		// recycled twice.
		if (this.backgroundBitmap != null) {
			this.backgroundBitmap.recycle();
			this.backgroundBitmap = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.stopStatistics(this);
		// The shake sensor is registered on resume and unregistered on pause, so shakes are only
		// detected while this screen is in the foreground.
		this.shakeDetector.registerSensor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.startStatistics(this);
		this.shakeDetector.unregisterSensor();
	}

	/**
	 * Only calls shakeDetector.setFree(); no MediaPlayer is touched here.
	 */
	public final void restartPlayback() {
		this.shakeDetector.setFree();
	}
}
