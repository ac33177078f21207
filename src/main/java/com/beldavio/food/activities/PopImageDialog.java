/*
 * Full-screen activity that pages horizontally through photo records passed in the intent,
 * starting at a given index, and lets the user like, favourite, share or report the photo shown.
 * onCreate reads the list and start index, inflates one page per record into the HorizontalPager,
 * registers itself as page listener and click handler, then calls onIndexChanged for the first
 * page. onIndexChanged makes the new record currentPhoto, refreshes the shared top and bottom
 * controls from it, starts loading its large image into that page, and clears the images of the
 * other pages. onClick always acts on currentPhoto, so it relies on onIndexChanged having run
 * first. The static helpers work on the fields of the instance passed to them.
 */
package com.beldavio.food.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.BaseActivity;
import com.beldavio.food.DataSource;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.database.PhotoDatabase;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.task.ReportImageTask;
import com.beldavio.food.task.SaveEntityTask;
import com.beldavio.food.task.SetStringPairTask;
import com.beldavio.food.task.StoreEntityTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.DialogHelper;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.SerializableUtils;
import com.beldavio.food.util.ShareHelper;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.views.HorizontalPager;
import com.beldavio.food.views.OnTabChangeListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopImageDialog extends BaseActivity implements View.OnClickListener, OnTabChangeListener {

	/**
	 * Decoded in onCreate and set as the base layout background; recycled and cleared in
	 * onDestroy.
	 */
	private Bitmap backgroundBitmap;

	/**
	 * Records from the EXTRA_PHOTO_LIST extra, cast to OrderRecord on read; entry i belongs to
	 * pager child i because onCreate inflates exactly one page per entry.
	 */
	private ArrayList photoList;
	/**
	 * One slot per record, sized in onCreate; onIndexChanged recycles and nulls the slots of
	 * non-current pages, and onDestroy recycles whatever is left.
	 */
	Bitmap[] bitmaps;

	/**
	 * Read from EXTRA_PHOTO_PICTURE; a missing or negative value makes onCreate finish the
	 * activity.
	 */
	private int initialIndex = 0;

	private ImageView avatarView;
	private TextView vendorNameView;

	private TextView closeButton;
	private TextView likeButton;
	private TextView likedButton;

	private TextView addFavouriteButton;
	private TextView cancelFavouriteButton;
	private TextView shareButton;

	private TextView nameView;

	private HorizontalPager pager;

	private View baseLayout;

	View topLayout;
	View bottomLayout;

	View tagLayout;

	/**
	 * Set to true by hideControls and back to false by showControls, tracking whether the top,
	 * bottom and tag layouts are shown.
	 */
	boolean controlsHidden = false;

	/**
	 * Record of the page on screen; it stays null until onIndexChanged accepts a page, and each
	 * action in onClick returns early while it is null.
	 */
	OrderRecord currentPhoto;

	/**
	 * Fills a page's tag and dish rows from the record, then sets up the source line and report
	 * buttons; butnReport is made visible, while butnReport1 only gets the click handler.
	 */
	static void showPhotoDetails(PopImageDialog dialog, View view, OrderRecord photo) {
		LinearLayout tagContainer = (LinearLayout) view.findViewById(R.id.layoutCheckedTag);
		LinearLayout dishContainer = (LinearLayout) view.findViewById(R.id.layoutCheckedDish);
		// Tags are added only while the container is empty, so repeated calls for the same page
		// add nothing; the phone field is split on commas and empty pieces are skipped, e.g.
		// "a,,b" gives two tags, "a" and "b".
		if (tagContainer.getChildCount() <= 0 && !TextUtils.isEmpty(photo.getPhone())) {
			for (String tag : photo.getPhone().split(",")) {
				if (!TextUtils.isEmpty(tag)) {
					tagContainer.addView(dialog.createTagView(tag));
				}
			}
		}
		if (dishContainer.getChildCount() <= 0 && !TextUtils.isEmpty(photo.getAddress())) {
			dishContainer.addView(dialog.createTagView(photo.getAddress()));
		}

		TextView sourceView = (TextView) view.findViewById(R.id.source);
		// The source line reads dialog.currentPhoto, not the photo argument.
		if (!TextUtils.isEmpty(dialog.currentPhoto.getPayNo())) {
			sourceView.setVisibility(View.VISIBLE);
			sourceView.setText(dialog.getString(R.string.image_source, dialog.currentPhoto.getPayNo()));
			if (!TextUtils.isEmpty(dialog.currentPhoto.getTrackingNo())) {
				// The source line becomes clickable only when a tracking number is also present.
				sourceView.setOnClickListener(new PopImageSourceClickListener(dialog));
			}
		}

		View reportButton = view.findViewById(R.id.butnReport);
		View reportButton1 = view.findViewById(R.id.butnReport1);
		reportButton.setVisibility(View.VISIBLE);
		reportButton.setOnClickListener(dialog);
		reportButton1.setOnClickListener(dialog);
	}

	/**
	 * Starts SetStringPairTask with the pair (text, ""), reporting back through
	 * PopImageTaskListener.
	 */
	static void startStringPairTask(PopImageDialog dialog, String text) {
		TaskExecutor.executeTask(new SetStringPairTask(dialog, new PopImageTaskListener(dialog)), new String[] { text, "" });
	}

	/**
	 * Builds the label used in the tag and dish rows: single line, white 12sp text, centred
	 * vertically on a black tag background, wrap-content size.
	 */
	final View createTagView(String label) {
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(getResources().getColor(android.R.color.white));
		tv.setTextSize(12);
		tv.setText(label);
		tv.setBackgroundResource(R.drawable.butn_tag_black_1);
		tv.setLayoutParams(params);
		tv.setSingleLine();
		return tv;
	}

	/**
	 * tagLayout is whichever page tag layout onIndexChanged last assigned, so only the current
	 * page's tags are toggled.
	 */
	static void showControls(PopImageDialog dialog) {
		dialog.controlsHidden = false;
		dialog.topLayout.setVisibility(View.VISIBLE);
		dialog.bottomLayout.setVisibility(View.VISIBLE);
		dialog.tagLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE rather than GONE keeps the space these layouts take, so the photo underneath does
	 * not shift.
	 */
	static void hideControls(PopImageDialog dialog) {
		dialog.controlsHidden = true;
		dialog.topLayout.setVisibility(View.INVISIBLE);
		dialog.bottomLayout.setVisibility(View.INVISIBLE);
		dialog.tagLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sends order id, order number, the value 1 and two empty strings to ReportImageTask; the
	 * success toast appears right away, without waiting for the task.
	 */
	static void reportPhoto(PopImageDialog dialog) {
		TaskExecutor.executeTask(new ReportImageTask(dialog),
				new Serializable[] { dialog.currentPhoto.getOrderId(), dialog.currentPhoto.getOrderNo(), 1, "", "" });
		AppUtils.showToast(dialog, R.string.image_report_succeed);
	}

	/**
	 * Starts at -1 so the first call with any page index passes the guard in onIndexChanged.
	 */
	int currentIndex = -1;

	/**
	 * Called by the pager on page changes and once directly from onCreate; the index guard makes
	 * repeat calls for the same page do nothing, and any exception is printed instead of
	 * propagating.
	 */
	@Override
	public final void onIndexChanged(int index) {

		try {
			if (currentIndex != index) {
				currentIndex = index;
				AppUtils.logDebug("LEHE_FOOD", "onScreenSwitched");

				OrderRecord photo = (OrderRecord) photoList.get(index);
				if (photo == null) {
					AppUtils.logDebug("LEHE_FOOD", "Picture is null...");
					return;
				}

				// Page view at the same position as the record in photoList.
				final View v = pager.getChildAt(index);

				currentPhoto = photo;

				try {
					// Both like labels show the text plus the count, e.g. quantity 5 gives the zan
					// string followed by "5".
					likeButton.setText(getString(R.string.zan) + photo.getQuantity());
					likedButton.setText(getString(R.string.zan) + photo.getQuantity());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The photo counts as a favourite when indexOfOrder finds it in LeheApplication.favoritePhotos;
				// a negative result means not found.
				final int idx = OrderRecord.indexOfOrder(LeheApplication.favoritePhotos, currentPhoto);
				// Exactly one of the add and cancel favourite buttons is visible at a time.
				if (idx >= 0) {
					addFavouriteButton.setVisibility(View.GONE);
					cancelFavouriteButton.setVisibility(View.VISIBLE);
				} else {
					addFavouriteButton.setVisibility(View.VISIBLE);
					cancelFavouriteButton.setVisibility(View.GONE);
				}

				// Status 1 means already liked; the like branch of onClick sets this value.
				if (photo.getStatus() == 1) {
					likeButton.setVisibility(View.GONE);
					likedButton.setVisibility(View.VISIBLE);
				} else {
					likeButton.setVisibility(View.VISIBLE);
					likedButton.setVisibility(View.GONE);
				}

				// Repointed on each page change so showControls and hideControls act on the page
				// now shown.
				tagLayout = v.findViewById(R.id.layoutTag);

				avatarView.setOnClickListener(new PopImageProfileClickListener(this));
				// Avatar and name are hidden only when both delivery phone and delivery time are
				// empty; otherwise the avatar loads from the delivery phone and the name shows the
				// delivery time.
				if (TextUtils.isEmpty(photo.getDeliveryPhone()) && TextUtils.isEmpty(photo.getDeliveryTime())) {
					avatarView.setVisibility(View.GONE);
					nameView.setVisibility(View.GONE);
				} else {
					avatarView.setVisibility(View.VISIBLE);
					nameView.setVisibility(View.VISIBLE);
					ImageOptions.loadAvatar(photo.getDeliveryPhone(), avatarView);
					nameView.setText(photo.getDeliveryTime());
				}
				vendorNameView.setText(photo.getRemark());

				ImageView imageView = (ImageView) v.findViewById(R.id.ivPhoto);
				imageView.postInvalidate();

				final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress);
				// The image address comes from the shop name field; when it is empty the method
				// returns before the loop below, so the other pages keep their images this time.
				String imageUrl = TextFormatUtils.toLargeImageUrl(photo.getShopName());
				if (TextUtils.isEmpty(imageUrl)) {
					AppUtils.logDebug("LEHE_FOOD", "imageUrl is null");
					return;
				} else {
					if (TextUtils.isEmpty(imageUrl)) {
						return;
					}

					Uri url = null;
					// Records from the server are treated as URLs; any other source is treated as
					// a local file path and turned into a file URI.
					if (photo.getSource() == DataSource.SERVER) {
						url = Uri.parse(imageUrl);
					} else {
						url = Uri.fromFile(new File(imageUrl));
					}

					// The load listener receives the progress bar, page view, record and index of
					// this page.
					ImageLoader.getInstance().displayImage(url.toString(), imageView, ImageOptions.photoOptions, new PopImageLoadListener(this, progressBar, v, photo, index));
				}

				// Release the images of all pages except the current one
				for (int i = 0; i < pager.getChildCount(); i++) {
					if (i != index) {
						// Each page has its own try, so a failure on one page does not stop the
						// rest being cleared.
						try {
							View tv = pager.getChildAt(i);
							ImageView iv = (ImageView) tv.findViewById(R.id.ivPhoto);
							View tagView = tv.findViewById(R.id.layoutTag);
							if (iv != null) {
								iv.setImageBitmap(null);
								iv.setVisibility(View.GONE);
							}

							if (tagView != null) {
								tagView.setVisibility(View.GONE);
							}

							if (bitmaps[i] != null) {
								bitmaps[i].recycle();
								// Nulling the slot after recycling keeps onDestroy from recycling
								// the same bitmap again.
								bitmaps[i] = null;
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

	}

	/**
	 * Dispatches on the clicked view's id; the share, like and favourite branches use the current
	 * page and currentPhoto.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.butnShare) {
				// Sharing captures what the current page's image view has drawn through its
				// drawing cache; a null cache means nothing is drawn yet, so a downloading toast
				// is shown instead of the share list.
				final ImageView iv = (ImageView) pager.getChildAt(pager.getCurrentPage()).findViewById(R.id.ivPhoto);
				iv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
				iv.setDrawingCacheEnabled(true);
				iv.setWillNotCacheDrawing(false);
				iv.setWillNotDraw(false);
				iv.buildDrawingCache(true);
				final Bitmap bitmap = iv.getDrawingCache();
				if (bitmap == null) {
					AppUtils.showToast(this, R.string.downloading_image);
				} else {
					final List stypes = ShareHelper.getShareTypes(getApplicationContext(), ShareScene.Picture);
					final List labels = ShareHelper.getShareLabels(getApplicationContext(), stypes, ShareScene.Picture);

					final DialogHelper dialogHelper = new DialogHelper(R.string.share_way);
					final Dialog dialog = dialogHelper.showListDialog(this, labels, new PopImageDialogItemClickListener(this, stypes, bitmap, iv));
					// The dismiss listener gets the image view whose drawing cache was built
					// above.
					dialog.setOnDismissListener(new PopImageDialogDismissListener(this, iv));
				}
				Analytics.getInstance().onEvent("LARGE_SHARE", null);
			} else if (v.getId() == R.id.butnLike) {
				Analytics.getInstance().onEvent("LARGE_LIKE", null);
				if (currentPhoto == null) {
					return;
				}

				// A photo already liked only gets a toast; otherwise it is marked liked and its
				// count is raised locally, e.g. 4 becomes 5, before StoreEntityTask receives the
				// record with 1.
				if (currentPhoto.getStatus() == 1) {
					AppUtils.showToast(PopImageDialog.this, R.string.zanguo);
				} else {
					currentPhoto.setStatus(1);
					currentPhoto.setQuantity(currentPhoto.getQuantity() + 1);

					likeButton.setText(getString(R.string.zan) + currentPhoto.getQuantity());
					likedButton.setText(getString(R.string.zan) + currentPhoto.getQuantity());

					TaskExecutor.executeTask(new StoreEntityTask(this), new Serializable[] { currentPhoto, 1 });

					likeButton.setVisibility(View.GONE);
					likedButton.setVisibility(View.VISIBLE);

				}
			} else if (v.getId() == R.id.butnClose) {
				finish();
			} else if (v.getId() == R.id.butnAddFavourite) {
				Analytics.getInstance().onEvent("LARGE_FAVOURITE", null);
				if (currentPhoto == null) {
					AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
					return;
				} else {
					AppUtils.showToast(this, R.string.addFavouritePhotoSucceed);

					// Store a copy of the photo as a favourite
					OrderRecord source = currentPhoto;
					OrderRecord copy = new OrderRecord();
					copy.setTitle(source.getTitle());
					copy.setOrderId(source.getOrderId());
					copy.setRemark(source.getRemark());
					copy.setShopName(source.getShopName());
					copy.setOrderNo(source.getOrderNo());
					copy.setPayMethod(source.getPayMethod());
					copy.setAddress(source.getAddress());
					copy.setPhone(source.getPhone());
					copy.setQuantity(source.getQuantity());
					copy.setStatus(source.getStatus());
					copy.setFlags(source.getFlags());
					copy.setDeliveryTime(source.getDeliveryTime());
					copy.setDeliveryPhone(source.getDeliveryPhone());
					copy.setNote(source.getNote());
					copy.setOwnerName(source.getOwnerName());
					GeoPoint2 location = source.getLocation();
					GeoPoint2 locationCopy;
					// A photo without a location still gets an empty GeoPoint2, so the copy's
					// location is never null.
					if (location == null) {
						locationCopy = new GeoPoint2();
					} else {
						locationCopy = new GeoPoint2();
						locationCopy.setDescription(location.getDescription());
						locationCopy.setLatitude(location.getLatitude());
						locationCopy.setLongitude(location.getLongitude());
					}
					copy.setLocation(locationCopy);
					copy.setSource(source.getSource());
					copy.setPayNo(source.getPayNo());
					copy.setTrackingNo(source.getTrackingNo());
					// Overwrites the note copied above with the current time string from
					// DateUtil.now().
					copy.setNote(DateUtil.now());
					copy.setCreatedAt(System.currentTimeMillis());

					PhotoDatabase db = null;
					try {
						db = new PhotoDatabase(this);
						db.savePhoto(copy);
						// The copy is added to the front of LeheApplication.favoritePhotos only when savePhoto
						// did not throw. The database is closed in either case.
						LeheApplication.favoritePhotos.add(0, copy);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (db != null)
							db.close();
					}

					// Runs after the local save whether or not that save succeeded.
					TaskExecutor.executeTask(new StoreEntityTask(PopImageDialog.this), new OrderRecord[] { currentPhoto });

					addFavouriteButton.setVisibility(View.GONE);
					cancelFavouriteButton.setVisibility(View.VISIBLE);
				}
			} else if (v.getId() == R.id.butnCancelFavourite) {
				Analytics.getInstance().onEvent("LARGE_CANCEL_FAVOURITE", null);
				if (currentPhoto == null) {
					AppUtils.logDebug("LEHE_FOOD", "mVendor is null.");
					return;
				} else {
					AppUtils.showToast(this, R.string.delFavouritePhotoSucceed);
					SerializableUtils.saveVendorToDb(this, currentPhoto);
					TaskExecutor.executeTask(new SaveEntityTask(PopImageDialog.this), new OrderRecord[] { currentPhoto });

					addFavouriteButton.setVisibility(View.VISIBLE);
					cancelFavouriteButton.setVisibility(View.GONE);
				}
			} else if (v.getId() == R.id.butnReport || v.getId() == R.id.butnReport1) {
				Analytics.getInstance().onEvent("LARGE_REPORT", null);
				// The two report reasons, infringement and illegal content, are handled by
				// PopImageDialogReportListener.
				String[] items = new String[] { getString(R.string.image_report_infringement), getString(R.string.image_report_illegal) };

				final DialogHelper dialogHelper = new DialogHelper(R.string.image_report_title);
				dialogHelper.showItemsDialog(this, items, new PopImageDialogReportListener(this));
			}
		} finally {
		}
	}

	/**
	 * Finishes before any view setup when the list is missing or empty or the start index is
	 * negative; bitmaps is sized before the index check.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pop_image);

		photoList = (ArrayList) getIntent().getSerializableExtra("EXTRA_PHOTO_LIST");
		if (photoList == null || photoList.size() <= 0) {
			finish();
			return;
		}

		bitmaps = new Bitmap[photoList.size()];

		initialIndex = getIntent().getIntExtra("EXTRA_PHOTO_PICTURE", -1);
		if (initialIndex < 0) {
			finish();
			return;
		}

		try {
			backgroundBitmap = BitmapUtils.decodeResource(this, R.drawable.bg_black);
			baseLayout = findViewById(R.id.layoutBase);
			baseLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

			topLayout = findViewById(R.id.layoutTop);
			bottomLayout = findViewById(R.id.layoutBottom);

			avatarView = (ImageView) findViewById(R.id.ivAvatar);
			nameView = (TextView) findViewById(R.id.tvName);

			vendorNameView = (TextView) findViewById(R.id.tvVendorName);

			closeButton = (TextView) findViewById(R.id.butnClose);
			likeButton = (TextView) findViewById(R.id.butnLike);
			likedButton = (TextView) findViewById(R.id.butnLiked);
			addFavouriteButton = (TextView) findViewById(R.id.butnAddFavourite);
			cancelFavouriteButton = (TextView) findViewById(R.id.butnCancelFavourite);
			shareButton = (TextView) findViewById(R.id.butnShare);

			closeButton.setOnClickListener(this);
			likeButton.setOnClickListener(this);
			likedButton.setOnClickListener(this);
			addFavouriteButton.setOnClickListener(this);
			cancelFavouriteButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);

			pager = (HorizontalPager) findViewById(R.id.horizontal_pager);

			pager.touchEnabled = true;

			// One inflated page per record keeps pager index and list index the same.
			for (int i = 0; i < photoList.size(); i++) {
				View view = getLayoutInflater().inflate(R.layout.item_pop_image, null);
				pager.addView(view);
			}

			pager.setPageListener(this);
			// onIndexChanged is called directly so the first page gets filled; if the pager also
			// notifies the listener here, the index guard turns the second call into a no-op.
			pager.setCurrentPage(initialIndex, false);

			onIndexChanged(initialIndex);
			// The whole bottom layout, which holds the vendor name, gets its own click listener.
			findViewById(R.id.layoutBottom).setOnClickListener(new PopImageVendorClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		// One try covers the whole loop, so an exception stops the remaining recycles.
		if (bitmaps != null && bitmaps.length > 0) {
			try {
				for (Bitmap bitmap : bitmaps) {
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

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
