/*
 * Lets the user tag a photo, given as a file or a URI, and then queues it for sharing. onCreate
 * compresses the source into a temporary file and wires the header, the search box, the mood-tag
 * and dish tabs and the Weibo/QQ share toggles. It then lays out mood tags in rows of three. Once
 * the layout is measured, initPhotoLayout shows the compressed image faintly behind a list panel,
 * which onClick slides down and back up, with panelState guarding the animation. Chosen tags and
 * one dish are kept as TextViews in two layouts. sendPhoto reads them and the share flags into a
 * Message2 task handed to LeheApplication, then closes the screen.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.BaseActivity;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.PanelState;
import com.beldavio.food.R;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.Message2;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.ImageProcessResult;
import com.beldavio.food.util.PhotoFileUtil;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharePhotoSetTagActivity extends BaseActivity implements View.OnClickListener {

	private File photoFile;

	private Uri photoUri;

	/**
	 * Rotation that goes with photoFile; it is not used for the URI path, which reads its own
	 * rotation from EXIF.
	 */
	private int photoDegree;

	/**
	 * Compressed copy of the photo. initPhotoLayout decodes it for the preview, and sendPhoto
	 * passes its path to the upload task.
	 */
	File tempFile;

	private StrokeTextView titleView;

	private Button leftButton;

	Button rightButton;

	private RadioButton dishRadio;

	Food vendor;

	private String dishName;

	CameraEntry cameraEntry;

	RadioGroup radioGroup;

	EditText searchEdit;

	Button confirmButton;

	View baseLayout;

	View listLayout;

	ImageView photoImage;

	LinearLayout tagLayout;

	/**
	 * CheckBoxes for the mood tags, built once by initTagViews; null until then.
	 */
	List tagViews;

	LinearLayout dishLayout;

	/**
	 * CheckBoxes for the vendor's specialties, built once by initDishViews. onActivityResult
	 * iterates it, so it must be non-null by then.
	 */
	List dishViews;

	/**
	 * Holds the chosen tags as TextViews; getCheckedTags joins their text.
	 */
	LinearLayout checkedTagLayout;

	/**
	 * Holds at most the one chosen dish as a TextView; getCheckedDish reads only child 0.
	 */
	LinearLayout checkedDishLayout;

	View dishEmptyLayout;

	private View moreButton;

	private View shareButton;

	View shareLayout;

	private View weiboLayout;

	private View qqLayout;

	private ImageView shareWeiboImage;

	private ImageView shareQqImage;

	private View hookWeibo;

	private View hookQq;

	Bitmap photoBitmap;

	int screenHeight;

	/**
	 * Side of the square photo in pixels. initPhotoLayout and onClick both use it.
	 */
	int photoSize;

	/**
	 * The list's top ends this many dp above the photo's bottom edge when expanded, because it
	 * starts at photoSize/2 and moves down by photoSize/2 minus this height.
	 */
	int peekHeightDp = 100;

	/**
	 * Pixels the list slides when expanding. It is computed on the first expand and reused for
	 * every later expand and collapse.
	 */
	int slideOffset;

	/**
	 * Starts collapsed. The two -ING states make onClick ignore taps while an animation runs.
	 */
	PanelState panelState = PanelState.COLLECT;

	/**
	 * The share flags below are copied into the task by sendPhoto. The authorize and deselect
	 * methods flip them together with their icons.
	 */
	boolean weiboChecked = false;

	boolean qqChecked = false;

	public SharePhotoSetTagActivity self;

	View.OnClickListener tagClickListener = new SharePhotoSetTagKeyboardHideListener(this);

	int maxTags = 5;

	boolean photoLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_photo_set_tag);
		this.self = this;
		vendor = (Food) getIntent().getSerializableExtra("EXTRA_VENDOR");
		dishName = getIntent().getStringExtra("EXTRA_DISH");
		cameraEntry = (CameraEntry) getIntent().getSerializableExtra("EXTRA_CAMERA_ENTRY");
		// A File extra takes precedence over the URI extra at 157.
		photoFile = (File) getIntent().getSerializableExtra("EXTRA_PHOTO_BITMAP");
		Bundle bundle = getIntent().getExtras();
		photoUri = (Uri) bundle.get("EXTRA_PHOTO_URI");
		photoDegree = getIntent().getIntExtra("EXTRA_PHOTO_DEGREE", 0);

		// Both branches below write the compressed result into this same file.
		tempFile = PhotoFileUtil.createPhotoFile();
		ImageProcessResult result = null;
		if (photoFile != null) {
			result = BitmapUtils.compressFileToFile(photoFile, photoDegree, tempFile);
		} else if (photoUri != null) {
			String path = PhotoFileUtil.getPathFromUri(this, photoUri);
			// URI photos carry no degree extra, so their rotation is read from EXIF on the
			// resolved path.
			int degree = BitmapUtils.getExifRotation(new File(path));
			result = BitmapUtils.compressUriToFile(this, photoUri, degree, tempFile);
		}
		// Any non-success result shows a toast and closes the screen; a null result means neither
		// a file nor a URI was supplied. finish() does not return, so the view setup below still
		// runs in these cases.
		if (result != null && result != ImageProcessResult.Succeed) {
			if (result == ImageProcessResult.TooSmall) {
				Toast.makeText(getApplicationContext(), getString(R.string.crop_image_toosmall, 720, 720), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.proccess_photo_failed), Toast.LENGTH_SHORT).show();
				finish();
			}
		} else if (result == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.proccess_photo_empty), Toast.LENGTH_SHORT).show();
			finish();
		}

		searchEdit = (EditText) findViewById(R.id.etContent);
		confirmButton = (Button) findViewById(R.id.butnConfirm);
		// The search box and its button add a typed tag; the Enter key is routed through its own
		// key listener.
		confirmButton.setText(R.string.header_butn_add);
		searchEdit.setCursorVisible(false);
		searchEdit.setOnClickListener(new SharePhotoSetTagCursorListener(this));
		searchEdit.setHint(R.string.share_tag_search_key);
		searchEdit.setOnKeyListener(new SharePhotoSetTagEnterKeyListener(this));
		confirmButton.setOnClickListener(new SharePhotoSetTagAddClickListener(this));

		leftButton = (Button) findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new SharePhotoSetTagBackListener(this));
		titleView = (StrokeTextView) findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.header_title_share_photo_tag);
		titleView.stroke = true;
		rightButton = (Button) findViewById(R.id.butnRight);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_send, 0, 0);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.header_butn_send);
		rightButton.setOnClickListener(new SharePhotoSetTagConfirmListener(this));

		// Setting a listener makes the title bar clickable, so taps on it stop there instead of
		// reaching views behind it.
		findViewById(R.id.layoutTitle).setOnClickListener(new SharePhotoSetTagNoOpListener(this));
		findViewById(R.id.titleLine).setVisibility(View.GONE);

		leftButton.setTextColor(getResources().getColorStateList(R.drawable.color_white_yellow));
		rightButton.setTextColor(getResources().getColorStateList(R.drawable.color_white_yellow));

		baseLayout = findViewById(R.id.layoutBase);
		listLayout = findViewById(R.id.layoutList);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		dishRadio = (RadioButton) findViewById(R.id.butnDish);
		tagLayout = (LinearLayout) findViewById(R.id.layoutTag);
		dishLayout = (LinearLayout) findViewById(R.id.layoutDish);
		checkedTagLayout = (LinearLayout) findViewById(R.id.layoutCheckedTag);
		checkedDishLayout = (LinearLayout) findViewById(R.id.layoutCheckedDish);
		dishEmptyLayout = findViewById(R.id.layoutDishEmpty);
		moreButton = findViewById(R.id.butnMore);
		shareButton = findViewById(R.id.butnShare);
		shareLayout = findViewById(R.id.layoutShare);
		weiboLayout = findViewById(R.id.layoutWeibo);
		qqLayout = findViewById(R.id.layoutQQ);
		shareWeiboImage = (ImageView) findViewById(R.id.shareWeibo);
		shareQqImage = (ImageView) findViewById(R.id.shareQQ);
		hookWeibo = findViewById(R.id.hookWeibo);
		hookQq = findViewById(R.id.hookQQ);
		shareButton.setVisibility(View.VISIBLE);
		photoImage = (ImageView) findViewById(R.id.image);

		// Sizes are only known after measurement, so photo layout is deferred to a pre-draw
		// callback; initPhotoLayout guards against running more than once.
		baseLayout.getViewTreeObserver().addOnPreDrawListener(new SharePhotoSetTagPreDrawListener(this));
		radioGroup.setOnCheckedChangeListener(new SharePhotoSetTagModeChangeListener(this));
		moreButton.setOnClickListener(new SharePhotoSetTagRefreshListener(this));
		// One shared listener goes on the list, the tab buttons, their containers and, later,
		// every tag and dish CheckBox.
		listLayout.setOnClickListener(tagClickListener);
		findViewById(R.id.butnTag).setOnClickListener(tagClickListener);
		findViewById(R.id.butnDish).setOnClickListener(tagClickListener);
		findViewById(R.id.layoutTag).setOnClickListener(tagClickListener);
		findViewById(R.id.layoutDish).setOnClickListener(tagClickListener);
		findViewById(R.id.layoutScroll).setOnClickListener(tagClickListener);
		findViewById(R.id.layoutDishEmpty).setOnClickListener(tagClickListener);
		shareButton.setOnClickListener(new SharePhotoSetTagPanelToggleListener(this));
		// Share targets already set in the application's filter params start selected.
		if (LeheApplication.filterParams.getWeiboBound()) {
			onWeiboAuthorized();
		}
		if (LeheApplication.filterParams.getOpenNow()) {
			onQqAuthorized();
		}
		weiboLayout.setOnClickListener(new SharePhotoSetTagWeiboShareListener(this));
		qqLayout.setOnClickListener(new SharePhotoSetTagQqShareListener(this));
		// From the RECOMMEND entry the dish tab is relabelled; sendPhoto also requires a dish
		// there.
		if (cameraEntry == CameraEntry.RECOMMEND) {
			dishRadio.setText(R.string.tag_right_dish);
		}
		initTagViews();
		// A dish passed in by the caller starts as the chosen, right-aligned tag.
		if (!TextUtils.isEmpty(dishName)) {
			View tagView = createTagView(dishName, Gravity.RIGHT);
			checkedDishLayout.addView(tagView);
		}
		ShakeActivity.resumeEnabled = false;
		return;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the preview decoded in initPhotoLayout. Nulling the field keeps anything from
		// touching the recycled bitmap.
		if (this.photoBitmap != null) {
			this.photoBitmap.recycle();
			this.photoBitmap = null;
		}
		return;
	}

	/**
	 * Returns the trimmed text of the first child, or "" when the layout is empty or that child is
	 * not a TextView (the cast fails and the exception is caught).
	 */
	final String getCheckedDish() {
		String lastDish = "";
		try {
			if (checkedDishLayout.getChildCount() > 0) {
				TextView child = (TextView) checkedDishLayout.getChildAt(0);
				lastDish = child.getText().toString().trim();
				return lastDish;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return lastDish;
		}
		return lastDish;
	}

	/**
	 * Joins chosen tag texts with commas in on-screen order; for children "spicy " and "cheap" the
	 * result is "spicy,cheap". Empty layout gives "". If a cast fails, the text joined so far is
	 * returned.
	 */
	final String getCheckedTags() {
	    StringBuffer buffer = new StringBuffer();
		try {
			if (checkedTagLayout.getChildCount() > 0) {
				int i = 0;
				while (i < checkedTagLayout.getChildCount()) {
					TextView child = (TextView) checkedTagLayout.getChildAt(i);
					// No comma is added before the first item; the check uses the buffer's current
					// length.
					if (TextUtils.isEmpty(buffer)) {
						buffer.append(child.getText().toString().trim());
					} else {
						buffer.append(",").append(child.getText().toString().trim());
					}
					++i;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
			return buffer.toString();
		}
		return buffer.toString();
	}

	/**
	 * Builds a white, 12sp, single-line chip on the black tag background. Each chip gets its own
	 * click listener bound to this activity.
	 */
	final View createTagView (String contentString, int gravity) {
		TextView tagview = new TextView (this);

		// Both -2 values are WRAP_CONTENT, so the chip sizes to its text.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (-2, -2);
		// Adding 16 (Gravity.CENTER_VERTICAL) to LEFT or RIGHT combines the two flags, since their
		// bits do not overlap.
		tagview.setGravity (gravity + 16);
		tagview.setTextColor (getResources().getColor (android.R.color.white));
		tagview.setTextSize (12f);
		tagview.setText (contentString);
		tagview.setBackgroundResource (R.drawable.tag_black);
		tagview.setLayoutParams (lp);
		tagview.setSingleLine ();
		tagview.setOnClickListener (new SharePhotoSetTagRemoveTagListener(this));
		return tagview;
	}

	/**
	 * Static helpers so code outside the instance can build left- or right-aligned chips.
	 */
	static View createLeftTagView(SharePhotoSetTagActivity activity, String text) {
		return activity.createTagView(text, Gravity.LEFT);
	}

	static View createRightTagView(SharePhotoSetTagActivity activity, String text) {
		return activity.createTagView(text, Gravity.RIGHT);
	}

	// Sizes the photo and the tag list once the layout has been measured.
	static void initPhotoLayout(SharePhotoSetTagActivity activity) {
		// Pre-draw fires before every frame, so this flag limits the work to the first call.
		if (!activity.photoLoaded) {
			activity.photoLoaded = true;
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) activity.photoImage.getLayoutParams();
			imageParams.width = activity.photoSize;
			imageParams.height = activity.photoSize;
			activity.photoImage.setLayoutParams(imageParams);
			// Decoded here rather than in onCreate so it happens after photoSize is known.
			// onDestroy recycles it.
			activity.photoBitmap = BitmapFactory.decodeFile(activity.tempFile.getAbsolutePath());
			BitmapDrawable drawable = new BitmapDrawable(activity.photoBitmap);
			activity.photoImage.setBackgroundDrawable(drawable);
			// Alpha 125 out of 255 renders the photo roughly half transparent behind the list.
			activity.photoImage.getBackground().setAlpha(125);
			AbsoluteLayout.LayoutParams listParams = (AbsoluteLayout.LayoutParams) activity.listLayout.getLayoutParams();
			listParams.width = activity.photoSize;
			// The list starts at half the photo's height and fills down to the share bar. Example:
			// screen 1280, photo 720, share bar 100 gives y 360 and height 820.
			listParams.height = activity.screenHeight - activity.photoSize / 2 - activity.shareLayout.getHeight();
			listParams.x = 0;
			listParams.y = activity.photoSize / 2;
			activity.listLayout.setLayoutParams(listParams);
			activity.photoImage.setOnClickListener(activity);
		}
	}

	/**
	 * Switches the panel to mood tags. Tag rows are built only on the first call, so later tab
	 * switches keep their checked state.
	 */
	final void initTagViews () {
		tagLayout.setVisibility (View.VISIBLE);
		dishLayout.setVisibility (View.GONE);
		dishEmptyLayout.setVisibility (View.GONE);
		if (tagViews == null) {
			tagViews = new ArrayList ();
			List moodStrings = AppConfig.getInstance (this).tags;
			View view = null;
			int i = 0;
			while (i < moodStrings.size ()) {
				String item = (String) moodStrings.get(i);
				// Tags fill the three slots of an inflated row in turn. A row is added when its
				// third slot is filled or the list ends, so seven tags make three rows, the last
				// using only its first slot.
				int j = i % 3;
				if (j == 0) {
					view = getLayoutInflater ().inflate (R.layout.item_tags, null);
				}
				CheckBox cb = null;
				if (j == 0) {
					cb = (CheckBox) view.findViewById (R.id.tag1);
				} else if (j == 1) {
					cb = (CheckBox) view.findViewById (R.id.tag2);
				} else if (j == 2) {
					cb = (CheckBox) view.findViewById (R.id.tag3);
				}
				if (cb != null) {
					cb.setText (item);
					cb.setVisibility (View.VISIBLE);
					tagViews.add (cb);
					cb.setOnCheckedChangeListener (new SharePhotoSetTagCheckedListener(this));
					cb.setOnClickListener (tagClickListener);
				}
				if (j == 2 || i == moodStrings.size () - 1) {
					tagLayout.addView (view);
				}
				++i;
			}
		}
	}

	/**
	 * Switches to the dish tab. The list is shown when the vendor has specialties; otherwise the
	 * empty-state view is shown.
	 */
	static void initDishViews(SharePhotoSetTagActivity activity) {
		activity.tagLayout.setVisibility(View.GONE);
		if (activity.vendor != null && activity.vendor.getSpecialties() != null && activity.vendor.getSpecialties().length > 0) {
			activity.dishLayout.setVisibility(View.VISIBLE);
			activity.dishEmptyLayout.setVisibility(View.GONE);
		} else {
			activity.dishLayout.setVisibility(View.GONE);
			activity.dishEmptyLayout.setVisibility(View.VISIBLE);
		}
		// Dish rows are built once; later calls only change visibility.
		if (activity.dishViews != null) {
			AppUtils.logDebug("LEHE_FOOD", "mDishList not null");
		} else {
			activity.dishViews = new ArrayList();
			if (activity.vendor == null) {
				AppUtils.logDebug("LEHE_FOOD", "mVendor is null");
			} else if (activity.vendor.getSpecialties() == null || activity.vendor.getSpecialties().length == 0) {
				AppUtils.logDebug("LEHE_FOOD", "mVendor.getSpecialties() is null");
			} else {
				// Specialties are laid out three per row like the mood tags.
				String[] dishes = activity.vendor.getSpecialties();
				LinearLayout row = null;
				for (int i = 0; i < dishes.length; i++) {
					String dish = dishes[i];
					int j = i % 3;
					if (j == 0) {
						row = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_tags, null);
					}
					CheckBox cb;
					if (j == 0) {
						cb = (CheckBox) row.findViewById(R.id.tag1);
					} else if (j == 1) {
						cb = (CheckBox) row.findViewById(R.id.tag2);
					} else if (j == 2) {
						cb = (CheckBox) row.findViewById(R.id.tag3);
					} else {
						cb = null;
					}
					if (cb != null) {
						cb.setText(dish);
						cb.setVisibility(View.VISIBLE);
						activity.dishViews.add(cb);
						cb.setOnCheckedChangeListener(new SharePhotoSetTagDishCheckedListener(activity));
						cb.setOnClickListener(activity.tagClickListener);
						// A dish already chosen, such as one passed in or found by search, starts
						// checked. Because the listener is attached first, this also fires it.
						if (dish.equals(activity.getCheckedDish())) {
							cb.setChecked(true);
						}
					}
					if (j == 2 || i == dishes.length - 1) {
						activity.dishLayout.addView(row);
						// The last dish's row gets the "more" view in the next free slot. With
						// four dishes the last one has j 0, so the view replaces slot 1 of that
						// row; with three it goes at slot 0 of a fresh row.
						if (i == dishes.length - 1) {
							// "More dishes" button takes the slot after the last dish
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2);
							lp.weight = 1.0F;
							TextView moreView = new TextView(activity);
							moreView.setLayoutParams(lp);
							moreView.setBackgroundResource(R.drawable.butn_more_dish);
							moreView.setGravity(Gravity.CENTER);
							moreView.setText(R.string.dish_search);
							moreView.setTextColor(activity.getResources().getColorStateList(R.drawable.color_yellow_black));
							moreView.setTextSize(14.0F);
							moreView.setSingleLine();
							if (j == 0) {
								row.removeViewAt(1);
								row.addView(moreView, 1);
							} else if (j == 1) {
								row.removeViewAt(2);
								row.addView(moreView, 2);
							} else if (j == 2) {
								LinearLayout nextRow = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_tags, null);
								nextRow.removeViewAt(0);
								nextRow.addView(moreView, 0);
								activity.dishLayout.addView(nextRow);
							}
							moreView.setOnClickListener(new SharePhotoSetTagMoreDishListener(activity));
						}
					}
				}
			}
		}
	}

	/**
	 * Request code 108 is the one onActivityResult matches to read the picked dish.
	 */
	static void openMoreDish(SharePhotoSetTagActivity activity) {
		Analytics.getInstance().onEvent("SHARE_TAG_MORE_DISH", activity.vendor.getName());
		activity.startActivityForResult(new Intent(activity, SharePhotoSelectDishActivity.class), 108);
	}

	static void sendPhoto(SharePhotoSetTagActivity activity) {
		// Entries from RECOMMEND must have a dish before sending; otherwise only a hint toast is
		// shown.
		if (activity.cameraEntry == CameraEntry.RECOMMEND && TextUtils.isEmpty(activity.getCheckedDish())) {
			AppUtils.showToast(activity, R.string.process_msg_hint);
		} else {
			Analytics.getInstance().onEvent("SHARE_TAG_POST", activity.vendor.getName());
			// Detaching the send listener stops a second tap from queuing a second task.
			activity.rightButton.setOnClickListener(null);
			String tags = activity.getCheckedTags();
			String dish = activity.getCheckedDish();
			// The task type is 4 for RECOMMEND and 2 for every other entry.
			int type = 2;
			if (activity.cameraEntry == CameraEntry.RECOMMEND) {
				type = 4;
			}
			// The HOME entry opens the vendor's page when the vendor has a name. Every other entry
			// instead raises a flag on the application.
			if (activity.cameraEntry == CameraEntry.HOME) {
				if (activity.vendor != null && !TextUtils.isEmpty(activity.vendor.getName())) {
					ActivityLauncher.openShakeVendorForVendor(activity, activity.vendor, 9, 0);
				}
			} else {
				LeheApplication.photosChanged = true;
			}
			// The earlier vendor-choosing screen, if still open, is closed along with this one.
			if (SharePhotoSetVendorActivity.instance != null) {
				SharePhotoSetVendorActivity.instance.finish();
			}
			Message2 task = new Message2();
			task.setVendorName(activity.vendor.getNickname());
			task.setVendorId(activity.vendor.getName());
			task.setPhotoPath(activity.tempFile.getAbsolutePath());
			task.setType(type);
			task.setTags(tags);
			task.setDish(dish);
			task.setShareWeibo(activity.weiboChecked);
			task.setShareQq(activity.qqChecked);
			// The upload is handed off as a queued task; this screen finishes right away without
			// waiting for it.
			LeheApplication.addShareTask(task);
			activity.finish();
		}
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		AppUtils.logDebug ("LEHE_FOOD", "onActivityResult");
		// Cancelled or failed results fall through to the superclass unchanged.
		if (resultCode != Activity.RESULT_OK) {
			super.onActivityResult (requestCode, resultCode, data);
			return;
		}
		// A non-empty dish from the search screen replaces any chosen dish. All dish boxes are
		// unchecked first, then the chosen layout is cleared, so only the returned dish remains
		// whatever the unchecks changed.
		if (requestCode == 108 && data != null) {
			String dishString = data.getStringExtra("EXTRA_DISH");
			if (TextUtils.isEmpty (dishString)) {
				return;
			}
			Iterator iterator = dishViews.iterator ();
			while (iterator.hasNext ()) {
				((CheckBox) iterator.next ()).setChecked (false);
			}
			checkedDishLayout.removeAllViews ();
			View tagView = createTagView (dishString, Gravity.RIGHT);
			checkedDishLayout.addView (tagView);
		}
		super.onActivityResult (requestCode, resultCode, data);
		return;
	}

	@Override
	public void onClick (View view) {
		// Only photo taps toggle the list panel. Taps arriving mid-animation are dropped.
		if (view.getId () == R.id.image) {
			Analytics.getInstance ().onEvent ("SHARE_TAG_TOGGLE", vendor.getName ());
			if (panelState == PanelState.COLLECTING || panelState == PanelState.EXPANDING) {
				return;
			} else if (panelState == PanelState.COLLECT) {
				Analytics.getInstance ().onEvent ("SHARE_TAG_EXPAND", vendor.getName ());
				panelState = PanelState.EXPANDING;
				// Computed on first expand, once photoSize is set. Example: photo 720 px, 100 dp
				// at density 2 is 200 px, giving an offset of 160.
				if (slideOffset <= 0) {
					slideOffset = photoSize / 2 - AppUtils.dpToPx (this, peekHeightDp);
				}
				// fillAfter keeps the list at its moved position after the 300 ms slide; the
				// animation listener finishes the state change.
				TranslateAnimation translateAnimation = new TranslateAnimation (0f, 0f, 0f, slideOffset);
				translateAnimation.setDuration (300);
				translateAnimation.setFillAfter (true);
				translateAnimation.setAnimationListener (new SharePhotoSetTagExpandAnimationListener(this));
				listLayout.startAnimation (translateAnimation);
			} else {
				Analytics.getInstance ().onEvent ("SHARE_TAG_COLLECT", vendor.getName ());
				// Any state other than the three above collapses the list.
				panelState = PanelState.COLLECTING;
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) listLayout.getLayoutParams ();
				layoutParams.width = photoSize;
				// The height grows by the slide offset before sliding back up by the same amount.
				layoutParams.height = layoutParams.height + slideOffset;
				layoutParams.x = 0;
				listLayout.setLayoutParams (layoutParams);
				TranslateAnimation translateAnimation = new TranslateAnimation (0f, 0f, 0f, -slideOffset);
				translateAnimation.setDuration (300);
				translateAnimation.setFillAfter (true);
				translateAnimation.setAnimationListener (new SharePhotoSetTagCollapseAnimationListener(this));
				listLayout.startAnimation (translateAnimation);
			}
		}
		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back with the share panel open only hides the panel; super is skipped for that press.
		if (keyCode == KeyEvent.KEYCODE_BACK && shareLayout.getVisibility() == View.VISIBLE) {
			shareLayout.setVisibility(View.GONE);
			ret = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public final void onWeiboAuthorized() {
		// Shows the coloured icon and the check mark, and marks Weibo for sharing.
		this.shareWeiboImage.setImageResource(R.drawable.share_weibo);
		this.hookWeibo.setVisibility(View.VISIBLE);
		this.weiboChecked = true;
		return;
	}

	@Override
	public final void onQqAuthorized() {
		// Same as the Weibo case, for QQ.
		this.shareQqImage.setImageResource(R.drawable.share_qq);
		this.hookQq.setVisibility(View.VISIBLE);
		this.qqChecked = true;
		return;
	}

	/**
	 * Restores the black icon, hides the check mark and clears the flag sendPhoto reads.
	 */
	public final void deselectWeibo() {
		this.shareWeiboImage.setImageResource(R.drawable.share_weibo_black);
		this.hookWeibo.setVisibility(View.INVISIBLE);
		this.weiboChecked = false;
		return;
	}
	
	public final void deselectQq() {
		this.shareQqImage.setImageResource(R.drawable.share_qq_black);
		this.hookQq.setVisibility(View.INVISIBLE);
		this.qqChecked = false;
		return;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Statistics calls are tied to pause and resume in this order.
		StatisticsManager.startStatistics(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.stopStatistics(this);
	}
}
