/*
 * Lays out recommendation items as tappable tiles, nine per pager page, with one dot per page in
 * the tab group, and zooms a tapped tile into a full-screen vendor list. onClick places an
 * absolutely positioned copy of the tile in baseLayout, then scales it about 3x while translating
 * it toward the origin. zoomToCenter and the fade in transitionIn undo this zoom. The static
 * pageState (Min, Translating, Max) gates taps, back handling and whether the shake detector is
 * marked busy or free. Vendor data arrives from tasks started through TaskExecutor, and the
 * package-level static helpers let other classes drive these steps by passing the activity in.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldavio.food.util.AppConfig;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.task.ListFilterTask;
import com.beldavio.food.task.SaveLocationTask2;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.task.UpdateRecordTask;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TabType;
import com.beldavio.food.util.TextHighlighter;
import com.beldavio.food.util.VendorListType;
import com.beldavio.food.util.VendorViews;
import com.beldavio.food.views.HorizontalPager;
import com.beldavio.food.views.OnTabChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends NotifyBaseActivity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener {
	HorizontalPager pager;
	RadioGroup tabGroup;
	AbsoluteLayout baseLayout;
	LinearLayout scrollLayout;
	LinearLayout listLayout;
	View headerView;
	View titleLayout;
	com.beldavio.food.listener.ShakeDetector shakeDetector;
	Button backButton;
	Button voiceButton;
	View rookieOverlay;
	private EditText keywordEdit;
	Bitmap backgroundBitmap;
	/**
	 * Tiles per pager page. onCreate maps item i to the view with id "column" + (i % COUNT) on
	 * page i / COUNT, so item 10 lands on the second page in column1, and each page is searched
	 * for ids column0 to column8.
	 */
	private int COUNT = 9;
	/**
	 * Zoom factor that onClick scales a tile up to and zoomToCenter scales it down from. The
	 * remainder logic treats the grid as three tiles across and three down, so a factor just above
	 * 3 stretches one tile over the whole layout.
	 */
	private float scaleX = 3.01f;
	private float scaleY = 3.01f;
	/**
	 * Address passed to loadVendorDetail when media playback completes; it starts empty.
	 */
	String pendingTag = "";
	com.beldavio.food.model.SearchCondition shakers;
	/**
	 * Static, so it is shared by every instance and outlives this one; onCreate resets it to Min.
	 * onClick ignores taps in Max or Translating, handleBack ignores back during Translating, and
	 * onResume marks the shake detector free only in Max.
	 */
	public static RecommendViewState pageState = RecommendViewState.Min;
	int guideViewId;
	int pageIndex = 0;
	int shakeCount = 0;
	private final OnTabChangeListener pagerListener = new RecommendPageSelectedListener(
			this);
	private final RadioGroup.OnCheckedChangeListener tabCheckListener = new RecommendRadioCheckedListener(
			this);

	/**
	 * Runs UpdateRecordTask with the current pageIndex and the address as parameters, wrapping a
	 * RecommendShakeTask that receives the same address and the view to fill.
	 */
	private void loadVendorDetail(final View v, final String address) {
		TaskExecutor.executeTask(new UpdateRecordTask(this,
				new RecommendShakeTask(this, address, v)), new Serializable[] {
				Integer.valueOf(pageIndex), address });
	}

	/**
	 * Starts a location-based vendor search only when LocationHelper reports a usable selected
	 * location; otherwise it shows a toast and creates no task. The progress dialog is handed to
	 * the callback and is dismissed here only if starting the task throws.
	 */
	static void loadNearbyVendors(RecommendActivity activity, View view) {
		LoadingDialog progress = new LoadingDialog(activity);
		try {
			Location location = LocationHelper.getSelectedLocation();
			if (LocationHelper.isInvalidLocation(location)) {
				com.beldavio.food.util.AppUtils.showToast(activity, R.string.search_no_location);
			} else {
				// Marks the shake detector busy before the search runs.
				activity.resumeLoader();
				TaskExecutor.executeTask(new SaveLocationTask2(activity,
						new RecommendLocationCallback(activity, progress, view)),
						new Location[] { location });
			}
		} catch (Exception e) {
			com.beldavio.food.util.AppUtils.logException(e);
			e.printStackTrace();
			progress.dismissDialog();
		}
	}

	static void startVendorDetail(RecommendActivity activity, View view, String address) {
		activity.loadVendorDetail(view, address);
	}

	/**
	 * Adds one hidden row for each non-null vendor that VendorViews can bind, and schedules each
	 * row to be revealed 150 ms per list index. A null or empty list only shows a toast and leaves
	 * shakeCount unchanged.
	 */
	static void showVendors(RecommendActivity activity, ArrayList list) {
		if (list != null && list.size() > 0) {
			// Each new result set gets its own number so that delayed reveals of older results can be told apart
			activity.shakeCount++;
			int currentShake = activity.shakeCount;
			for (int i = 0; i < list.size(); i++) {
				com.beldavio.food.model.Food vendor = (com.beldavio.food.model.Food) list.get(i);
				View view;
				if (vendor == null) {
					com.beldavio.food.util.AppUtils.logDebug("LEHE_FOOD", "vendor is null");
					view = null;
				} else {
					view = VendorViews.bindVendorView(activity, null, vendor,
							VendorListType.Recommend);
				}
				if (view == null) {
					continue;
				}
				view.setVisibility(View.GONE);
				activity.listLayout.addView(view);
				// The delay comes from the list index, not from the number of rows added, so
				// skipped entries leave gaps: with a null at index 1, the row at index 2 still
				// waits 300 ms.
				new Handler().postDelayed(new RecommendShowViewRunnable(activity,
						currentShake, view), i * 150);
				// The click target is the layoutItem child, so each bound view is expected to
				// contain it.
				view.findViewById(R.id.layoutItem).setOnClickListener(
						new RecommendVendorClickListener(activity, vendor));
			}
		} else {
			com.beldavio.food.util.AppUtils.showToast(activity, R.string.shake_shakers_vendors_zero);
		}
	}

	/**
	 * Always returns 0, the value it stores in pageIndex.
	 */
	static int resetPageIndex(RecommendActivity activity) {
		activity.pageIndex = 0;
		return 0;
	}

	/**
	 * Takes the zoom-back path of transitionIn rather than the fade.
	 */
	static void collapseList(RecommendActivity activity) {
		activity.transitionIn(false);
	}

	static void showShakersDialog(RecommendActivity activity) {
		com.beldavio.food.dialog.VoiceInputDialog dialog = new com.beldavio.food.dialog.VoiceInputDialog(activity);
		dialog.show();
		dialog.setOnDismissListener(new RecommendDialogDismissListener(activity, dialog));
	}

	/**
	 * Reverses onClick's zoom on the tile copy, which is the only child onClick leaves in
	 * baseLayout. It reads row and column from the copy's tag, starts the copy at scale 3.01
	 * shifted up and left by its grid offset, and animates it over 400 ms back to scale 1 at its
	 * own position. The vendor list views are cleared and the scroll layout is hidden before the
	 * animation starts, and RecommendCollapseAnimationListener receives the copy.
	 */
	final void zoomToCenter() {
		int length = 0;
		int width = 0;
		int left = 0;
		int top = 0;

		View selected = baseLayout.getChildAt(0);
		String tag = selected.getTag().toString();
		String[] tags = tag.split(",");
		int currentRow = Integer.parseInt(tags[0]);
		int currentColumn = Integer.parseInt(tags[1]);

		int moveWidth = selected.getWidth();
		int moveHeight = selected.getHeight();

		int currentWidth = baseLayout.getWidth();
		int currentHeight = baseLayout.getHeight();

		Animation an = null;

		// Pixels left over when the layout size is not divisible by 3
		length = currentWidth % 3;
		width = currentHeight % 3;

		// Remainder pixels are absorbed by shifting later columns. A width of 301 gives remainder
		// 1, so columns 1 and 2 shift 1 px; a width of 302 gives remainder 2, so only column 2
		// shifts 2 px. Rows follow the same rule with the height.
		if (length == 1) {
			if (currentColumn != 0) {
				left = 1;
			}
		} else if (length == 2) {
			if (currentColumn == 0 || currentColumn == 1) {
			} else {
				left = 2;
			}
		}

		if (width == 1) {
			if (currentRow != 0) {
				top = 1;
			}
		} else if (width == 2) {
			if (currentRow == 0 || currentRow == 1) {
			} else {
				top = 2;
			}
		}

		listLayout.removeAllViews();
		scrollLayout.removeAllViews();
		scrollLayout.setVisibility(View.GONE);

		ScaleAnimation scale = new ScaleAnimation(scaleX, 1, scaleY, 1);

		// Both animations work from the view's own top-left corner. Starting at -(column * width +
		// left) moves that corner back by the tile's grid offset: tile width 100, column 2 and
		// width remainder 1 give a start x of -201.
		TranslateAnimation trans = new TranslateAnimation(-(moveWidth
				* currentColumn + left), 0, -(moveHeight * currentRow
				+ top), 0);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(scale);
		set.addAnimation(trans);

		set.setDuration(400);
		// Fill-after keeps the final frame drawn after the animation ends, until the listener
		// acts.
		set.setFillAfter(true);

		set.setAnimationListener(new RecommendCollapseAnimationListener(this,
				selected));

		an = set;

		selected.startAnimation(an);
	}

	/**
	 * Returns true only after finishing the activity. During Translating it does nothing. When the
	 * vendor list is visible, it fades back to the grid and returns false. Otherwise, or if
	 * reading scrollLayout throws, it exits with the back transition.
	 */
	final boolean handleBack() {
		boolean goBack = false;
		if (pageState != RecommendViewState.Translating) {
			try {
				if (scrollLayout.getVisibility() == View.VISIBLE) {
					transitionIn(true);
					return goBack;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			exitWithTransition();
			goBack = true;
		}
		return goBack;
	}

	final void exitWithTransition() {
		// overridePendingTransition has to follow finish() directly to replace the default exit
		// animation.
		finish();
		overridePendingTransition(R.anim.back_incoming,
				R.anim.back_outgoing);
	}

	/**
	 * Both shakeDetector helpers do nothing until shakeDetector exists.
	 */
	final void pauseLoader() {
		if (shakeDetector != null)
			shakeDetector.setFree();
	}

	/**
	 * Called on every transitionIn, before each location search, and from onResume outside Max.
	 */
	final void resumeLoader() {
		if (shakeDetector != null)
			shakeDetector.setBusy();
	}

	/**
	 * Fills listLayout with one row per dish under the header title. A KeyValue extra supplies the
	 * title text (key) and the keyword to highlight (value); any other extra leaves the title text
	 * as it was. Position flags use the raw index, so a skipped null dish does not shift which
	 * neighbour gets the top or bottom shape. Only the row at the last index gets the extra bottom
	 * padding of AppConfig.listBottomPadding dp.
	 */
	protected final void showLocalDishes(
			final com.beldavio.food.model.ExtraList data) {
		TextView titleView = (TextView) headerView.findViewById(R.id.tvTitle);
		titleView.setVisibility(View.VISIBLE);

		Object extra = data.getExtra();
		if (extra instanceof com.beldavio.food.model.KeyValue) {
			com.beldavio.food.model.KeyValue kv = (com.beldavio.food.model.KeyValue) extra;
			titleView.setText(kv.getKey());
			TextHighlighter.highlightKeyword(titleView, kv.getValue());
		}

		final int size = data.size();
		for (int i = 0; i < size; i++) {
			View v = null;
			com.beldavio.food.model.ContactInfo dish = (com.beldavio.food.model.ContactInfo) data.get(i);
			boolean isFirst = i == 0;
			boolean isLast = i == size - 1;

			if (dish == null) {
				com.beldavio.food.util.AppUtils.logDebug("LEHE_FOOD", "Dish is null");
				continue;
			} else {
				v = getLayoutInflater().inflate(R.layout.item_local_dish, null);
				TextView textView = (TextView) v
						.findViewById(R.id.tvDishLocal);
				textView.setText(dish.getName());
				textView.setOnClickListener(new RecommendTagClickListener(this,
						dish));
				if (isFirst && !isLast) {
					// 首行
					textView.setBackgroundResource(R.drawable.white_content_top);
				} else if (isFirst && isLast) {
					// 首尾，单行
					textView.setBackgroundResource(R.drawable.white_content);
				} else if (isLast && !isFirst) {
					// 尾行
					textView.setBackgroundResource(R.drawable.white_content_bottom);
				} else {
					// 中间连续行
					textView.setBackgroundResource(R.drawable.white_content_center);
				}
				if (isLast) {
					v.setPadding(0, 0, 0,
							com.beldavio.food.util.AppUtils.dpToPx((Activity) this,
									(float) AppConfig.listBottomPadding));
				}
			}
			listLayout.addView(v);
		}
	}

	/**
	 * Filters with the application-wide filter parameters built for this activity plus the
	 * keyword; VoiceShakeTask is given the same keyword to handle the results.
	 */
	public final void searchByKeyword(String keyword) {
		TaskExecutor.executeTask(new ListFilterTask(this, new VoiceShakeTask(
				this, keyword)), new Serializable[] {
				LeheApplication.filterParams.buildParams(this), keyword });
	}

	/**
	 * Applies the same back transition as exitWithTransition after the default handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.back_incoming,
				R.anim.back_outgoing);
	}

	/**
	 * Starts the zoom from a grid tile to the vendor list. The tile tag has the form
	 * row,column,phone,address,image: the layout supplies row and column, and onCreate appends the
	 * item's getPhone, getAddress and getCount values, the last of which is used as the image id.
	 */
	@Override
	public void onClick(final View v) {
		com.beldavio.food.util.AppUtils.logDebug("ANIM", "onClick");

		if (pageState == RecommendViewState.Max
				|| pageState == RecommendViewState.Translating)
			return;

		// The location check comes before any state change, so a rejected tap leaves pageState and
		// the pager untouched.
		if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
			com.beldavio.food.util.AppUtils.showToast(this, R.string.search_no_location);
			return;
		}

		// Translating state and disabled pager touch block further taps and swipes while the 600
		// ms animation runs.
		pageState = RecommendViewState.Translating;
		pager.touchEnabled = false;

		String tag = v.getTag().toString();
		String phone = "";
		String address = "";
		int image = 0;
		int currentWidth, currentHeight;

		int column, row;
		int length;
		int oddRow;
		int left = 0;
		int right = 0;

		int bottom = 0;
		int top = 0;

		String[] tags = tag.split(",");
		row = Integer.parseInt(tags[0]);
		column = Integer.parseInt(tags[1]);
		phone = tags[2];
		address = tags[3];
		image = Integer.parseInt(tags[4]);

		currentWidth = baseLayout.getWidth();
		currentHeight = baseLayout.getHeight();

		// 取余数
		length = currentWidth % 3;
		oddRow = currentHeight % 3;

		// Unlike zoomToCenter, this copy also grows by right and bottom so it covers leftover
		// pixels. Example: a layout width of 302 and a tile width of 100 give remainder 2, so
		// columns 0 and 1 are drawn at x 0 and x 100, both 101 wide, and column 2 at x 202, 100
		// wide.
		if (length == 1) {
			if (column != 0) {
				left = 1;
			} else {
				right = 1;
			}
		} else if (length == 2) {
			if (column == 0 || column == 1) {
				right = 1;
			} else {
				left = 2;
			}
		}

		if (oddRow == 1) {
			if (row != 0) {
				top = 1;
			} else {
				bottom = 1;
			}
		} else if (oddRow == 2) {
			if (row == 0 || row == 1) {
				bottom = 1;
			} else {
				top = 2;
			}
		}

		int moveWidth = v.getWidth();
		int moveHeight = v.getHeight();

		int translateLeft = column * moveWidth + left;
		int translateTop = row * moveHeight + top;

		// If loading throws, backgroundBitmap keeps its earlier value, which is null on first use
		// and then selects the gray background below.
		try {
			backgroundBitmap = com.beldavio.food.model.ImageResources.loadBigBitmap(this, image);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The copy reuses the tile's tag so zoomToCenter can later read its row and column.
		TextView tv = new TextView(this);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(moveWidth
				+ right, moveHeight + bottom,
				translateLeft, translateTop);
		if (null == backgroundBitmap) {
			tv.setBackgroundResource(R.drawable.bg_deco_gray);
		} else {
			tv.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
		}
		tv.setLayoutParams(params);
		tv.setTag(v.getTag());

		// Clearing first keeps the copy as child 0, which zoomToCenter reads back.
		baseLayout.removeAllViews();
		baseLayout.setVisibility(View.VISIBLE);
		baseLayout.addView(tv);
		baseLayout.setTag(String.valueOf(image));

		// Vendor recommended view
		LayoutInflater inflater = getLayoutInflater();
		// The vendor list is inflated with its title bar hidden. It is handed to
		// RecommendTitleAnimationListener together with the address, row, column and phone for
		// when the zoom ends.
		View listView = inflater.inflate(R.layout.vendor_list, null);

		titleLayout = listView.findViewById(R.id.layoutTitle);
		titleLayout.setVisibility(View.GONE);
		Button button = (Button) titleLayout.findViewById(R.id.butnLeft);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.header_butn_back);
		button.setOnClickListener(new RecommendRefreshClickListener(this));

		button = (Button) titleLayout.findViewById(R.id.butnRight);
		button.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.header_reshake, 0, 0);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.header_butn_reshake);
		button.setOnClickListener(new RecommendReshakeClickListener(this));
		titleLayout.findViewById(R.id.titleLine).setVisibility(View.GONE);

		scrollLayout.removeAllViews();

		// Scales from 1 to scaleX about the copy's top-left while moving that corner back by its
		// grid offset, so the copy grows from its tile toward the whole layout.
		ScaleAnimation scale = new ScaleAnimation(1, scaleX, 1, scaleY);

		TranslateAnimation trans = new TranslateAnimation(0, -translateLeft, 0,
				-translateTop);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(scale);
		set.addAnimation(trans);

		set.setDuration(600);
		set.setFillAfter(true);

		set.setAnimationListener(new RecommendTitleAnimationListener(this,
				listView, address, row, column, phone));

		// Page dots are hidden while the zoomed view is shown.
		tabGroup.setVisibility(View.GONE);
		tv.startAnimation(set);

		com.beldavio.analytics.Analytics.getInstance().onEvent("RECOMMEND_CLICK", phone);
	}

	/**
	 * Loads vendor detail for pendingTag into headerView when playback finishes, and does nothing
	 * while headerView is unset.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		if (null != headerView) {
			loadVendorDetail(headerView, pendingTag);
		}
	}

	/**
	 * Builds the grid from RecommendData and wires the header controls. An incoming
	 * SearchCondition with sort order 1 gets district VALUE_TWO, and its search text, with an
	 * icon, replaces the address on item index 4.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);

		shakers = (com.beldavio.food.model.SearchCondition) getIntent().getSerializableExtra(
				"EXTRA_SHAKERS");
		if (null != shakers && 1 == shakers.getSortOrder()) {
			shakers.setDistrict(com.beldavio.food.model.SearchCondition.VALUE_TWO);
		}

		// Reset because the static state can hold a value from an earlier instance.
		pageState = RecommendViewState.Min;

		shakeDetector = new com.beldavio.food.listener.ShakeDetector(this,
				this);
		shakeDetector.setShakeListener(new RecommendShakeListener(this));
		// The detector starts busy; onResume then marks it busy or free according to pageState.
		shakeDetector.setBusy();

		pager = (HorizontalPager) findViewById(R.id.horizontal_pager);
		pager.setPageListener(pagerListener);
		pager.setScrollListener(new RecommendSwipeListener(
				this));
		pager.touchEnabled = true;

		tabGroup = (RadioGroup) findViewById(R.id.tabs);
		tabGroup.setOnCheckedChangeListener(tabCheckListener);

		baseLayout = (AbsoluteLayout) findViewById(R.id.baseLayout);
		scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);

		LayoutInflater inflater = getLayoutInflater();

		// One page per COUNT items; each tile opens the vendors for its item
		List<com.beldavio.food.model.ShopItem> foods = com.beldavio.food.util.RecommendData.getInstance(this).foods;
		View page = null;
		for (int i = 0; i < foods.size(); i++) {
			com.beldavio.food.model.ShopItem food = foods.get(i);
			int colLoc = i % COUNT;
			// A new page and its dot start at every multiple of COUNT, and the first dot is
			// checked. A page is added to the pager when its last column is filled or the items
			// run out. Example: 20 items give pages starting at 0, 9 and 18, and the third page is
			// added at index 19 with two tiles.
			if (colLoc == 0) {
				page = inflater.inflate(
						R.layout.recommend_page, null);
				RadioButton radioButton = (RadioButton) inflater.inflate(
						R.layout.comment_dot, null);
				if (i == 0) {
					radioButton.setChecked(true);
				}
				tabGroup.addView(radioButton);
			}

			int image = com.beldavio.food.model.ImageResources.getBigPicId(food
					.getCount());
			try {
				// A failure on one tile, such as a missing column view or tag, is caught per item,
				// so the remaining tiles are still filled.
				int imageId = getResources().getIdentifier(
						"column" + colLoc, "id", getPackageName());
				View imageView = page.findViewById(imageId);
				String tag = imageView.getTag().toString() + ","
						+ food.getPhone() + "," + food.getAddress() + ","
						+ food.getCount();
				imageView.setTag(tag);

				// Update background
				imageView.setBackgroundResource(image);

				imageView.setOnClickListener(this);

				// Update content
				TextView textView = (TextView) imageView
						.findViewById(R.id.text);
				// Index 4 is the fifth tile of the first page only.
				if (i == 4 && null != shakers && 1 == shakers.getSortOrder()
						&& !TextUtils.isEmpty(shakers.getSearchText())) {
					textView.setText(shakers.getSearchText());
					textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ico_cai, 0);
				} else {
					textView.setText(food.getAddress());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (colLoc == COUNT - 1 || i == foods.size() - 1)
				pager.addView(page);
		}

		backButton = (Button) findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new RecommendRetryClickListener(this));

		keywordEdit = (EditText) findViewById(R.id.etKeyword);
		keywordEdit.setCursorVisible(false);
		keywordEdit.setFocusable(false);
		keywordEdit.setFocusableInTouchMode(false);
		keywordEdit.setOnClickListener(new RecommendActionClickListener(this));
		findViewById(R.id.layoutKeyword).setVisibility(View.VISIBLE);
		findViewById(R.id.layoutKeyword).setOnClickListener(new RecommendSecondActionClickListener(this));
		voiceButton = (Button) findViewById(R.id.butnRight);
		voiceButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.header_voice, 0, 0);
		voiceButton.setVisibility(View.VISIBLE);
		voiceButton.setText(R.string.header_butn_voice);
		voiceButton.setOnClickListener(new RecommendVoiceClickListener(this));
		findViewById(R.id.titleLine).setVisibility(View.GONE);
		findViewById(R.id.layoutTitle).setOnClickListener(new RecommendNoOpClickListener(this));

		backButton.setTextColor(getResources().getColorStateList(R.drawable.color_white_yellow));
		voiceButton.setTextColor(getResources().getColorStateList(R.drawable.color_white_yellow));

		// The guide overlay is shown when AppUtils returns a positive layout id that exists in
		// this view. rookieOverlay is set only then, and while it is set onKeyDown routes the back
		// key to it.
		guideViewId = com.beldavio.food.util.AppUtils.getRookieLayoutId(this, TabType.Recommend);
		if (guideViewId > 0) {
			View rookieView = findViewById(guideViewId);
			if (null != rookieView) {
				rookieView.setVisibility(View.VISIBLE);
				rookieOverlay = findViewById(R.id.layoutRookie);
				rookieOverlay.setOnClickListener(new RecommendHideViewClickListener(this, rookieView));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// ShakeActivity.resumeEnabled is cleared before teardown, and the tile bitmap is recycled
		// after super.onDestroy.
		ShakeActivity.resumeEnabled = false;
		super.onDestroy();
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}

	/**
	 * The back key never reaches super. With the guide overlay set, it clicks the overlay and
	 * returns false; otherwise handleBack decides. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (rookieOverlay != null) {
				rookieOverlay.performClick();
			} else {
				handled = handleBack();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// The shake sensor listens only between onResume and onPause.
		if (null != shakeDetector) {
			shakeDetector.unregisterSensor();
		}
		StatisticsManager.startStatistics(RecommendActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (null != shakeDetector) {
			shakeDetector.registerSensor();
		}
		StatisticsManager.stopStatistics(RecommendActivity.this);
		// In Max the detector is marked free; in any other state it is marked busy.
		if (pageState == RecommendViewState.Max) {
			pauseLoader();
		} else {
			resumeLoader();
		}
		super.onResume();
	}

	/**
	 * Starts the return to the grid: it shows the pager, enters Translating and marks the detector
	 * busy. With isScaling true (from handleBack) it then fades the scroll layout out over 300 ms
	 * with RecommendAnimationCallbackListener; with false (from collapseList) it runs
	 * zoomToCenter.
	 */
	private void transitionIn(final boolean isScaling) {
		pager.setVisibility(View.VISIBLE);
		pageState = RecommendViewState.Translating;
		resumeLoader();
		if (isScaling) {
			Animation collapse = com.beldavio.food.util.AlphaAnimations.fadeOut(300);
			collapse.setAnimationListener(new RecommendAnimationCallbackListener(this));
			scrollLayout.startAnimation(collapse);
		} else {
			zoomToCenter();
		}
	}
}
