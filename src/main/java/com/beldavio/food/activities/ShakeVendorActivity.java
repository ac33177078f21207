/*
 * Shows one vendor (a Food) at a time as a scrolling page of stacked blocks, and in shake mode
 * (vendorType 1) moves to the next vendor in the shared vendors list after a shake. The list comes
 * from the launching intent, from a lookup by vendor id, or from a background ListSaveTask.
 * buildVendorPage takes vendors.get(vendorIndex), assembles and orders the blocks, starts the
 * background loads that fill several of them, advances vendorIndex and prefetches when three
 * vendors remain. The ShakeDetector is set busy while dialogs, notices or the tips overlay are up,
 * and resumeShake frees it only while no tips layout has been found. performCollectAction and
 * animateCollapse split a snapshot of the page to slide it open over the filter panel, with
 * expandState tracking the phase.
 */
package com.beldavio.food.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.DataSource;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.PanelState;
import com.beldavio.food.R;
import com.beldavio.food.api.ApiClient;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.database.FolderType;
import com.beldavio.food.dialog.ContactEntry;
import com.beldavio.food.dialog.MedalDialog;
import com.beldavio.food.dialog.WebViewDialog;
import com.beldavio.food.list.adapter.DateItemHolder;
import com.beldavio.food.list.adapter.ShopItemHolder;
import com.beldavio.food.list.adapter.ValidityHolder;
import com.beldavio.food.listener.FloatListener;
import com.beldavio.food.listener.Refreshable;
import com.beldavio.food.listener.ShakeDetector;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.CardInfo;
import com.beldavio.food.model.Dish;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ImageResources;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.model.MenuItem3;
import com.beldavio.food.model.Message2;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.model.Promotion;
import com.beldavio.food.model.Region;
import com.beldavio.food.model.ShopInfo;
import com.beldavio.food.model.UserProfile;
import com.beldavio.food.sensor.OrientationListener;
import com.beldavio.food.task.AddTask;
import com.beldavio.food.task.DeleteTask;
import com.beldavio.food.task.FetchTask;
import com.beldavio.food.task.FindTask;
import com.beldavio.food.task.IdQueryTask;
import com.beldavio.food.task.ModifyTask;
import com.beldavio.food.task.NameLookupTask;
import com.beldavio.food.task.ReadTask;
import com.beldavio.food.task.RecordSaveTask;
import com.beldavio.food.task.RemoveTask;
import com.beldavio.food.task.SetStringPairTask;
import com.beldavio.food.task.SetValueTask;
import com.beldavio.food.task.ListSaveTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.DialogHelper;
import com.beldavio.food.util.FilterPanel;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.ImageUploader;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.PhotoFileUtil;
import com.beldavio.food.util.PictureViewFactory;
import com.beldavio.food.util.SerializableUtils;
import com.beldavio.food.util.ShareHelper;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TabType;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.util.TextHighlighter;
import com.beldavio.food.views.HorizontalPager;
import com.beldavio.food.views.ImageViewGray;
import com.beldavio.food.views.LeheHorizontalScrollView;
import com.beldavio.food.views.SlidingPanel;
import com.beldavio.food.views.SlidingPanelState;
import com.beldavio.food.views.StrokeTextView;
import com.beldavio.food.views.VerticalScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShakeVendorActivity extends NotifyBaseActivity implements
		MediaPlayer.OnCompletionListener, MenuItem.OnMenuItemClickListener,
		View.OnClickListener, Refreshable {

	View sameBlock;
	Bitmap bearingBitmap;
	Bitmap rotatedBearingBitmap;
	View animBaseLayout;
	ImageView imgUp;
	ImageView imgDown;
	ImageView imgDownBak;
	View animViews;
	View layoutUp;
	View layoutDown;
	/**
	 * Pixels the lower half of the page snapshot slides down when expanding, computed in
	 * performCollectAction and reused by animateCollapse to slide back.
	 */
	int slideDistance;
	Bitmap drawingCache;
	/**
	 * Upper and lower halves of the page snapshot, split at the bottom of the title bar; recycled
	 * before each new expand and in onDestroy.
	 */
	Bitmap[] splitBitmaps;
	Food vendor;
	PagedResult vendorList;
	/**
	 * Vendors queued for display; vendorIndex points at the next one to show, so after a page is
	 * built the shown vendor sits at vendorIndex - 1.
	 */
	ArrayList vendors;
	ShakeDetector shakeHelper;
	private int distance;
	private File photoFile;
	private Button leftButton;
	private Button centerButton;
	private Button rightButton;
	private StrokeTextView titleView;
	View titleLayout;
	/**
	 * Last drawn arrow angle in degrees, used by rotateBearingArrow to skip redraws for changes
	 * under three degrees.
	 */
	float lastBearing;
	SlidingPanel messagePanel;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private Button closeButton;
	private TextView unreadCountView;
	private UnreadBroadcastReceiver unreadReceiver;
	ImageView bearingArrow;
	private OrientationListener sensorHelper;
	/**
	 * Stays null until showRookieTip runs; once set, resumeShake no longer frees the shake
	 * detector and the back key and options menu treat the tips overlay as visible.
	 */
	View rookieLayout;
	View bottomLayout;
	private LinearLayout orderingLayout;
	private View shareWeiboView;
	private View shareTencentView;
	private View shareWeixinView;
	ArrayList leaveMessages;
	View leaveMessageView;
	LinearLayout photoLayout;
	View photoLoading;
	LeheHorizontalScrollView photoScroll;
	private TextView photoLoadingText;
	View noImageView;
	private View addPhotoButton;
	private View addPhotoButton1;
	Bitmap shareBitmap;
	private TextView nameView;
	private TextView distanceView;
	private TextView categoryView;
	private View navigationButton;
	private View callButton;
	private View dinnerButton;
	private View addFavouriteButton;
	private View cancelFavouriteButton;
	private TextView addressView;
	private View hotLayout;
	private TextView hotTitleView;
	private TextView hotContentView;
	private LinearLayout medalLayout;
	int rookieId;
	int backgroundId;
	Bitmap backgroundBitmap;
	TextView recommendText;
	View recommendLayout;
	View addMenusButton;
	HorizontalPager menuPager;
	RadioGroup menuTabs;
	View menusLayout;
	View noMenusView;
	View imageLayout;
	VerticalScrollView scrollView;
	View infoView;
	View menusView;
	View reportView;
	View shareView;
	View recommendView;
	View orderingView;
	View bookseatView;
	/**
	 * Background request for more vendors; startShakeTask checks whether it is still RUNNING
	 * before starting another.
	 */
	public ListSaveTask shakeTask = null;
	int vendorIndex = 0;
	private int vendorType = 0;
	/**
	 * Caps the comment, leave-message and manager-news rows at three, and is also the
	 * remaining-vendor count that triggers a prefetch in buildVendorPage.
	 */
	private final int listLimit = 3;
	private LinearLayout vendorLayout = null;
	LoadingDialog messageHelper = null;
	int pageIndex = 1;
	/**
	 * Photo page requested by loadVendorPhotos; reset to 0 for every new vendor, and showPhotos
	 * only shows the empty state when page 0 returns nothing.
	 */
	int photoPage = 0;
	boolean photoReady = true;
	boolean hasLoadedPhotos = false;
	ArrayList photos = new ArrayList();
	/**
	 * Scroll timing for the current vendor, reported by logScrollStats when the page changes or
	 * the activity is destroyed, then zeroed in buildVendorPage.
	 */
	long scrollStartTime = 0L;
	long scrollEndTime = 0L;
	long scrollCheckTime = 0L;
	long scrollBottomTime = 0L;
	private String statsVendorId = "";
	String statsSourceId = "";
	boolean isShake = false;
	boolean pendingFlag = false;
	int shakeRequestId = 0;
	private boolean isSpecialVendor = false;
	/**
	 * Set by startShakeTask when a shake arrives while the prefetch task is still running, so that
	 * request is not duplicated.
	 */
	boolean shakeCallbackFlag = false;
	private String logTag = "SHAKE_TAG";
	private final int preloadThreshold = 3;
	Menu optionsMenu = null;
	/**
	 * Size of the decoded arrow bitmap; both are 0 until rotateBearingArrow first decodes it.
	 */
	int bearingWidth = 0;
	int bearingHeight = 0;
	View.OnClickListener tabClickListener = new ShakeVendorTagClickListener(this);
	Handler handler = new Handler();
	Runnable hideMessageRunnable = new ShakeVendorPostRunnable(this);
	/**
	 * Phase of the split-page animation; onCompletion and onKeyDown collapse the page only when it
	 * is fully EXPAND.
	 */
	PanelState expandState = PanelState.COLLECT;
	int animationDuration = 300;
	/**
	 * Set by refresh when filters change and cleared when a new expand starts; animateCollapse
	 * then triggers an immediate shake so new vendors match the new filters.
	 */
	boolean settingChanged = false;
	private FloatListener sensorListener = new ShakeVendorAlphaCallback(this);

	// Angle of the target location as seen from the current location, relative to the device heading.
	static float computeBearing(Location location, double azimuth) {
		// heading is the negated device azimuth in degrees; adding it turns the compass bearing
		// into an angle relative to where the device points. Example: target bearing 90 and
		// azimuth of π/2 radians gives 90 + (-90) = 0, straight ahead.
		double heading = -(float) Math.toDegrees(azimuth);
		float bearing;
		// Without a usable current fix the bearing is treated as 0, so the result reflects only
		// the device heading.
		if (LocationHelper.isInvalidLocation(LocationHelper.getCurrentLocation())) {
			bearing = 0.0F;
		} else {
			bearing = LocationHelper.getCurrentLocation().bearingTo(location);
		}
		// A negative bearing such as -30 becomes 330 before the heading is added. Only one 360
		// wrap is applied to the sum, so values of 360 or more can come back; rotateBearingArrow
		// reduces them with % 360.
		double result = (bearing < 0.0F ? bearing + 360.0F : bearing) + heading;
		return (float) (result < 0.0 ? result + 360.0 : result);
	}

	/**
	 * Builds one tuan row: the shop's phone getter fills the content line and the image-URL getter
	 * fills the second line, which is hidden when empty. Any failure returns null instead of
	 * throwing, so callers must skip null rows.
	 */
	View buildTuanItem(ShopInfo dh, boolean isLast) {
		View convertView;
		try {
			convertView = getLayoutInflater().inflate(R.layout.item_tuan,
					null);
			View layoutItem = convertView.findViewById(R.id.layoutItem);
			TextView tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);

			tvContent.setText(dh.getPhone());
			if (TextUtils.isEmpty(dh.getImageUrl())) {
				tvDate.setVisibility(View.GONE);
			} else {
				tvDate.setText(dh.getImageUrl());
			}
			layoutItem.setOnClickListener(new TuanClickListener(this, dh));
			// Only the final row gets the rounded bottom background so the rows form one card.
			if (isLast) {
				layoutItem.setBackgroundResource(R.drawable.white_content_bottom);
			}
		} catch (Exception e) {
			e.printStackTrace();
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Builds one comment row; the time line uses the recent-time text for the value from getPhone,
	 * falling back to a month-day-time format when that comes back empty. Returns null on any
	 * exception.
	 */
	private View buildCommentItem(Dish description) {
		View convertView;
		try {
			convertView = getLayoutInflater().inflate(
					R.layout.item_comment_mini, null);
			DateItemHolder holder = new DateItemHolder(convertView);
			String formattedCreatedAt = TextFormatUtils
					.formatRecentTime(this, description.getPhone());
			if (TextUtils.isEmpty(formattedCreatedAt)) {
				formattedCreatedAt = DateUtil.formatMonthDayTime(description
						.getPhone());
			}

			String content = description.getDistrict() + " "
					+ description.getCover();
			// Status 1 prefixes the marker text; the same marker is passed to
			// highlightKeywordsWithImage with a drawable, and the cover text is passed as the
			// keyword to highlight in deep yellow.
			if (description.getStatus() == 1) {
				content = "/weiboicon" + content;
			}
			holder.contentText.setText(content);
			String[] keywords = new String[] { description.getCover() };
			int color = getResources().getColor(R.color.deep_yellow);
			TextHighlighter.highlightKeywordsWithImage(holder.contentText, keywords, color,
					getResources().getDrawable(R.drawable.ico_from_sina),
					"/weiboicon");
			holder.timeText.setText(formattedCreatedAt);
			ImageOptions.loadAvatar(description.getCity(), holder.avatarImage);
			holder.itemLayout.setOnClickListener(new VendorShareContextClickListener(this));
			// The avatar only becomes clickable when the intro value is non-empty; the row itself
			// is always clickable.
			if (description != null && !TextUtils.isEmpty(description.getIntro())) {
				holder.avatarImage.setOnClickListener(new VendorInfoClickListener(
						this, description));
			}
		} catch (Exception e) {
			e.printStackTrace();
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Builds one coupon row: the price getter is used as the image URL, and the status getter
	 * fills the second line. Empty values hide the matching view. Returns null on any exception.
	 */
	View buildCouponItem(Promotion voucher, boolean isLast) {
		View convertView;
		try {
			convertView = getLayoutInflater().inflate(R.layout.item_coupon,
					null);
			View layoutItem = convertView.findViewById(R.id.layoutItem);
			ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
			TextView tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);

			if (TextUtils.isEmpty(voucher.getPrice())) {
				ivPhoto.setVisibility(View.GONE);
			} else {
				ImageOptions.loadRoundedPhoto(voucher.getPrice(), ivPhoto);
			}
			tvContent.setText(voucher.getBrand());
			if (TextUtils.isEmpty(voucher.getStatus())) {
				tvDate.setVisibility(View.GONE);
			} else {
				tvDate.setText(voucher.getStatus());
			}
			layoutItem.setOnClickListener(new DishClickListener(this,
					voucher));
			if (isLast) {
				layoutItem.setBackgroundResource(R.drawable.white_content_bottom);
			}
		} catch (Exception e) {
			e.printStackTrace();
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Builds one leave-message row, timed from the street getter with the same month-day-time
	 * fallback as comment rows, and with the area text highlighted.
	 */
	private View buildLeaveMessageItem(Region msg) {
		View convertView;
		try {
			convertView = getLayoutInflater().inflate(
					R.layout.item_comment_mini, null);
			DateItemHolder holder = new DateItemHolder(convertView);
			String formattedCreatedAt = TextFormatUtils
					.formatRecentTime(this, msg.getStreet());
			if (TextUtils.isEmpty(formattedCreatedAt)) {
				formattedCreatedAt = DateUtil.formatMonthDayTime(msg.getStreet());
			}
			holder.contentText.setText(msg.getProvince() + " " + msg.getArea());
			TextHighlighter.highlightKeyword(holder.contentText, msg.getArea());
			holder.timeText.setText(formattedCreatedAt);
			holder.itemLayout.setOnClickListener(new VendorManagerClickListener(
					this));
			if (msg != null && !TextUtils.isEmpty(msg.getCode())) {
				holder.avatarImage.setOnClickListener(new VendorShareClickListener(this, msg));
			}
			// Level 1 always shows the bundled shop-owner avatar; otherwise the city value is
			// loaded as an avatar URL only when present, leaving the layout's default image when
			// empty.
			if (msg.getLevel() == 1) {
				holder.avatarImage.setImageResource(R.drawable.default_head_shopowner);
			} else if (!TextUtils.isEmpty(msg.getCity())) {
				ImageOptions.loadAvatar(msg.getCity(), holder.avatarImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Builds one manager-news card; its zero margins let cards stack without gaps, and isLast adds
	 * the bottom background.
	 */
	private View buildManagerNewsItem(CardInfo msg, boolean isLast) {
		View convertView;
		try {
			convertView = getLayoutInflater().inflate(
					R.layout.item_manager_news, null);
			ValidityHolder holder = new ValidityHolder(convertView);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.itemLayout
					.getLayoutParams();
			params2.setMargins(0, 0, 0, 0);
			holder.itemLayout.setLayoutParams(params2);

			if (isLast) {
				holder.itemLayout.setBackgroundResource(R.drawable.white_content_bottom);
			}

			// Count 1 marks a card that shows the validity line; any other value hides it.
			if (msg.getCount() == 1) {
				holder.validityText.setText(msg.getContent());
				holder.validityLayout.setVisibility(View.VISIBLE);
			} else {
				holder.validityLayout.setVisibility(View.GONE);
			}
			holder.typeText.setText(msg.getTitle());
			holder.contentText.setText(msg.getSubtitle());
			holder.dateText.setText(msg.getFooter());

			// Each OrderRecord in the card's items becomes a tappable picture that opens through
			// its own listener.
			holder.photoLayout.removeAllViews();
			ArrayList items = msg.getItems();
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					OrderRecord orderRecord = (OrderRecord) items.get(i);
					View pictureView = PictureViewFactory.createPictureView(
							this, orderRecord);
					holder.photoLayout.addView(pictureView);
					pictureView.setOnClickListener(new VendorOrderClickListener2(
							this, orderRecord));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Builds one ordering row for a reviewer profile: mobile text, avatar loaded with a listener
	 * that receives the text view, and a center or bottom background so rows join as a single
	 * card.
	 */
	private View buildOrderingItem(UserProfile foodPhoto, boolean isLast) {
		View convertView;
		try {
			convertView = getLayoutInflater().inflate(R.layout.item_ordering,
					null);
			View layoutItem = convertView.findViewById(R.id.layoutItem);
			ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
			TextView tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);

			tvContent.setText(foodPhoto.getMobile());
			ImageLoadListener avatarLoadListener = new ImageLoadListener(this,
					tvContent);
			ImageLoader.getInstance().displayImage(foodPhoto.getAvatar(), ivPhoto,
					ImageOptions.optionsForResource(0),
					avatarLoadListener);
			if (isLast) {
				layoutItem.setBackgroundResource(R.drawable.white_content_bottom);
			} else {
				layoutItem.setBackgroundResource(R.drawable.white_content_center);
			}
			layoutItem.setOnClickListener(new ShakeVendorItemClickListener(this,
					foodPhoto));
		} catch (Exception e) {
			e.printStackTrace();
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Shows a tips overlay and sets the shake detector busy; tapping the overlay runs
	 * VendorDismissClickListener with the overlay. Once rookieLayout is assigned here, resumeShake
	 * stops freeing the detector.
	 */
	void showRookieTip(int layoutId, View aView, int[] loc) {
		View layoutRookie = findViewById(layoutId);
		if (layoutRookie != null) {
			shakeHelper.setBusy();
			layoutRookie.setVisibility(View.VISIBLE);
			rookieLayout = findViewById(R.id.layoutRookie);
			rookieLayout.setOnClickListener(new VendorDismissClickListener(
					this, layoutRookie));
			// Only the layoutRookie0 tip is positioned against an anchor view; loc holds that
			// view's window coordinates and is overwritten in place.
			if (rookieId == R.id.layoutRookie0) {
				if (loc != null) {
					if (rookieLayout != null) {
						View medalTip = rookieLayout.findViewById(R.id.medalTip);
						// Converts to a right padding: screen width 720, anchor x 600, width 48
						// and 16dp (32 px at density 2) give 720 - 600 - 48 - 32 = 40 px. The top
						// padding is the anchor's bottom measured from the visible top of the
						// window.
						loc[0] = getWindowManager().getDefaultDisplay()
								.getWidth()
								- loc[0]
								- aView.getWidth()
								- AppUtils.dpToPx(
										ShakeVendorActivity.this, 16.0F);
						loc[1] = loc[1] - AppUtils.getVisibleTop(aView)
								+ aView.getHeight();
						medalTip.setPadding(0, loc[1], loc[0], 0);
					}
				}
			}
		}
	}

	/**
	 * Redraws the leave-message list from the given list, at most listLimit rows. onActivityResult
	 * calls it after prepending a new message, so the newest shows first; any exception, including
	 * a null list, is printed and ignored.
	 */
	void loadLeaveMessages(View view, List messages) {
		try {
			LinearLayout listView = (LinearLayout) view
					.findViewById(R.id.leave_message_list);
			view.findViewById(R.id.leave_message_loading).setVisibility(
					View.GONE);
			// Redrawn from the list each time, so rows shown before are not repeated.
			listView.removeAllViews();
			int count = Math.min(messages.size(), listLimit);
			for (int i = 0; i < count; i++) {
				listView.addView(buildLeaveMessageItem((Region) messages
						.get(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Anchors a MedalDialog under the tapped medal: x becomes the distance from the right screen
	 * edge to the medal's right side, y the medal's bottom below the visible top. The detector
	 * stays busy until DialogDismissCallbackListener runs.
	 */
	void showMedalDialog(View view, MenuItem3 medal) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		location[0] = getWindowManager().getDefaultDisplay().getWidth()
				- location[0] - view.getWidth();
		location[1] = location[1] - AppUtils.getVisibleTop(view)
				+ view.getHeight();
		MedalDialog dialog = new MedalDialog(this);
		dialog.setLocation(location);
		dialog.setMedal(medal);
		dialog.setArrowOffset(view.getHeight());
		dialog.setOnDismissListener(new DialogDismissCallbackListener(this, dialog));
		dialog.show();
		shakeHelper.setBusy();
	}

	/**
	 * Shows up to listLimit news cards, or hides the whole block when the list is null or empty.
	 */
	void loadManagerNews(View view, List newsList) {
		try {
			LinearLayout listView = (LinearLayout) view
					.findViewById(R.id.manager_news_list);
			view.findViewById(R.id.manager_news_loading).setVisibility(
					View.GONE);
			if (newsList != null && newsList.size() > 0) {
				int count = Math.min(newsList.size(), listLimit);
				for (int i = 0; i < count; i++) {
					boolean isLast = i == count - 1;
					CardInfo news = (CardInfo) newsList.get(i);
					// With more items than the limit, a "more" row follows the cards, so none gets
					// the bottom background. Example: 5 items show 3 plain cards plus the more
					// row; 2 items show 2 cards, the second with the bottom background.
					if (newsList.size() > listLimit) {
						isLast = false;
					}
					listView.addView(buildManagerNewsItem(news, isLast));
				}
				if (newsList.size() > listLimit) {
					view.findViewById(R.id.manager_news_more).setVisibility(
							View.VISIBLE);
				}
			} else {
				view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the arrow bitmap rotated by the given angle, reducing it below 360 first. The source
	 * bitmap is decoded once and kept in bearingBitmap.
	 */
	void rotateBearingArrow(ImageView view, float degrees) {
		Matrix matrix = new Matrix();
		float angle = degrees % 360.0F;
		matrix.postRotate(angle, bearingWidth, bearingHeight);
		// skip redraws for changes below three degrees
		if (!(Math.abs(lastBearing - angle) < 3.0F)) {
			lastBearing = angle;
			if (bearingBitmap == null) {
				bearingBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.butn_location2);
				bearingWidth = bearingBitmap.getWidth();
				bearingHeight = bearingBitmap.getHeight();
			}
			Bitmap bitmap = Bitmap.createBitmap(bearingBitmap, 0, 0,
					bearingWidth, bearingHeight, matrix, true);
			try {
				// Bitmap.createBitmap can hand back the source itself, so the previous rotated
				// bitmap is recycled only when it is neither the new result nor the shared source.
				if (rotatedBearingBitmap != bitmap
						&& rotatedBearingBitmap != bearingBitmap
						&& rotatedBearingBitmap != null) {
					rotatedBearingBitmap.recycle();
					rotatedBearingBitmap = null;
				}
				view.setImageBitmap(bitmap);
				rotatedBearingBitmap = bitmap;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the coupon's image (the stock getter) in a single-image dialog and logs the vendor
	 * name; missing vendor or coupon only logs.
	 */
	void showCoupon(Promotion coupon) {
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
		} else if (coupon == null) {
			AppUtils.logDebug("LEHE_FOOD", "Coupon is null.");
		} else {
			ActivityLauncher.openSingleImageDialog(this, coupon.getStock());
			Analytics.getInstance().onEvent("SHAKEVENDOR_SHOW_COUPON", vendor.getName());
		}
	}

	/**
	 * Passes the whole photos list with the chosen record, so the viewer can page through every
	 * photo loaded for this vendor.
	 */
	void openPhoto(OrderRecord photo) {
		try {
			ActivityLauncher.openPopImageDialog(this, photos, photo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dials only a non-empty number that differs from the literal compared; the analytics event
	 * joins vendor name and number with "|".
	 */
	void callTakeout(String telNo) {
		if (!TextUtils.isEmpty(telNo) && !telNo.equals("无")) {
			try {
				Analytics.getInstance().onEvent("SHAKEVENDOR_TAKEOUT",
						vendor.getName() + "|" + telNo);
				ActivityLauncher.dialPhone(this, telNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requests vendors through IdQueryTask with argument 0; VendorRequestCallback receives the
	 * loading dialog so it can close it when the result arrives.
	 */
	private void fetchShakeVendors(LoadingDialog msg) {
		TaskExecutor.executeTask(new IdQueryTask(this, new VendorRequestCallback(this,
				msg)), new Integer[] { Integer.valueOf(0) });
	}

	/**
	 * Marks the current vendor as favourite: optional toast, swap the add and cancel buttons,
	 * stamp the vendor with the current time, save it under FolderType.Favourited, then send
	 * vendor name and eat status through FindTask.
	 */
	void markFavourite(boolean displayToast) {
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
		} else {
			if (displayToast) {
				AppUtils.showToast(this, R.string.addFavouriteSucceed);
			}
			addFavouriteButton.setVisibility(View.GONE);
			cancelFavouriteButton.setVisibility(View.VISIBLE);
			vendor.setOwnerName(DateUtil.now());
			vendor.setUpdateTime(System.currentTimeMillis());
			SerializableUtils.updateFoodState(ShakeVendorActivity.this,
					vendor, FolderType.Favourited);
			TaskExecutor.executeTask(new FindTask(this),
					new Serializable[] { vendor.getName(),
							Integer.valueOf(vendor.getEatStatus()) });
		}
	}

	/**
	 * Asks for a phone number before taking a coupon, prefilled from the signed-in user's phone,
	 * else the application default. A null or the text "null" in any case prefills an empty field.
	 */
	void showCouponDialog(Promotion coupon) {
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
		} else if (coupon == null) {
			AppUtils.logDebug("LEHE_FOOD", "Coupon is null.");
		} else {
			String phone;
			if (LeheApplication.currentUser != null
					&& !TextUtils.isEmpty(LeheApplication.currentUser.phone)) {
				phone = LeheApplication.currentUser.phone;
			} else {
				phone = LeheApplication.defaultPhone;
			}
			String defaultText = phone == null || phone.equalsIgnoreCase("null") ? "" : phone;
			ContactEntry dialog = new ContactEntry(this);
			dialog.setTitle(R.string.coupon_title);
			dialog.setSubtitleRes(R.string.coupon_sub_title);
			dialog.setNumericInput();
			dialog.setHintRes(R.string.coupon_tel_hint);
			dialog.setInputText(defaultText);
			dialog.setConfirmListener(new ContactsDialogClickListener(this, dialog, coupon));
			dialog.show();
			// The detector stays busy until DismissListenerThree runs when the dialog closes.
			shakeHelper.setBusy();
			dialog.setOnDismissListener(new DismissListenerThree(this));
			Analytics.getInstance().onEvent("SHAKEVENDOR_COUPON", vendor.getName());
		}
	}

	/**
	 * Delays the result until the loading dialog has been visible for its minimum time;
	 * ShakeVendorResultRunnable then applies it. If posting fails, shaking is resumed so the
	 * detector is not left busy.
	 */
	void onVendorListLoaded(PagedResult result) {
		try {
			ShakeVendorResultRunnable callback = new ShakeVendorResultRunnable(this, result);
			messageHelper.postAfterMinShow(callback);
		} catch (Exception e) {
			e.printStackTrace();
			resumeShake();
		}
	}

	/**
	 * Shares the vendor with the cached share bitmap, or a bundled default image when none has
	 * been set; buildVendorPage recycles the cached bitmap for each new vendor.
	 */
	private void shareVendor(ShareType type) {
		try {
			Bitmap bitmap = shareBitmap == null ? BitmapUtils.decodeResource(this,
					R.drawable.weixin_default) : shareBitmap;
			shareHelper.shareTo(this, ShareScene.Vendor, type,
					vendor, bitmap,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slides the lower snapshot half back up from slideDistance to 0; CollapseAnimationListener
	 * finishes the collapse. With cancelTrigger set and filters changed while open, handleShake
	 * runs first so the next vendor reflects the new filters.
	 */
	void animateCollapse(boolean cancelTrigger) {
		if (cancelTrigger && this.settingChanged && this.shakeHelper != null) {
			this.shakeHelper.handleShake();
		}
		this.expandState = PanelState.COLLECTING;
		TranslateAnimation ta = new TranslateAnimation(0F, 0F, slideDistance, 0F);
		ta.setFillAfter(true);
		ta.setDuration(animationDuration);
		ta.setAnimationListener(new CollapseAnimationListener(this));
		layoutDown.startAnimation(ta);
	}

	/**
	 * Fills the comment list with up to listLimit rows or shows the empty-comment view. It only
	 * appends; buildVendorPage clears the list before starting the load that calls this.
	 */
	void loadComments(View view, List comments) {
		try {
			view.findViewById(R.id.comment_loading).setVisibility(View.GONE);
			if (comments != null && comments.size() > 0) {
				view.findViewById(R.id.layoutComment).setVisibility(View.VISIBLE);
				view.findViewById(R.id.noComment).setVisibility(View.GONE);
				LinearLayout listView = (LinearLayout) view.findViewById(R.id.comment_list);
				int count = Math.min(comments.size(), listLimit);
				for (int i = 0; i < count; i++) {
					Dish comment = (Dish) comments.get(i);
					listView.addView(buildCommentItem(comment));
				}
			} else {
				view.findViewById(R.id.layoutComment).setVisibility(View.GONE);
				view.findViewById(R.id.noComment).setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the coupon URL with the common API query parameters appended; the URL is used as
	 * given, so it must already end where a query can be joined.
	 */
	void openCouponUrl(Promotion coupon) {
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
		} else if (coupon == null) {
			AppUtils.logDebug("LEHE_FOOD", "Coupon is null.");
		} else if (TextUtils.isEmpty(coupon.getUrl())) {
			AppUtils.logDebug("LEHE_FOOD", "Coupon.Url is null.");
		} else {
			ActivityLauncher.openWebView(this, HomeSection.Tuan,
					coupon.getUrl() + ApiClient.commonParamQuery(), "");
			Analytics.getInstance().onEvent("SHAKEVENDOR_SHOW_URL_COUPON", vendor.getName());
		}
	}

	/**
	 * Called for each page of server photos: rows are appended to photos and the strip. An empty
	 * first page (photoPage 0) shows the empty view and makes the whole image area tap to reload;
	 * an empty later page changes nothing.
	 */
	void showPhotos(ArrayList photoList) {
		photoLoading.setVisibility(View.GONE);
		if (photoList != null && photoList.size() > 0) {
			clearImageLayoutClick();
			noImageView.setVisibility(View.GONE);
			photoScroll.setVisibility(View.VISIBLE);
			photos.addAll(photoList);
			for (OrderRecord record : (ArrayList<OrderRecord>) photoList) {
				View itemView = PictureViewFactory.createPictureViewWithLoader(this, record,
						new VendorImageLoadListener(this));
				photoLayout.addView(itemView);
				itemView.setOnClickListener(new ShakeVendorPhotoClickListener(this, record));
			}
		} else if (photoPage == 0) {
			imageLayout.setOnClickListener(new RefreshClickListener(this));
			noImageView.setVisibility(View.VISIBLE);
			photoScroll.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends a fetched page of vendors to the queue, creating it when none exists, so vendorIndex
	 * stays valid for vendors already shown.
	 */
	void appendVendors(ArrayList newVendors) {
		try {
			if (vendors == null) {
				vendors = new ArrayList();
			}
			vendors.addAll(newVendors);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates a fresh manager-news block each time, with a loading label and its "more" row
	 * routed to onClick. Returns null when there is no vendor or inflation fails.
	 */
	private View buildManagerBlock() {
		View view = null;
		try {
			if (vendor == null) {
				AppUtils.logDebug("LEHE_FOOD", "vendor is null.");
			} else {
				view = getLayoutInflater()
						.inflate(R.layout.vendor_manager, null);
				TextView tvLoading = (TextView) view
						.findViewById(R.id.tvLoading);
				tvLoading.setText(R.string.loading_manager);
				view.findViewById(R.id.manager_news_more).setOnClickListener(
						this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}

	/**
	 * Inflates a fresh leave-message block whose add button goes to onClick; returns null when
	 * there is no vendor or on failure.
	 */
	private View buildLeaveMessageBlock() {
		View view = null;
		try {
			if (vendor == null) {
				AppUtils.logDebug("LEHE_FOOD", "vendor is null.");
			} else {
				view = getLayoutInflater().inflate(
						R.layout.vendor_leave_message, null);
				TextView tvLoading = (TextView) view
						.findViewById(R.id.tvLoading);
				tvLoading.setText(R.string.loading_leave_message);
				view.findViewById(R.id.add_leave_message).setOnClickListener(
						this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}

	/**
	 * Inflates a fresh comment block; "more", the empty view and the add button all route to
	 * onClick, which opens the comment page.
	 */
	private View buildCommentBlock() {
		View view = null;
		try {
			if (vendor == null) {
				AppUtils.logDebug("LEHE_FOOD", "vendor is null.");
			} else {
				view = getLayoutInflater().inflate(R.layout.vendor_comment,
						null);
				TextView tvLoading = (TextView) view
						.findViewById(R.id.tvLoading);
				tvLoading.setText(R.string.loading_comment);
				view.findViewById(R.id.comment_more).setOnClickListener(this);
				view.findViewById(R.id.noComment).setOnClickListener(this);
				view.findViewById(R.id.butnAddComment).setOnClickListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}

	/**
	 * Reloads the current vendor by name through ReadTask; ShakeVendorTaskListener receives the
	 * result.
	 */
	void refreshVendor() {
		if (vendor != null) {
			TaskExecutor.executeTask(new ReadTask(this, new ShakeVendorTaskListener(this)),
					new String[] { vendor.getName() });
		}
	}

	final void clearImageLayoutClick() {
		imageLayout.setOnClickListener(null);
	}

	/**
	 * Requests photo page photoPage for the current vendor through SetValueTask; VendorPageLoader
	 * receives the result.
	 */
	final void loadVendorPhotos() {
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
		} else {
			TaskExecutor.executeTask(new SetValueTask(this,
					new VendorPageLoader(this)), new Serializable[] {
					vendor.getName(), Integer.valueOf(photoPage) });
		}
	}

	/**
	 * Turns queued uploads for this vendor into local OrderRecords so photos taken here show
	 * before the server has them. Entries match when their title equals the vendor name; each is
	 * marked DataSource.LOCAL and attributed to the current user.
	 */
	final ArrayList collectLocalPhotos() {
		ArrayList waitHandlerPhotoList = new ArrayList<Object>();
		try {
			List list = LeheApplication.getUploadQueue();
			if (list != null && list.size() > 0) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					Message2 mes = (Message2) iterator.next();
					if (mes != null) {
						// Errors are caught per entry, so one bad upload record does not drop the
						// others.
						try {
							if (!TextUtils.isEmpty(mes.getTitle())
									&& vendor.getName().equals(
											mes.getTitle())) {
								OrderRecord localPhoto = new OrderRecord();
								localPhoto.setOrderNo(mes.getTitle());
								localPhoto.setOrderId(mes.getId());
								localPhoto.setShopName(mes.getSender());
								localPhoto.setCreatedAt(System.currentTimeMillis());
								localPhoto.setAddress(mes.getTime());
								localPhoto.setPhone(mes.getReceiver());
								localPhoto.setSource(DataSource.LOCAL);
								if (LeheApplication.currentUser != null) {
									localPhoto.setDeliveryPhone(LeheApplication.currentUser.email);
								}
								localPhoto.setDeliveryTime(getString(R.string.me));
								localPhoto.setPayMethod(DateUtil.now());
								localPhoto.setRemark(mes.getContent());
								waitHandlerPhotoList.add(localPhoto);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return waitHandlerPhotoList;
	}

	/**
	 * Reports scroll timing for the vendor being left, only in shake mode: one event when both
	 * start and check times were recorded, another when start and bottom times were.
	 */
	private void logScrollStats() {
		if (isShakeMode()) {
			if (scrollStartTime != 0L && scrollCheckTime != 0L) {
				Analytics.getInstance().onScrollEvent("SHAKEVENDOR_SCROLL", statsVendorId,
						statsSourceId, scrollStartTime, scrollEndTime, scrollCheckTime);
			}
			if (scrollStartTime != 0L && scrollBottomTime != 0L) {
				Analytics.getInstance().onScrollEvent("SHAKEVENDOR_SCROLL_END", statsVendorId,
						statsSourceId, scrollStartTime, scrollEndTime, scrollCheckTime);
			}
		}
	}

	/**
	 * Fills the vendor info block. The view and its child references are inflated once and reused
	 * for every vendor, so each field must be reset on every call or the previous vendor's value
	 * remains.
	 */
	private View buildInfoBlock() {
		View view = null;
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
		} else {
			if (infoView == null) {
				infoView = getLayoutInflater().inflate(R.layout.vendor_info,
						null);
				nameView = (TextView) infoView.findViewById(R.id.tvName);
				distanceView = (TextView) infoView
						.findViewById(R.id.tvDistance);
				categoryView = (TextView) infoView
						.findViewById(R.id.tvCategory);
				addressView = (TextView) infoView
						.findViewById(R.id.tvAddress);
				bearingArrow = (ImageView) infoView
						.findViewById(R.id.ivBearTo);
				navigationButton = infoView.findViewById(R.id.butnNavigation);
				callButton = infoView.findViewById(R.id.butnCall);
				dinnerButton = infoView.findViewById(R.id.butnDinner);
				addFavouriteButton = infoView
						.findViewById(R.id.butnAddFavourite);
				cancelFavouriteButton = infoView
						.findViewById(R.id.butnCancelFavourite);
				hotLayout = infoView.findViewById(R.id.layoutHot);
				hotTitleView = (TextView) infoView.findViewById(R.id.hotTitle);
				hotContentView = (TextView) infoView.findViewById(R.id.hotContent);
				medalLayout = (LinearLayout) infoView
						.findViewById(R.id.layoutMedal);
				navigationButton.setOnClickListener(this);
				callButton.setOnClickListener(this);
				dinnerButton.setOnClickListener(this);
				addFavouriteButton.setOnClickListener(this);
				cancelFavouriteButton.setOnClickListener(this);
			}
			view = infoView;
			medalLayout.removeAllViews();
			// The hot section needs visited == 1, a shop-URL date that is not at or before now,
			// and both texts non-empty; otherwise it is hidden.
			if (vendor.getVisited() == 1
					&& !DateUtil.isNotAfterNow(vendor.getShopUrl())
					&& !TextUtils.isEmpty(vendor.getDistanceText())
					&& !TextUtils.isEmpty(vendor.getPriceText())) {
				hotTitleView.setText(vendor.getDistanceText());
				hotContentView.setText(vendor.getPriceText());
				hotLayout.setVisibility(View.VISIBLE);
			} else {
				hotLayout.setVisibility(View.GONE);
			}
			// Favourite state comes from the application's shared favourites list, matched by Food
			// equality.
			if (LeheApplication.favouriteFoods.indexOf(vendor) >= 0) {
				addFavouriteButton.setVisibility(View.GONE);
				cancelFavouriteButton.setVisibility(View.VISIBLE);
			} else {
				addFavouriteButton.setVisibility(View.VISIBLE);
				cancelFavouriteButton.setVisibility(View.GONE);
			}
			nameView.setText(vendor.getNickname());
			// Only a name wider than its view gets a tap listener. Before the first layout
			// getWidth() is 0, so on that first build any non-empty name qualifies.
			if (nameView.getPaint().measureText(vendor.getNickname()) > nameView
					.getWidth()) {
				nameView.setOnClickListener(new VendorPhoneClickListener(
						this));
			} else {
				nameView.setOnClickListener(null);
			}
			if (TextUtils.isEmpty(vendor.getPrice())) {
				categoryView.setVisibility(View.GONE);
			} else {
				categoryView.setText(vendor.getPrice());
				categoryView.setVisibility(View.VISIBLE);
			}
			if (vendor.getLocation() != null
					&& !TextUtils.isEmpty(vendor.getLocation().getAddress())) {
				addressView.setText(vendor.getLocation().getAddress());
				addressView.setVisibility(View.VISIBLE);
			} else {
				addressView.setVisibility(View.GONE);
			}
			this.distance = LocationHelper.distanceFrom(vendor.getLocation());
			// A distance of 0 or less leaves the distance text untouched.
			if (this.distance > 0) {
				distanceView.setText(TextFormatUtils.formatDistance(this,
						this.distance));
			}

			try {
				ArrayList items = vendor.getDishes();
				if (items != null && items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						MenuItem3 medal = (MenuItem3) items.get(i);
						if (medal != null) {
							View medalView = getLayoutInflater().inflate(
									R.layout.medal, null);
							ImageViewGray medalImage = (ImageViewGray) medalView
									.findViewById(R.id.imageView);
							int resourceId;
							// For a medal whose image is not cached, the drawable named by the
							// unit value becomes the placeholder and the medal is tappable; a
							// cached image uses resource id 0, meaning no placeholder.
							if (!BitmapUtils.isCached(medal.getName())) {
								resourceId = getResources()
										.getIdentifier(medal.getUnit(),
												"drawable", getPackageName());
								if (resourceId > 0) {
									medalImage.setImageResource(resourceId);
									medalView.setVisibility(View.VISIBLE);
									medalView
											.setOnClickListener(new VoucherClickListener(this, medal));
								}
								// With the layoutRookie0 tip active, each medal gets a pre-draw
								// listener so the tip can be placed once the medal has a position.
								if (rookieId == R.id.layoutRookie0) {
									medalView
											.getViewTreeObserver()
											.addOnPreDrawListener(
													new LayoutPreDrawListener(
															this, medalView));
								}
							} else {
								resourceId = 0;
							}
							ImageLoader.getInstance().displayImage(
									medal.getName(),
									medalImage,
									ImageOptions.optionsForResource(resourceId),
									new VoucherImageLoadListener(this,
											medalView, medal));
							// The sort-order value sets the percentage the gray medal image draws.
							medalImage.setPercent(medal.getSortOrder());
							medalLayout.addView(medalView);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	/**
	 * Rebuilds the whole page for vendors.get(vendorIndex) and advances vendorIndex. Synchronized
	 * so overlapping calls from shake callbacks and runnables cannot interleave view rebuilding
	 * and index updates.
	 */
	final void buildVendorPage() {
		synchronized (this) {
			try {
				// An open favourite message panel is closed and its pending auto-hide cancelled,
				// since it refers to the previous vendor.
				if (messagePanel != null && (messagePanel.getState() == SlidingPanelState.OPEN
						|| messagePanel.getState() == SlidingPanelState.OPENING)) {
					handler.removeCallbacks(hideMessageRunnable);
					messagePanel.close();
				}
				if (vendors != null && vendors.size() > 0) {
					vendor = (Food) vendors.get(vendorIndex);
					if (vendor == null) {
						AppUtils.logDebug("LEHE_FOOD", "v is null.");
					} else {
						isSpecialVendor = vendor.getCostLevel() == 1;
						Analytics.getInstance().onEvent("SHAKEVENDOR_BUILD", "");
						logScrollStats();
						vendorLayout.removeAllViews();
						// A new scroll recorder per vendor; the timing fields it fills are zeroed
						// further down.
						scrollView.setScrollListener(new ShakeSensorRecorder(this));
						View infoBlock = buildInfoBlock();
						View recommenedView = null;
						if (vendor == null) {
							AppUtils.logDebug("LEHE_FOOD",
									"vendor is null.");
						} else {
							// The recommendation block appears only when the source text is
							// non-empty; its view is inflated once and reused.
							if (TextUtils.isEmpty(vendor.getSource())) {
								recommenedView = null;
							} else {
								recommenedView = recommendView;
								if (recommenedView == null) {
									recommendView = getLayoutInflater().inflate(R.layout.vendor_recommend, null);
									recommenedView = recommendView;
									recommendLayout = recommenedView.findViewById(R.id.layoutRecommend);
									recommendText = (TextView) recommenedView.findViewById(R.id.content);
									recommendLayout.setOnClickListener(new RecommendDetailClickListener2(this));
								}
								recommendText.setText(vendor.getSource());
								TextHighlighter.highlightKeywordsWithColor(recommendText,
										vendor.getFlavors(),
										getResources().getColor(R.color.blue));
							}
						}

						AppUtils.logDebug("LEHE_FOOD",
								"buildBookseatBlock.in");
						View bookseatBlock = null;
						if (vendor == null) {
							AppUtils.logDebug("LEHE_FOOD",
									"vendor is null.");
						} else if (!TextUtils.isEmpty(vendor
								.getSubCategory())
								&& !TextUtils.isEmpty(vendor.getTitle())) {
							bookseatBlock = bookseatView;
							if (bookseatBlock == null) {
								AppUtils.logDebug(
										"LEHE_FOOD",
										"vendor_bookseat inflate");
								bookseatView = getLayoutInflater()
										.inflate(R.layout.vendor_bookseat, null);
								bookseatBlock = bookseatView;
								bookseatBlock.findViewById(R.id.layoutBookseat)
										.setOnClickListener(new BookseatClickListener(this));
							}
							TextView title = (TextView) bookseatBlock
									.findViewById(R.id.bookseat_title);
							TextView content = (TextView) bookseatBlock
									.findViewById(R.id.bookseat_content);
							TextView footer = (TextView) bookseatBlock
									.findViewById(R.id.bookseat_footer);
							title.setText(vendor.getCategory());
							content.setText(vendor.getSubCategory());
							footer.setText(vendor.getBookSeatFooter());
							if (vendor.getSpecialties() != null && vendor.getSpecialties().length > 0) {
								TextHighlighter.highlightKeywordsWithColor(content,
										vendor.getSpecialties(), getResources().getColor(R.color.blue));
							}
						}

						// The menu block is cached; on reuse its pages and dots are cleared before
						// refilling.
						View menusBlock = menusView;
						if (menusBlock == null) {
							this.menusView = getLayoutInflater().inflate(R.layout.vendor_menus, null);
							menusBlock = menusView;
							noMenusView = menusBlock.findViewById(R.id.noMenus);
							menusLayout = menusBlock.findViewById(R.id.layoutMenus);
							addMenusButton = menusBlock.findViewById(R.id.butnAddMenus);
							menuPager = (HorizontalPager) menusBlock.findViewById(R.id.horizontal_pager);
							menuTabs = (RadioGroup) menusBlock.findViewById(R.id.tabs);
							menuPager.touchEnabled = true;
						} else {
							menuPager.removeAllViews();
							menuTabs.removeAllViews();
						}
						List menus = vendor.getMenus();
						if (menus != null && menus.size() > 0) {
							noMenusView.setVisibility(View.GONE);
							menusLayout.setVisibility(View.VISIBLE);
							// At most 10 menu pages; each page gets a dot whose id is its index,
							// so check(0) selects the first page and the pager and radio listeners
							// can map between them.
							int total = Math.min(10, menus.size());
							for (int i = 0; i < total; i++) {
								ItemConfig menu = (ItemConfig) menus.get(i);
								View itemView = getLayoutInflater().inflate(R.layout.item_menu_thumb, null);
								ShopItemHolder holder = new ShopItemHolder(itemView);
								if (!TextUtils.isEmpty(menu.getLabel())) {
									ImageOptions.loadAvatar(menu.getLabel(), holder.avatar);
								}
								holder.name.setText(menu.getTag());
								holder.menus.setText(menu.getFormattedDescription());
								TextHighlighter.highlightKeywords(holder.menus, vendor.getKeywords());
								holder.count.setText(getString(R.string.menus_count, Integer.valueOf(menu.getWidth())));
								if (menu.getPosition() == 1) {
									holder.fromWeibo.setVisibility(View.VISIBLE);
								} else {
									holder.fromWeibo.setVisibility(View.GONE);
								}
								menuPager.addView(itemView);
								View dot = getLayoutInflater().inflate(R.layout.comment_dot_new, null);
								dot.setId(i);
								menuTabs.addView(dot);
								itemView.setOnClickListener(new MenusOpenClickListener(this));
								menuPager.setVisibility(View.VISIBLE);
								menuTabs.setVisibility(View.VISIBLE);
							}
							// With a single page the dots are hidden and the bottom padding is 6dp
							// instead of 3dp.
							if (menuTabs.getChildCount() <= 1) {
								menuTabs.setVisibility(View.GONE);
								menusLayout.setPadding(menusLayout.getPaddingLeft(), menusLayout.getPaddingTop(), menusLayout
										.getPaddingRight(), AppUtils.dpToPx(this, 6.0F));
							} else {
								menusLayout.setPadding(menusLayout.getPaddingLeft(), menusLayout.getPaddingTop(), menusLayout
										.getPaddingRight(), AppUtils.dpToPx(this, 3.0F));
							}
							menuTabs.check(0);
							menuTabs.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
							menuPager.setPageListener(new RadioCheckListener(this));
						} else {
							addMenusButton.setOnClickListener(new ShakeVendorDetailClickListener(this));
							noMenusView.setOnClickListener(new VendorShareClickListener2(this));
							noMenusView.setVisibility(View.VISIBLE);
							menusLayout.setVisibility(View.GONE);
						}
						View couponBlock = null;
						// A visit count of 0 means no coupon block; otherwise it starts hidden and
						// CouponLoadCallback fills it after FetchTask returns.
						if (vendor.getVisitCount() == 0) {
							couponBlock = null;
						} else {
							couponBlock = getLayoutInflater().inflate(
									R.layout.vendor_coupon, null);
							couponBlock.setVisibility(View.GONE);
							TaskExecutor.executeTask(new FetchTask(this,
									new CouponLoadCallback(this, couponBlock)),
									new String[] { vendor.getName() });
						}
						View tuanBlock = null;
						// A score of 0 means no tuan block; otherwise it starts hidden until
						// TuanLoadCallback receives the NameLookupTask result.
						if (vendor.getScore() == 0) {
							tuanBlock = null;
						} else {
							tuanBlock = getLayoutInflater().inflate(
									R.layout.vendor_tuan, null);
							tuanBlock.setVisibility(View.GONE);
							TaskExecutor.executeTask(new NameLookupTask(this,
									new TuanLoadCallback(this, tuanBlock)),
									new String[] { vendor.getName() });
						}
						View photoBlock = null;
						if (vendor == null) {
							AppUtils.logDebug("LEHE_FOOD",
									"vendor is null.");
						} else {
							photoBlock = getLayoutInflater().inflate(
									R.layout.vendor_photo, null);
						}
						View orderingBlock = null;
						if (vendor == null) {
							AppUtils.logDebug("LEHE_FOOD",
									"vendor is null.");
						} else {
							orderingBlock = orderingView;
							if (orderingBlock == null) {
								orderingView = getLayoutInflater().inflate(
										R.layout.vendor_ordering, null);
								orderingBlock = orderingView;
								orderingLayout = (LinearLayout) orderingBlock
										.findViewById(R.id.layoutOrdering);
							}
							orderingLayout.removeAllViews();
							// Ordering rows come from the reviews list; null rows are skipped.
							// With no reviews the block is left out of this page but the cached
							// view is kept.
							ArrayList photos2 = vendor.getReviews();
							if (photos2 != null && photos2.size() > 0) {
								for (int i = 0; i < photos2.size(); i++) {
									View itemView = buildOrderingItem(
											(UserProfile) photos2.get(i), i == photos2
													.size() - 1);
									if (itemView != null) {
										orderingLayout.addView(itemView);
									}
								}
							} else {
								orderingBlock = null;
							}
						}

						View commentBlock = buildCommentBlock();
						AppUtils.logDebug("LEHE_FOOD", "buildSameBlock.in");
						View shakeBlock = null;
						if (vendor == null) {
							AppUtils.logDebug("LEHE_FOOD",
									"vendor is null.");
							shakeBlock = null;
						} else {
							// The cached "same" block is added further down only when rank == 1.
							shakeBlock = sameBlock;
							if (shakeBlock == null) {
								AppUtils.logDebug("LEHE_FOOD",
										"vendor_same inflate");
								sameBlock = getLayoutInflater().inflate(
										R.layout.vendor_same, null);
								shakeBlock = sameBlock;
								View butnSame = shakeBlock
										.findViewById(R.id.layoutSame);
								butnSame.setOnClickListener(new ShakeVendorRefreshClickListener(this));
								shakeBlock.findViewById(R.id.butnSame)
										.setOnClickListener(new ShakeVendorRetryClickListener(this));
							}
						}
						View shareBlock = null;
						if (vendor == null) {
							AppUtils.logDebug("LEHE_FOOD",
									"vendor is null.");
						} else {
							shareBlock = shareView;
							if (shareBlock == null) {
								shareView = getLayoutInflater().inflate(R.layout.vendor_share, null);
								shareBlock = shareView;
								shareWeiboView = (TextView) shareBlock.findViewById(R.id.layoutShareWeibo);
								shareTencentView = (TextView) shareBlock.findViewById(R.id.layoutShareTencent);
								shareWeixinView = (TextView) shareBlock.findViewById(R.id.layoutShareWeixin);
								shareWeiboView.setOnClickListener(this);
								shareTencentView.setOnClickListener(this);
								shareWeixinView.setOnClickListener(this);
							}
							// The third share row shows only when its app is installed and the
							// channel differs from the literal compared; the backgrounds move so
							// whichever row is last gets the bottom style.
							if (ShareHelper.isAppInstalled(this, ShareType.Weixin.packageName)
									&& !"24700".equals(LeheApplication.channel)) {
								shareTencentView.setBackgroundResource(R.drawable.white_content_center);
								shareWeixinView.setBackgroundResource(R.drawable.white_content_bottom);
								shareWeixinView.setVisibility(View.VISIBLE);
							} else {
								shareTencentView.setBackgroundResource(R.drawable.white_content_bottom);
								shareWeixinView.setVisibility(View.GONE);
							}
						}

						AppUtils.logDebug("LEHE_FOOD", "buildReportBlock.in");
						View reportBlock = null;
						if (vendor == null) {
							AppUtils.logDebug("LEHE_FOOD",
									"vendor is null.");
						} else {
							reportBlock = reportView;
							if (reportBlock == null) {
								AppUtils.logDebug("LEHE_FOOD",
										"vendor_report inflate");
								reportView = getLayoutInflater().inflate(
										R.layout.vendor_report, null);
								reportBlock = reportView;
								View butnReport = reportBlock
										.findViewById(R.id.layoutReport);
								butnReport.setOnClickListener(new ShakeVendorClickListener(this));
							}
						}
						View managerBlock = null;
						View leaveMessageBlock = null;
						// Manager news and leave messages appear only when the review count is 1.
						// Both blocks are fresh, show a loading state and load page 0 by vendor
						// name in the background.
						if (vendor.getReviewCount() == 1) {
							managerBlock = buildManagerBlock();
							leaveMessageBlock = buildLeaveMessageBlock();
							LinearLayout listView = (LinearLayout) leaveMessageBlock
									.findViewById(R.id.leave_message_list);
							listView.removeAllViews();
							leaveMessageBlock.findViewById(R.id.leave_message_loading).setVisibility(View.VISIBLE);
							TaskExecutor.executeTask(
									new AddTask(this, new VendorListStoringListener(
											this, leaveMessageBlock)),
									new Serializable[] { vendor.getName(),
											Integer.valueOf(0) });
							LinearLayout listView2 = (LinearLayout) managerBlock
									.findViewById(R.id.manager_news_list);
							listView2.removeAllViews();
							managerBlock.setVisibility(View.VISIBLE);
							managerBlock.findViewById(R.id.manager_news_loading).setVisibility(View.VISIBLE);
							managerBlock.findViewById(R.id.manager_news_more).setVisibility(
									View.GONE);
							TaskExecutor.executeTask(
									new ModifyTask(this, new VendorListLoadListener(
											this, managerBlock)),
									new Serializable[] { vendor.getName(),
											Integer.valueOf(0) });
						}
						// Fixed top-to-bottom order of blocks; any block left null is skipped.
						try {
							List blocks = new ArrayList();
							if (infoBlock != null) {
								blocks.add(infoBlock);
							}
							if (recommenedView != null) {
								blocks.add(recommenedView);
							}
							if (bookseatBlock != null) {
								blocks.add(bookseatBlock);
							}
							if (couponBlock != null) {
								blocks.add(couponBlock);
							}
							if (tuanBlock != null) {
								blocks.add(tuanBlock);
							}
							if (menusBlock != null) {
								blocks.add(menusBlock);
							}
							if (photoBlock != null) {
								blocks.add(photoBlock);
							}
							if (commentBlock != null) {
								blocks.add(commentBlock);
							}
							if (vendor.getRank() == 1
									&& shakeBlock != null) {
								blocks.add(shakeBlock);
							}
							if (managerBlock != null) {
								blocks.add(managerBlock);
							}
							if (leaveMessageBlock != null) {
								blocks.add(leaveMessageBlock);
							}
							if (orderingBlock != null) {
								blocks.add(orderingBlock);
							}
							if (shareBlock != null) {
								blocks.add(shareBlock);
							}
							if (reportBlock != null) {
								blocks.add(reportBlock);
							}
							for (int i = 0; i < blocks.size(); i++) {
								View block = (View) blocks.get(i);
								vendorLayout.addView(block);
							}
							// Jumps to the top so a new vendor never opens at the previous
							// vendor's scroll offset.
							scrollView.scrollTo(0, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (vendor == null) {
								AppUtils.logDebug("LEHE_FOOD",
										"mVendor is null.");
							} else {
								// Records the vendor as shaked with the current time in
								// FolderType.Shaked.
								vendor.setOwnerName(DateUtil.now());
								vendor.setUpdateTime(System.currentTimeMillis());
								SerializableUtils.updateFoodState(ShakeVendorActivity.this,
										vendor, FolderType.Shaked);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Timing and stats id are reset after logScrollStats reported the previous
						// vendor, so the next report covers only this vendor.
						this.scrollStartTime = 0L;
						this.scrollCheckTime = 0L;
						this.scrollBottomTime = 0L;
						this.statsVendorId = vendor.getName();
						statsSourceId = "";
						vendorIndex++;

						// prefetch more vendors when only a few remain
						if (vendors.size() - vendorIndex == listLimit) {
							shakeTask = new ListSaveTask(
									ShakeVendorActivity.this,
									new ShakeVendorLoadCallback(
											ShakeVendorActivity.this));
							TaskExecutor.executeTask(shakeTask,
									new ArrayList[] { LeheApplication.filterParams.buildParams(ShakeVendorActivity.this) });
						}
						try {
							// The share bitmap belongs to the previous vendor and is freed here.
							if (shareBitmap != null) {
								shareBitmap.recycle();
								shareBitmap = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (photoBlock == null) {
							AppUtils.logDebug("LEHE_FOOD",
									"view is null.");
						} else {
							// Photo state restarts at page 0 with an empty list, and the photo
							// field references are rebound to this vendor's newly inflated block
							// before the first page is requested.
							photos.clear();
							photoPage = 0;
							photoReady = true;
							hasLoadedPhotos = false;
							photoLayout = (LinearLayout) photoBlock.findViewById(R.id.layoutPhoto);
							photoScroll = (LeheHorizontalScrollView) photoBlock.findViewById(R.id.layoutScroll);
							photoLoading = photoBlock.findViewById(R.id.layoutPhotoLoading);
							photoLoadingText = (TextView) photoBlock.findViewById(R.id.tvLoading);
							noImageView = photoBlock.findViewById(R.id.noImage);
							addPhotoButton = photoBlock.findViewById(R.id.butnAddPhoto);
							addPhotoButton1 = photoBlock.findViewById(R.id.butnAddPhoto1);
							photoLoadingText.setText(R.string.loading_image);
							imageLayout = photoBlock.findViewById(R.id.imageLayout);
							addPhotoButton.setOnClickListener(new RetryClickListener(this));
							addPhotoButton1.setOnClickListener(new ReloadClickListener(this));
							photoScroll.setOnScrollListener(new ShakeSensorListener(this));
							photoLoading.setVisibility(View.VISIBLE);
							noImageView.setVisibility(View.GONE);
							photoScroll.setVisibility(View.GONE);
							photoLayout.removeAllViews();
							clearImageLayoutClick();
							loadVendorPhotos();
						}

						((LinearLayout) commentBlock.findViewById(R.id.comment_list)).removeAllViews();
						commentBlock.findViewById(R.id.comment_loading).setVisibility(View.VISIBLE);
						commentBlock.findViewById(R.id.layoutComment).setVisibility(View.GONE);
						TaskExecutor
								.executeTask(
										new RemoveTask(this, new VendorCallbackLoader(
												this, commentBlock)),
										new Serializable[] { vendor.getName(),
												Integer.valueOf(0) });
						// A message on the first page of results is shown once as a web notice;
						// the page index is set to 0 so later vendors skip it. The detector stays
						// busy until the notice closes.
						if (vendorList.getPageIndex() == 1 && !TextUtils.isEmpty(vendorList.getMessage())) {
							shakeHelper.setBusy();
							showNotice(vendorList.getMessage(), new DismissListenerOne(this));
							vendorList.setPageIndex(0);
						}
						// A pending web dialog URL is shown once and then cleared.
						if (!TextUtils.isEmpty(webDialogUrl)) {
							shakeHelper.setBusy();
							showNotice(webDialogUrl, new DismissListenerTwo(this));
							webDialogUrl = null;
						}
					}
				} else {
					AppUtils.logDebug("LEHE_FOOD", "mVendorList is null.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drops every queued vendor not yet shown, from the end down to vendorIndex. Example: 8 queued
	 * with vendorIndex 5 removes indexes 7, 6 and 5, leaving 5; shown vendors stay.
	 */
	private void removeVendorsAfterCurrent() {
		if (vendors != null && vendorIndex < vendors.size()) {
			for (int i = vendors.size() - 1; i >= vendorIndex; i--) {
				vendors.remove(i);
			}
		} else {
			AppUtils.logDebug("LEHE_FOOD", "do not remove.");
		}
	}

	/**
	 * Opens the camera flow for the vendor; the new photo file is kept in photoFile and in saved
	 * state so onActivityResult can hand it to ImageUploader. The detector is busy only if a
	 * dialog was returned.
	 */
	final void openCameraDialog() {
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
		} else {
			Analytics.getInstance().onEvent("SHAKEVENDOR_PHOTO", vendor.getName());
			photoFile = PhotoFileUtil.createPhotoFile();
			Dialog dialog = ImageUploader.openCamera(this,
					CameraEntry.DETAIL, photoFile, vendor);
			if (dialog != null) {
				dialog.setOnDismissListener(new DismissListenerFour(this));
				shakeHelper.setBusy();
			}
		}
	}

	private void openCommentPage() {
		if (vendor == null) {
			AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
		} else {
			ActivityLauncher.openComment((Context) this, vendor);
		}
	}

	/**
	 * If the prefetch is still running, no second request starts: the flag is set, the shaking
	 * dialog shows and the detector is busy. Otherwise a new ListSaveTask with current filter
	 * parameters starts and ShakeCallback gets its result.
	 */
	private void startShakeTask() {
		if (shakeTask != null && shakeTask.getStatus() == AsyncTask.Status.RUNNING) {
			shakeCallbackFlag = true;
			messageHelper.showDialogRes(R.string.shaking, true);
			shakeHelper.setBusy();
			AppUtils.logDebug(logTag, "mCallback = true");
		} else {
			shakeTask = new ListSaveTask(ShakeVendorActivity.this,
					new ShakeCallback(ShakeVendorActivity.this));
			TaskExecutor.executeTask(shakeTask,
					new ArrayList[] { LeheApplication.filterParams.buildParams(ShakeVendorActivity.this) });
		}
	}

	/**
	 * Chooses the next step after a shake: a special vendor (cost level 1) triggers a fresh
	 * IdQueryTask request; queued vendors trigger ReloadRunnable after 200 ms; an empty queue is
	 * trimmed and a new vendor request starts.
	 */
	private void advanceToNextVendor() {
		if (isSpecialVendor) {
			this.fetchShakeVendors(new LoadingDialog(this));
		} else if (vendors != null && vendorIndex < vendors.size()) {
			try {
				new Handler().postDelayed(new ReloadRunnable(this), 200L);
			} catch (Exception e) {
				resumeShake();
				e.printStackTrace();
			}
		} else {
			this.removeVendorsAfterCurrent();
			startShakeTask();
		}
	}

	/**
	 * Since rookieLayout can only be set by showRookieTip, this is true after a tip was shown in
	 * shake mode.
	 */
	private boolean isRookieVisible() {
		return rookieLayout != null && this.isShakeMode();
	}

	private boolean isShakeMode() {
		return vendorType == 1;
	}

	/**
	 * Three report choices whose index reaches onReportItemSelected through
	 * ShakeVendorDialogClickListener; the detector stays busy until ShakeVendorDismissListener
	 * runs.
	 */
	final void showReportDialog() {
		String[] reports = new String[] {
				getString(R.string.report_error_close),
				getString(R.string.report_error_location),
				getString(R.string.report_error_other) };
		DialogHelper dialogHelper = new DialogHelper(
				R.string.report_title);
		dialogHelper.showItemsDialog(this, reports,
				new ShakeVendorDialogClickListener(this))
				.setOnDismissListener(new ShakeVendorDismissListener(this));
		shakeHelper.setBusy();
	}

	/**
	 * Shows the page at url in a web dialog; shake detection stays busy until the listener runs.
	 */
	private void showNotice(String url, DialogInterface.OnDismissListener listener) {
		// Callers set the detector busy before calling and free it from their dismiss listener.
		WebViewDialog dialog = new WebViewDialog(this, url);
		dialog.setOnDismissListener(listener);
		dialog.show();
	}

	/**
	 * The server found no vendor for this shake: the shaking dialog closes with a toast.
	 */
	static void showEmptyMessage(ShakeVendorActivity activity, LoadingDialog loading) {
		loading.dismissDialog();
		AppUtils.showToast(activity, R.string.shake_shakers_vendors);
	}

	/**
	 * Shows the unread count, capped at "9+" (12 shows "9+", 4 shows "4"), with a short
	 * grow-and-shift pulse; the animation does not fill after, so the badge returns to its normal
	 * size. A count of 0 or less hides it.
	 */
	final void updateUnreadBadge() {
		if (unreadCountView == null) {
			unreadCountView = (TextView) findViewById(R.id.unreadCount);
		}
		if (LeheApplication.getUnreadCount() > 0) {
			if (LeheApplication.getUnreadCount() > 9) {
				unreadCountView.setText("9+");
			} else {
				unreadCountView.setText(String.valueOf(LeheApplication.getUnreadCount()));
			}
			unreadCountView.setVisibility(View.VISIBLE);
			ScaleAnimation an1 = new ScaleAnimation(1f, 1.2f, 1f, 1.2f);
			TranslateAnimation an2 = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -0.1f,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -0.1f);
			an1.setInterpolator(new OvershootInterpolator(2.0f));
			AnimationSet anSet = new AnimationSet(true);
			anSet.addAnimation(an1);
			anSet.addAnimation(an2);
			anSet.setDuration(150L);
			unreadCountView.startAnimation(anSet);
		} else {
			unreadCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the expand: snapshots the page, splits it under the title bar, shows the two halves
	 * in place of the scroll view and slides the lower half down by slideDistance to reveal the
	 * filter panel; ExpandAnimationListener completes it.
	 */
	final void performCollectAction() {
		this.expandState = PanelState.EXPANDING;
		try {
			// Bitmaps from the previous expand are recycled before a new snapshot replaces them.
			if (this.drawingCache != null) {
				this.drawingCache.recycle();
				this.drawingCache = null;
			}
			if (this.splitBitmaps != null) {
				for (Bitmap splitBitmap : splitBitmaps) {
					if (splitBitmap != null) {
						splitBitmap.recycle();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		scrollView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		scrollView.setDrawingCacheEnabled(true);
		scrollView.setWillNotCacheDrawing(false);
		scrollView.setWillNotDraw(false);
		scrollView.buildDrawingCache(true);
		drawingCache = scrollView.getDrawingCache();
		int[] vendorDetail = new int[2];
		titleLayout.getLocationInWindow(vendorDetail);
		int extra = AppUtils.getVisibleTop(scrollView);
		// Split point in snapshot coordinates: title bar bottom in the window minus the scroll
		// view's visible top. Example: title top 50, height 96, visible top 50 gives a split at
		// 96.
		int vendorTitleBottom = vendorDetail[1] + titleLayout.getHeight() - extra;
		splitBitmaps = BitmapUtils.splitBitmap(drawingCache, vendorTitleBottom);

		// If splitting returns null nothing changes and expandState stays EXPANDING.
		if (splitBitmaps != null) {
			imgUp.setImageBitmap(splitBitmaps[0]);
			imgDown.setImageBitmap(splitBitmaps[1]);

			ViewGroup.LayoutParams upParams = layoutUp.getLayoutParams();
			upParams.height = splitBitmaps[0].getHeight();
			layoutUp.setLayoutParams(upParams);

			ViewGroup.LayoutParams downParams = layoutDown.getLayoutParams();
			downParams.height = splitBitmaps[1].getHeight();
			layoutDown.setLayoutParams(downParams);

			animBaseLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);

			// slideDistance is the panel's measured height less the arrow image height, and the
			// panel is pulled up by that same height so the arrow overlaps the split.
			int baseHeight = BitmapUtils.decodeResource(this, R.drawable.bg_option_arrow).getHeight();
			baseHeight = AppUtils.dpToPx(this, (float) baseHeight);
			animViews.measure(-1, -2);
			slideDistance = animViews.getMeasuredHeight() - baseHeight;

			RelativeLayout.LayoutParams animViewsParams = (RelativeLayout.LayoutParams) animViews.getLayoutParams();

			animViewsParams.topMargin = -baseHeight;
			animViews.setLayoutParams(animViewsParams);

			TranslateAnimation ta = new TranslateAnimation(0F, 0F, 0F, slideDistance);
			ta.setFillAfter(true);
			ta.setDuration(animationDuration);
			ta.setAnimationListener(new ExpandAnimationListener(this));
			layoutDown.startAnimation(ta);
			scrollView.setDrawingCacheEnabled(false);
			// Cleared so a filter change made while this expand is open can be seen by
			// animateCollapse.
			settingChanged = false;
		}
	}

	/**
	 * Choices 0 and 1 save a report of type 1 or 2 with the vendor name and confirm with a toast;
	 * choice 2 opens ReportOtherActivity with the vendor. Other values do nothing.
	 */
	public final void onReportItemSelected(int requestCode) {
		if (requestCode == 0) {
			TaskExecutor.executeTask(new RecordSaveTask(this),
					new Serializable[] {
							Integer.valueOf(1), vendor.getName() });
			AppUtils.showToast(ShakeVendorActivity.this,
					R.string.report_succeed);
		} else if (requestCode == 1) {
			TaskExecutor.executeTask(new RecordSaveTask(this),
					new Serializable[] {
							Integer.valueOf(2), vendor.getName() });
			AppUtils.showToast(ShakeVendorActivity.this,
					R.string.report_succeed);
		} else if (requestCode == 2) {
			Food reportVendor = vendor;
			Intent intent = new Intent(ShakeVendorActivity.this,
					ReportOtherActivity.class);
			intent.putExtra("EXTRA_VENDOR", reportVendor);
			startActivity(intent);
		}
	}

	/**
	 * Frees shake detection only while no tips layout has been found; otherwise the detector stays
	 * busy.
	 */
	public final void resumeShake() {
		if (rookieLayout == null) {
			shakeHelper.setFree();
		}
	}

	public final void pauseShake() {
		shakeHelper.setBusy();
	}

	/**
	 * Called when filters change: prefetches data, renews the transaction id and drops unseen
	 * vendors so the next shake fetches under the new filters. Clearing isSpecialVendor makes
	 * advanceToNextVendor use the normal queue path.
	 */
	@Override
	public final void refresh() {
		AppUtils.logDebug("LEHE_FOOD", "onSettingChanged");
		AppUtils.prefetchData(this);
		ShakeApi.refreshTransId();
		removeVendorsAfterCurrent();
		isSpecialVendor = false;
		settingChanged = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		AppUtils.logDebug("LEHE_FOOD", "onActivityResult");
		if (resultCode == RESULT_OK) {
			// A new leave message is put first and the list redrawn through loadLeaveMessages.
			if (requestCode == 107) {
				if (leaveMessages == null) {
					leaveMessages = new ArrayList();
				}
				Region leaveMessage2 = (Region) intent
						.getSerializableExtra("EXTRA_LEAVE_MESSAGE");
				if (leaveMessage2 != null) {
					leaveMessages.add(0, leaveMessage2);
					loadLeaveMessages(this.leaveMessageView, leaveMessages);
				} else {
					AppUtils.logDebug("LEHE_FOOD", "LeaveMessage is null.");
				}
			}
			// Menu results apply only when the returned vendor equals the one on screen; a single
			// new menu is placed ahead of the returned list, and an empty result leaves the
			// vendor's menus unchanged.
			if (requestCode == 110 && intent != null) {
				Food vendorArg = (Food) intent
						.getSerializableExtra("EXTRA_VENDOR");
				ArrayList menusArg = (ArrayList) intent
						.getSerializableExtra("EXTRA_MENUS");
				ItemConfig menuArg = (ItemConfig) intent
						.getSerializableExtra("EXTRA_MENU");
				if (vendorArg != null && vendorArg.equals(vendor)) {
					if (menusArg == null) {
						menusArg = new ArrayList();
					}
					if (menuArg != null) {
						menusArg.add(0, menuArg);
					}
					if (menusArg != null && menusArg.size() > 0) {
						vendor.setMenus(menusArg);
					}
				}
			}
			// Every successful result is also passed to ImageUploader with the photo file, which
			// handles any camera or gallery request code.
			ImageUploader.onPhotoResult(this, requestCode, intent,
					CameraEntry.DETAIL, photoFile, vendor,
					null);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.butnDinner) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_DINNER", vendor.getName());
				if (vendor == null) {
					AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
				} else {
					try {
						List shareTypes = ShareHelper.getShareTypes(
								getApplicationContext(),
								ShareScene.Dinner);
						List labels = ShareHelper.getShareLabels(
								getApplicationContext(), shareTypes,
								ShareScene.Dinner);
						DialogHelper dialogHelper = new DialogHelper(
								R.string.butnToDinner);
						// Lists the available share targets for a dinner invite;
						// DinnerDialogClickListener maps the chosen index back to shareTypes, and
						// the detector stays busy until DismissListenerFive runs.
						dialogHelper.showListDialog(this, labels, new DinnerDialogClickListener(this, shareTypes)).setOnDismissListener(new DismissListenerFive(this));
						shakeHelper.setBusy();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (v.getId() == R.id.butnNavigation) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_NAVIGATION",
						vendor.getName());
				if (vendor == null) {
					AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
				} else if (vendor.getLocation() != null) {
					try {
						ActivityLauncher.openNavigation(this,
								vendor, vendor
										.getLocation().getLatitude(),
								vendor.getLocation().getLongitude(), vendor
										.getNickname(), distance);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (v.getId() == R.id.butnCall) {
				if (vendor == null) {
					AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
				} else if (TextUtils.isEmpty(vendor.getAddress())) {
					AppUtils.showToast(ShakeVendorActivity.this,
							R.string.no_tel);
				} else {
					// The vendor's address getter holds the number dialed here; the same literal
					// as in callTakeout blocks dialing.
					String tel_no = vendor.getAddress();
					if (!TextUtils.isEmpty(tel_no)
							&& !tel_no.equals("无")) {
						try {
							Analytics.getInstance().onEvent("SHAKEVENDOR_CALL",
									vendor.getName());
							ActivityLauncher.dialPhone(this,
									tel_no);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (v.getId() == R.id.butnAddFavourite) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_FAVORITE",
						vendor.getName());
				markFavourite(true);
				// After adding a favourite the message panel opens and hides itself after 6
				// seconds unless buildVendorPage cancels the hide first.
				messagePanel.open();
				handler.postDelayed(hideMessageRunnable, 6000L);
				radioButton1.setChecked(false);
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
			} else if (v.getId() == R.id.butnCancelFavourite) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_FAVORITE_CANCEL",
						vendor.getName());
				if (vendor == null) {
					AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
				} else {
					AppUtils.showToast(this, R.string.delFavouriteSucceed);
					addFavouriteButton.setVisibility(View.VISIBLE);
					cancelFavouriteButton.setVisibility(View.GONE);
					// Removes the vendor from the shared favourites list and persistent store,
					// logs the action and deletes it on the server by name.
					LeheApplication.favouriteFoods.remove(vendor);
					LeheApplication.removeFavourite(this, vendor);
					SerializableUtils.logFoodAction(vendor, FolderType.Favourited);
					TaskExecutor.executeTask(new DeleteTask(this),
							new String[] { vendor.getName() });
				}
			} else if (v.getId() == R.id.layoutShareWeibo) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_SHAREWEIBO", vendor.getName());
				shareVendor(ShareType.Weibo);
			} else if (v.getId() == R.id.layoutShareTencent) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_SHARETENCENT", vendor.getName());
				shareVendor(ShareType.Tencent);
			} else if (v.getId() == R.id.layoutShareWeixin) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_SHAREWEIXIN", vendor.getName());
				shareVendor(ShareType.Weixin);
			} else if (v.getId() == R.id.comment_more
					|| v.getId() == R.id.noComment || v.getId() == R.id.butnAddComment) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_SHOW_COMMENT",
						vendor.getName());
				openCommentPage();
			} else if (v.getId() == R.id.manager_news_more) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_MANAGER_NEWS",
						vendor.getName());
				Food vendor2 = vendor;
				Intent intent = new Intent(this, ManagerNewsActivity.class);
				intent.putExtra("EXTRA_VENDOR", vendor2);
				startActivity(intent);
			} else if (v.getId() == R.id.add_leave_message) {
				Analytics.getInstance().onEvent("SHAKEVENDOR_SEND_LEAVE_MESSAGE",
						vendor.getName());
				ActivityLauncher.openLeaveMessage(this,
						vendor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		AppUtils.logDebug("LEHE_FOOD", getClass().getSimpleName() + " onCompletion ");
		advanceToNextVendor();
		if (this.expandState == PanelState.EXPAND) {
			animateCollapse(false);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vendor_detail);
		// Clears the cached shake result held by ShakeActivity, and reads the vendor type so
		// isShakeMode works for the rest of setup.
		ShakeActivity.cachedResult = null;
		messageHelper = new LoadingDialog(this);
		vendorType = getIntent().getIntExtra("EXTRA_VENDOR_TYPE", 0);
		shakeHelper = new ShakeDetector(this, this);
		shakeHelper.setShakeListener(new ShakeVendorStatListener(this));
		rookieId = AppUtils.getRookieLayoutId(this, TabType.Vendor);
		// The nested checks reduce to: show the tip only when the id is layoutRookie1 and the page
		// is in shake mode.
		if (rookieId > 0) {
			if (rookieId != R.id.layoutRookie1 || this.isShakeMode()) {
				if (rookieId == R.id.layoutRookie1) {
					this.showRookieTip(rookieId, null, null);
				}
			}
		}
		titleLayout = this.findViewById(R.id.layoutTitle);
		leftButton = (Button) this.findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new FinishClickListener(this));
		// Shake mode shows the shake-settings and reshake header buttons; otherwise a stroked
		// title replaces them.
		if (isShakeMode()) {
			centerButton = (Button) this.findViewById(R.id.butnCenter);
			centerButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.header_shake_setting, 0, 0);
			centerButton.setVisibility(View.VISIBLE);
			centerButton.setText(R.string.header_butn_shake_setting);
			centerButton.setOnClickListener(new ShakeVendorOptionClickListener(this));
		} else {
			titleView = (StrokeTextView) this.findViewById(R.id.mainTitle);
			titleView.setText(R.string.header_title_vendor);
			titleView.stroke = true;
			titleView.setVisibility(View.VISIBLE);
		}
		if (isShakeMode()) {
			rightButton = (Button) this.findViewById(R.id.butnRight);
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.header_reshake, 0, 0);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(R.string.header_butn_reshake);
			rightButton.setOnClickListener(new ReshakeClickListener(this));
		}
		this.findViewById(R.id.titleLine).setVisibility(View.GONE);
		View settingView = this.findViewById(R.id.layoutSetting);
		new FilterPanel(this, this, settingView);
		vendorLayout = (LinearLayout) findViewById(R.id.layoutVendor);
		scrollView = (VerticalScrollView) findViewById(R.id.scrollLayout);
		// Without a background index in the intent one is picked with AppUtils.randomInt(4).
		backgroundId = getIntent().getIntExtra("EXTRA_VENDOR_BACKGROUND", -1);
		if (backgroundId == -1) {
			backgroundId = AppUtils.randomInt(4);
		}
		backgroundBitmap = ImageResources.loadVendorBitmap(this, backgroundId);
		scrollView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
		animBaseLayout = findViewById(R.id.anim_base_layout);
		imgUp = (ImageView) findViewById(R.id.img_up);
		imgDown = (ImageView) findViewById(R.id.img_down);
		imgDownBak = (ImageView) findViewById(R.id.img_down_bak);
		animViews = findViewById(R.id.views);
		layoutUp = findViewById(R.id.layout_up);
		layoutDown = findViewById(R.id.layout_down);
		layoutUp.setOnClickListener(new ExpandClickListener(this));
		imgDownBak.setOnClickListener(new ExpandButtonClickListener(this));
		// Outside shake mode the detector is set busy so shaking never changes vendors.
		if (this.isShakeMode()) {
			resumeShake();
		} else {
			shakeHelper.setBusy();
		}
		bottomLayout = findViewById(R.id.layoutBottom);
		findViewById(R.id.butnShowHistory).setOnClickListener(new FavouriteClickListener(this));
		findViewById(R.id.butnCamera).setOnClickListener(new ActiveVendorClickListener(this));
		findViewById(R.id.butnShowShake).setOnClickListener(new HistoryShakedClickListener(this));
		// Any existing receiver is unregistered before a new one is registered for unread-count
		// changes, which then drive updateUnreadBadge.
		if (unreadReceiver != null) {
			unregisterReceiver(unreadReceiver);
			unreadReceiver = null;
		}
		unreadReceiver = new UnreadBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_UNREAD_CHANGED");
		registerReceiver(unreadReceiver, intentFilter);
		updateUnreadBadge();
		messagePanel = (SlidingPanel) findViewById(R.id.spMessage);
		radioButton1 = (RadioButton) findViewById(R.id.butn1);
		radioButton2 = (RadioButton) findViewById(R.id.butn2);
		radioButton3 = (RadioButton) findViewById(R.id.butn3);
		closeButton = (Button) findViewById(R.id.butnClose);
		messagePanel.setOnClickListener(this);
		radioButton1.setOnClickListener(tabClickListener);
		radioButton2.setOnClickListener(tabClickListener);
		radioButton3.setOnClickListener(tabClickListener);
		closeButton.setOnClickListener(tabClickListener);
		try {
			// Vendor source order: the list passed in the intent, then an explicit vendor id
			// extra, then a "vid" query parameter in the intent data URI, and with none of these a
			// fresh vendor request.
			vendorList = (PagedResult) this.getIntent().getSerializableExtra("EXTRA_VENDOR_LIST");
			if (vendorList == null) {
				vendorList = new PagedResult();
			}
			this.vendors = vendorList.getItems();
			if (this.vendors != null && this.vendors.size() > 0) {
				buildVendorPage();
			} else {
				Intent intent = this.getIntent();
				String vendorId = "";
				String vendorSourceId = "";
				if (intent != null) {
					vendorId = intent.getStringExtra("EXTRA_VENDOR_ID");
					vendorSourceId = intent.getStringExtra("EXTRA_VENDOR_SOURCE_ID");
				}
				if (TextUtils.isEmpty(vendorId) && intent.getData() != null) {
					vendorId = intent.getData().getQueryParameter("vid");
				}
				if (TextUtils.isEmpty(vendorId)) {
					startShakeTask();
				} else {
					if (vendorSourceId == null) {
						vendorSourceId = "";
					}
					TaskExecutor.executeTask(new SetStringPairTask(this, new GetVendorCallback(this)),
							new String[] { vendorId, vendorSourceId });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Created last and only registered in onResume, so orientation callbacks start after the
		// page exists.
		sensorHelper = new OrientationListener(this, sensorListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Since isRookieVisible already requires shake mode, the menu is suppressed only while a
		// tips layout exists in shake mode. The menu is built once and cached in optionsMenu.
		if (!this.isRookieVisible() || !this.isShakeMode()) {
			if (optionsMenu == null) {
				MenuItem item = menu.add(Menu.NONE, 20000003, 0, R.string.menu_camera);
				item.setIcon(R.drawable.menu_ico_photo);
				item.setOnMenuItemClickListener(this);
				item = menu.add(Menu.NONE, 20000001, 1, R.string.menu_comment);
				item.setIcon(R.drawable.menu_ico_comment);
				item.setOnMenuItemClickListener(this);
				item = menu.add(Menu.NONE, 20000002, 2, R.string.menu_report);
				item.setIcon(R.drawable.menu_ico_report);
				item.setOnMenuItemClickListener(this);
				this.optionsMenu = menu;
			}
			return super.onCreateOptionsMenu(this.optionsMenu);
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reports scroll timing for the last vendor shown, then frees the background, share and
		// snapshot bitmaps and the receiver.
		this.logScrollStats();
		if (this.backgroundBitmap != null) {
			this.backgroundBitmap.recycle();
			this.backgroundBitmap = null;
		}
		if (unreadReceiver != null) {
			unregisterReceiver(unreadReceiver);
			unreadReceiver = null;
		}
		try {
			if (shareBitmap != null) {
				shareBitmap.recycle();
				shareBitmap = null;
			}
			if (drawingCache != null) {
				drawingCache.recycle();
				drawingCache = null;
			}
			if (splitBitmaps != null) {
				for (Bitmap bitmap : splitBitmaps) {
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back first collapses an expanded page, then dismisses a visible tips overlay by clicking
		// it; only when neither applies does the default handling finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.expandState == PanelState.EXPAND) {
				animateCollapse(true);
				return result;
			}
			if (isRookieVisible() && isShakeMode()) {
				if (rookieLayout != null) {
					rookieLayout.performClick();
					return result;
				}
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Ids match those given in onCreateOptionsMenu: camera, report and comment.
		if (item.getItemId() == 20000003) {
			openCameraDialog();
		} else if (item.getItemId() == 20000002) {
			showReportDialog();
		} else if (item.getItemId() == 20000001) {
			openCommentPage();
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Leaving shake mode asks ShakeActivity to refresh its transaction on return; both sensors
		// are unregistered so no shake or orientation events arrive while paused.
		if (vendorType == 1) {
			ShakeActivity.needTransRefresh = true;
		}
		ShakeActivity.resumeEnabled = false;
		shakeHelper.unregisterSensor();
		sensorHelper.unregister();
		StatisticsManager.startStatistics(this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		AppUtils.logDebug("LocationUtil",
				"ShakeActivity onRestoreInstanceState ");
		// Keys must match onSaveInstanceState: the vendor is stored under the photo-file key and
		// the photo file under the camera-file key.
		vendor = (Food) savedInstanceState
				.getSerializable("INSTANT_STATE_PHOTO_FILE");
		photoFile = (File) savedInstanceState
				.getSerializable("INSTANT_STATE_CAMERA_FILE");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers sensors and restores the busy or free state by mode, mirroring onPause.
		sensorHelper.register();
		if (this.isShakeMode()) {
			resumeShake();
		} else {
			shakeHelper.setBusy();
		}
		shakeHelper.registerSensor();
		StatisticsManager.stopStatistics(this);
		try {
			// After an upload elsewhere, local photos are merged into the strip only if the page
			// has a photo block and server photos have not been marked loaded; the flag is
			// consumed either way.
			if (LeheApplication.photosChanged) {
				LeheApplication.photosChanged = false;
				if (!hasLoadedPhotos && photoLayout != null) {
					ArrayList remainDatList = collectLocalPhotos();
					if (photos != null) {
						// drop local photos that are already shown
						for (int i = remainDatList.size() - 1; i >= 0; i--) {
							for (int j = 0; j < photos.size(); j++) {
								try {
									OrderRecord record1 = (OrderRecord) remainDatList
											.get(i);
									OrderRecord record2 = (OrderRecord) photos
											.get(j);
									if (record1.getPhone().equals(
											record2.getPhone())) {
										remainDatList.remove(i);
										break;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					// Each remaining record is inserted at position 0, so the last one in the list
					// ends up first in the strip.
					Iterator iterator = remainDatList.iterator();
					while (iterator.hasNext()) {
						OrderRecord record = (OrderRecord) iterator.next();
						clearImageLayoutClick();
						noImageView.setVisibility(View.GONE);
						photoScroll.setVisibility(View.VISIBLE);
						photos.add(0, record);
						View itemView = PictureViewFactory.createPictureView(
								this, record);
						photoLayout.addView(itemView, 0);
						itemView.setOnClickListener(new PhotoClickListener(this,
								record));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		AppUtils.logDebug("LocationUtil",
				"ShakeActivity onSaveInstanceState ");
		// The vendor and photo file survive process recreation so a camera result can still be
		// tied to the vendor in onActivityResult.
		outState.putSerializable("INSTANT_STATE_PHOTO_FILE", vendor);
		outState.putSerializable("INSTANT_STATE_CAMERA_FILE", photoFile);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		AppUtils.logDebug("LeheLocationService",
				"ShakeVendorActivity onStart ");
		super.onStart();
	}
}
