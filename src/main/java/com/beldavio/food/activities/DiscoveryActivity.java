/*
 * Shows nearby dish records as pages of a fixed three-column grid inside a
 * HorizontalAnimationPager. When a selected location exists, loadItems derives the cell width and
 * items per page from the pager's size, then runs DiscoveryLoadTask; createPageView turns one
 * batch of OrderRecords into a page of rows. Without a location or address, a waiting dialog shows
 * and a LocationChangedReceiver listens for the missing data, and handleLocation later starts
 * loading. A ShakeDetector is registered only while resumed. When media playback completes, a
 * short last batch brings up a "no more" dialog, and otherwise the next batch is loaded. Static
 * helpers take the activity as an argument and change its fields.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.common.cleanup.TaskCleaner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.LayoutConfig;
import com.beldavio.food.R;
import com.beldavio.food.dialog.AddFriendDialog;
import com.beldavio.food.list.holder.DiscoveryItemHolder;
import com.beldavio.food.listener.ShakeDetector;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.task.DiscoveryLoadTask;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.ImageUploader;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.PhotoFileUtil;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TabType;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.views.HorizontalAnimationPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryActivity extends Activity implements MediaPlayer.OnCompletionListener, RadioGroup.OnCheckedChangeListener {

    LoadingDialog messageHelper = new LoadingDialog(this);

    HorizontalAnimationPager pager;
    View noMessageView;
    boolean locationLoaded = false;
    /**
     * Raw list of Bitmap objects, each of which is recycled in onDestroy.
     */
    List bitmaps = new ArrayList();
    /**
     * Offset sent to DiscoveryLoadTask; reload and resetPageOffset set it back to 0.
     */
    int pageOffset = 0;
    /**
     * Number of cells per row; createPageView looks up cells named column0 up to column2 by this
     * count.
     */
    int columns = 3;
    /**
     * Stays 0 until loadItems computes it from the pager's size.
     */
    int itemsPerPage;
    DiscoveryLoadTask loadTask;
    int nextViewId = 1231231342;
    /**
     * Non-null while the first-use guide is showing; the back key clicks it, and resumeListing
     * frees the shake detector only when it is null.
     */
    View rookieView;
    View nextView;
    int itemWidth;
    File photoFile;
    ArrayList items;
    ShakeDetector shakeDetector;

    private Button leftButton;
    private Button rightButton;
    private LocationChangedReceiver locationReceiver;

    static void setNextViewVisibility(DiscoveryActivity activity, int visibility) {
        if (activity.nextView != null) {
            activity.nextView.setVisibility(visibility);
        }
    }

    public static void logLocationDescChanged(String desc, int type) {
        AppUtils.logDebug("LocationUtils", String.format("DiscoveryActivity onLocationDescChanged type=%s %s", type, desc));
    }

    // Builds one pager page of item cells, padded with empty rows up to a full page
    static View createPageView(DiscoveryActivity activity, ArrayList list) {
        View page;
        // A null or empty list gives back null, so the caller gets no page rather than an empty
        // one.
        if (list != null && list.size() > 0) {
            // The same list object goes to every regular item's click listener and keeps growing
            // during the loop, so by the end it holds all non-promotion items of the page.
            ArrayList regularItems = new ArrayList();
            page = activity.getLayoutInflater().inflate(R.layout.discovery_pager, null);
            LinearLayout rowContainer = (LinearLayout) page.findViewById(R.id.rowView);
            View rowView = null;
            for (int index = 0; index < list.size(); index++) {
                // With 3 columns, index 4 gives column 1 of the second row, and a new row view is
                // inflated each time the column wraps to 0.
                int column = index % activity.columns;
                if (column == 0) {
                    rowView = activity.getLayoutInflater().inflate(R.layout.discovery_row_view, null);
                }
                OrderRecord item = (OrderRecord) list.get(index);
                if (!item.isPromotion()) {
                    regularItems.add(item);
                }
                // The cell is resolved by its resource name at run time, so discovery_row_view
                // must define an id for each column index.
                View cell = rowView.findViewById(activity.getResources()
                        .getIdentifier("column" + column, "id", activity.getPackageName()));
                DiscoveryItemHolder holder = new DiscoveryItemHolder(cell);
                int distance = LocationHelper.distanceFrom(item.getLocation());
                // A distance of 0 or less hides the label instead of showing a zero.
                if (distance > 0) {
                    holder.distance.setText(TextFormatUtils.formatDistance(activity, distance));
                } else {
                    holder.distance.setVisibility(View.GONE);
                }
                if (item.isPromotion()) {
                    // Promotions get no caption and no load listener, but like regular items their
                    // image URL is built from getShopName through toNormalImageUrl.
                    ImageLoader.getInstance().displayImage(TextFormatUtils.toNormalImageUrl(item.getShopName()),
                            holder.image, ImageOptions.optionsForResource(R.drawable.default_food_pic));
                    holder.caption.setVisibility(View.INVISIBLE);
                    holder.image.setOnClickListener(new PromotionClickListener(activity, item));
                } else {
                    ImageLoadedListener loadedListener = new ImageLoadedListener(activity);
                    ImageLoader.getInstance().displayImage(TextFormatUtils.toNormalImageUrl(item.getShopName()),
                            holder.image, ImageOptions.optionsForResource(R.drawable.default_food_pic), loadedListener);
                    // The caption is the dish name.
                    if (TextUtils.isEmpty(item.getAddress())) {
                        holder.caption.setVisibility(View.INVISIBLE);
                    } else {
                        holder.caption.setText(item.getAddress());
                    }
                    holder.image.setOnClickListener(new ItemClickListener(activity, regularItems, item));
                }
                // Only cells that receive an item are made visible; the unused cells of a partial
                // last row keep their layout visibility.
                cell.setVisibility(View.VISIBLE);
                if (item.isRecommended()) {
                    holder.recommendBadge.setVisibility(View.VISIBLE);
                }
                if (item.hasCoupon() || item.hasDiscount()) {
                    holder.couponBadge.setVisibility(View.VISIBLE);
                }
                if (item.isPromotion()) {
                    holder.promotionBadge.setVisibility(View.VISIBLE);
                }
                // A row is attached after its last column or after the last item. For example, 7
                // items add rows at index 2, 5 and 6, so a partial final row is still shown.
                if (column == activity.columns - 1 || index == list.size() - 1) {
                    rowContainer.addView(rowView);
                }
            }
            // Pads the page with empty rows. With itemsPerPage 9 and 4 items, 3 rows are wanted
            // and 2 exist, so 1 blank row is added; a zero or negative difference adds none.
            int missingRows = activity.itemsPerPage / activity.columns - rowContainer.getChildCount();
            for (int row = 0; row < missingRows; row++) {
                rowContainer.addView(activity.getLayoutInflater().inflate(R.layout.discovery_row_view, null));
            }
        } else {
            page = null;
        }
        return page;
    }

    private static boolean hasLocation() {
        return !LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation());
    }

    static boolean markLocationLoaded(DiscoveryActivity activity) {
        activity.locationLoaded = true;
        return true;
    }

    final void loadItems() {
        if (!hasLocation()) {
            AppUtils.showToast(this, R.string.search_no_location);
        } else {
            // Uses the pager's measured size, which is still 0 if this runs before layout.
            int height = pager.getHeight();
            int width = pager.getWidth();
            // 横向间距
            width = width - AppUtils.dpToPx((Activity) this, (float) LayoutConfig.ITEM_SPACING) * 4;
            // 单个图像宽度
            width = width / columns;
            // Example: a 1080-px-wide pager with a 10-px spacing gives (1080 - 40) / 3 = 346 px
            // per cell; the four spacings are fixed and do not follow columns.
            itemWidth = width;
            // Integer division runs first, then the multiply. A 1400-px height with 346 + 10 px
            // rows gives 1400 / 356 = 3 rows, so 3 × 3 = 9 items per page.
            itemsPerPage = height / (width + AppUtils.dpToPx((Activity) this, (float) LayoutConfig.ITEM_SPACING)) * columns;
            loadTask = new DiscoveryLoadTask(this, new DiscoveryLoadListener(this));
            // The three task arguments are 0, the current page offset and the page size just
            // computed.
            loadTask.execute(0, pageOffset, itemsPerPage);
        }
    }

    static View clearRookieView(DiscoveryActivity activity) {
        activity.rookieView = null;
        return null;
    }

    static int resetPageOffset(DiscoveryActivity activity) {
        activity.pageOffset = 0;
        return 0;
    }

    static void takePhoto(DiscoveryActivity activity) {
        try {
            // An exception from creating the file or opening the camera is only printed, and
            // photoFile may already hold the new file.
            activity.photoFile = PhotoFileUtil.createPhotoFile();
            ImageUploader.openCamera(activity, CameraEntry.HOME, activity.photoFile, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static View getNextView(DiscoveryActivity activity) {
        // Inflated once and then reused, with the fixed nextViewId so it can be found again by id.
        if (activity.nextView == null) {
            activity.nextView = activity.getLayoutInflater().inflate(R.layout.discovery_next, null);
            activity.nextView.setId(activity.nextViewId);
        }
        return activity.nextView;
    }

    static void reload(DiscoveryActivity activity) {
        // The offset is reset before loading, so the reload starts from the first page.
        activity.pageOffset = 0;
        activity.loadItems();
    }

    // Shows the first-use guide overlay and pauses shaking until it is dismissed
    static void showRookieGuide(DiscoveryActivity activity) {
        int guideId = AppUtils.getRookieLayoutId(activity, TabType.Nearby);
        // A layout id of 0 or less means there is no guide to show.
        if (guideId > 0) {
            View guide = activity.findViewById(guideId);
            if (guide != null) {
                // Hides the parent activity's layoutGroup, the same view NearHomeActivity makes
                // visible in its onCreate.
                activity.getParent().findViewById(R.id.layoutGroup).setVisibility(View.GONE);
                // Shaking stays paused until resumeListing runs after rookieView has been cleared,
                // for example by clearRookieView.
                activity.shakeDetector.setBusy();
                guide.setVisibility(View.VISIBLE);
                activity.rookieView = activity.findViewById(R.id.layoutRookie);
                activity.rookieView.setOnClickListener(new RookieClickListener(activity, guide));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_incoming, R.anim.back_outgoing);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reacts 200 ms later, on a new Handler bound to the calling thread.
        new Handler().postDelayed(new CheckedChangeRunnable(this), 200);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A batch shorter than a page means no more data. For example, 5 items with 9 per page
        // shows the dialog; when items is null, more items are loaded instead.
        if (items != null && items.size() < itemsPerPage) {
            AddFriendDialog dialog = new AddFriendDialog(this);
            dialog.setTitle(R.string.no_more_discovery);
            dialog.setConfirmText(getString(R.string.contacts_dialog_friend_button_ok));
            dialog.setCancelText(getString(R.string.contacts_dialog_friend_button_cancel));
            dialog.setConfirmListener(new NoMoreDialogPositiveListener(this));
            dialog.setCancelListener(new NoMoreDialogNegativeListener(this));
            dialog.setOnDismissListener(new NoMoreDialogDismissListener(this));
            dialog.show();
        } else {
            loadItems();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovery);
        pager = ((HorizontalAnimationPager) findViewById(R.id.horizontal_pager));
        pager.touchEnabled = true;
        noMessageView = findViewById(R.id.layoutNoMessage);

        pager.setOnPageChangeListener(new PageChangeListener(this));

        leftButton = (Button) findViewById(R.id.butnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.header_butn_back);
        leftButton.setOnClickListener(new LeftButtonClickListener(this));//返回按钮

        rightButton = (Button) findViewById(R.id.butnRight);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_reshake, 0, 0);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.header_butn_reshake);
        rightButton.setOnClickListener(new RightButtonClickListener(this));

        boolean needsLocation = false;
        boolean needsDescription = false;

        // The pre-draw listener is added only when a location is already known; otherwise the
        // receiver path below waits for one.
        if (hasLocation()) {
            pager.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        } else {
            needsLocation = true;
        }

        // Needs a description only when the selected address is null or empty.
        needsDescription = !TextUtils.isEmpty(LocationHelper.getSelectedAddress()) ? false : true;

        if (!needsDescription) {
            logLocationDescChanged(LocationHelper.getSelectedAddress(), LocationHelper.selectedType);
        }

        // If either piece is missing, one dialog is shown and one receiver is registered for just
        // the missing action or actions.
        if (needsLocation || needsDescription) {
            messageHelper.showDialogRes(R.string.location_requesting, true);
            locationReceiver = new LocationChangedReceiver(this);

            if (needsLocation) {
                locationReceiver.registerAction(LocationChangedReceiver.actionLocationChanged);
            }

            if (needsDescription) {
                locationReceiver.registerAction(LocationChangedReceiver.actionLocationDescChanged);
            }

        }

        shakeDetector = new ShakeDetector(this, this);
        shakeDetector.setShakeListener(new ListControllerListener(this));
    }

    @Override
    public void onDestroy() {
        // The superclass is destroyed first, then the pager, the list, the receiver and the
        // bitmaps are released.
        super.onDestroy();
        if (pager != null) {
            pager.removeAllViews();
            pager = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
        // TaskCleaner runs only when this activity is the root of its task.
        if (isTaskRoot()) {
            TaskCleaner.cleanUp(this);
        }
        try {
            if (bitmaps != null) {
                // An element that is not a Bitmap throws ClassCastException, which is caught and
                // printed, leaving the remaining bitmaps unrecycled and the list not cleared.
                for (Object bitmap : bitmaps) {
                    Bitmap b = (Bitmap) bitmap;
                    if (b != null) {
                        b.recycle();
                    }
                }
                bitmaps.clear();
                bitmaps = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the guide is showing, back dismisses it through its click listener, and false is
        // returned instead of running the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && rookieView != null) {
            rookieView.performClick();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.startStatistics(this);
        // The sensor listens only between onResume and onPause.
        shakeDetector.unregisterSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.stopStatistics(this);
        shakeDetector.registerSensor();
    }

    public final void resumeListing() {
        // Stays busy while the guide is showing, so shaking cannot interrupt it.
        if (rookieView == null) {
            shakeDetector.setFree();
        }
    }

    public final void handleLocation(Location location) {
        AppUtils.logDebug("LocationUtils", "DiscoveryActivity onLocationChanged " + LocationHelper.describeLocation(location));
        // Only null is treated as an error; loadItems then checks LocationHelper's selected
        // location, not the argument passed here.
        if (location != null) {
            loadItems();
        } else {
            AppUtils.showToast(this, R.string.location_error_location);
        }
    }

}
