/*
 * Lets the user pick a vendor (a Food) for a photo and then opens the tagging step with it.
 * onCreate compresses the incoming photo, taken from a file extra or else a content Uri, into a
 * new photo file, then sets up the header, search box and list. It either shows the vendors cached
 * in LeheApplication.vendors or starts a search at once. searchVendor asks the adapter to refresh,
 * and the adapter's results come back through onLoad, onLoadSuccess and onLoadMore, which switch
 * between the list, the empty layout, the no-result layout and a no-result footer. Once the base
 * layout is measured the photo is drawn behind the list panel, and tapping the photo slides the
 * panel down or back up; collectState blocks taps while a slide runs.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.PanelState;
import com.beldavio.food.list.ListLoadListener;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.SharePhotoAdapter;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.ImageProcessResult;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.PhotoFileUtil;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.StrokeTextView;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * 选择餐馆页面(分享图片)
 */
public class SharePhotoSetVendorActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        LoadCallback {

    /**
     * Assigned in onCreate before anything else and set back to null in onDestroy.
     */
    public static SharePhotoSetVendorActivity instance;

    private StrokeTextView titleView;
    private Button backButton;
    private Button nextButton;

    View listLayout;
    View baseLayout;
    private View refreshButton;
    ImageView photoImage;

    /**
     * Width of baseLayout, read again on every pre-draw. It is used as the photo's side, as the
     * list width, and half of it as the list's top offset.
     */
    int photoSize;
    /**
     * Collapse offset in dp. It is turned into pixels and taken off half the photo size to give
     * collapseDistance.
     */
    private int collapseDp = 100;
    /**
     * Pixel distance the list panel moves when the photo is tapped, worked out on the first
     * expand. Example: width 720 px and 2x density gives 360 - 200 = 160 px.
     */
    int collapseDistance;
    /**
     * Height of baseLayout, used once in initPhotoLayout to size the list panel.
     */
    int layoutHeight;
    /**
     * Decoded once in initPhotoLayout and recycled in onDestroy.
     */
    Bitmap photoBitmap;

    private LoadingDialog loadingDialog;
    private MoreListView listView;
    SharePhotoAdapter vendorAdapter;
    EditText searchInput;
    private Button confirmButton;

    /**
     * Stays true until the adapter is first attached to the list. Until then, a search with no
     * keyword and no valid location shows the empty layout instead of a toast.
     */
    boolean firstSearch = true;
    View dishEmptyLayout;
    View noMessageLayout;
    View noMessageText;
    View noMessageFooter;
    private View selectLayout;

    /**
     * Input photo sent as a file extra. When it is set it is used instead of photoUri.
     */
    private File photoBitmapFile;
    private Uri photoUri;
    private int photoDegree;
    /**
     * New file that receives the compressed photo. It is the image drawn on screen and the file
     * passed to the next step.
     */
    File photoFile;

    /**
     * Cycles COLLECT, EXPANDING, EXPAND, COLLECTING, then back to COLLECT. The two -ING states
     * last only while an animation runs.
     */
    PanelState collectState = PanelState.COLLECT;

    /**
     * Holds the text from the last searchVendor call, not the live text of the input, so
     * openVendorByKeyword uses the keyword that was searched.
     */
    String vendorKeyword;
    /**
     * Lets initPhotoLayout do its work once, even though the pre-draw listener calls it on every
     * frame.
     */
    boolean photoExpanded = false;

    /**
     * Set by a row tap and cleared on every new search. The next button refuses to continue while
     * it is null.
     */
    Food selectedVendor;

    /**
     * 无结果提示的点击监听
     */
    View.OnClickListener noMessageClickListener = new View.OnClickListener() {
        // Shared by the no-result text in the layout and the one in the list footer, so both make
        // a vendor from the keyword.
        @Override
        public void onClick(View v) {
            // 以搜索的关键词作为餐馆
            openVendorByKeyword();
        }
    };

    /**
     * 关键词查询
     */
    final void searchVendor() {

        // Any exception here is only printed, so a failure partway through leaves the views in
        // whatever state they had reached.
        try {

            Location location = LocationHelper.getSelectedLocation();
            // The keyword is stored before the check so that the no-result handler can use it
            // later.
            vendorKeyword = searchInput.getText().toString();
            // 关键词为空且没有有效位置时，不发送请求
            if (TextUtils.isEmpty(vendorKeyword) && LocationHelper.isInvalidLocation(location)) {
                // Nothing to search on: the first time the empty layout is shown, and later a
                // toast is shown instead.
                if (firstSearch) {
                    dishEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    AppUtils.showToast(SharePhotoSetVendorActivity.this, R.string.search_no_location);
                }
            }
            // 有关键词或有效位置时开始搜索
            else {
                // Result views are hidden before loading; one of the load callbacks shows them
                // again.
                noMessageLayout.setVisibility(View.GONE);
                try {
                    // Any exception from removing the footer is swallowed so the search still
                    // starts.
                    listView.removeFooterView(noMessageFooter);
                } catch (Exception e) {
                }
                listView.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);

                // 不论是否第一次搜索关键词，都开始搜索关键词
                loadingDialog.showDialogRes(R.string.searching_vendor);

                // 为了区分是第一次搜索关键词还是继续显示附近餐馆
                if (firstSearch) {
                    // The adapter is attached only once here. onCreate attaches it itself when
                    // cached vendors exist.
                    listView.setAdapter(vendorAdapter);
                    firstSearch = false;
                }

                // The old selection and items are dropped before the refresh, so a stale vendor
                // can't be sent on. Results arrive in onLoadSuccess or onLoad.
                selectedVendor = null;
                vendorAdapter.clearItems();
                listView.prepareForLoadMore();
                vendorAdapter.refresh(vendorKeyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去下一步
     */
    private void openVendor(Food food) {
        // Both listeners are removed so that repeated taps can't launch the next step twice.
        // onResume puts them back when the user returns.
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
        }
        if (noMessageText != null) {
            noMessageText.setOnClickListener(null);
        }
        ActivityLauncher.openSharePhotoSetTag(SharePhotoSetVendorActivity.this, photoFile, 0, food,
                CameraEntry.HOME, null);
    }

    /**
     * 以关键词新建餐馆并去下一步
     */
    private void openVendorByKeyword() {
        // An empty keyword does nothing. Otherwise a Food carrying only the typed name, and no
        // id, is passed on as the vendor; the server adds it with the photo.
        if (!TextUtils.isEmpty(vendorKeyword)) {
            // Only the nickname is set on this Food.
            Food vendor = new Food();
            vendor.setNickname(vendorKeyword);
            openVendor(vendor);
        }
    }

    /**
     * 初始化图片与列表的布局，只执行一次
     */
    private void initPhotoLayout() {
        // The photo is made square, photoSize by photoSize, and shown at alpha 125 of 255, about
        // half transparent. It is drawn as the view's background, not its image.
        if (!photoExpanded) {
            photoExpanded = true;
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) photoImage.getLayoutParams();
            imageParams.width = photoSize;
            imageParams.height = photoSize;
            photoImage.setLayoutParams(imageParams);
            photoBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            BitmapDrawable drawable = new BitmapDrawable(photoBitmap);
            photoImage.setBackgroundDrawable(drawable);
            photoImage.getBackground().setAlpha(125);
            // Places the list panel from half the photo's height down to the bottom. Example: base
            // 720x1000 gives y 360 and height 640.
            AbsoluteLayout.LayoutParams listParams = (AbsoluteLayout.LayoutParams) listLayout.getLayoutParams();
            listParams.width = photoSize;
            listParams.height = layoutHeight - photoSize / 2;
            listParams.x = 0;
            listParams.y = photoSize / 2;
            listLayout.setLayoutParams(listParams);
            // The tap-to-slide listener is added only once sizes are known, so collapseDistance is
            // never computed from a zero width.
            photoImage.setOnClickListener(this);
        }
    }

    @Override
    public final void onLoad(String errMsg, LoadMode mode) {
        // A failed refresh hides the list and shows the empty layout. A failed load-more leaves
        // the list showing. The dialog is dismissed in both cases.
        if (mode == LoadMode.REFRESH) {
            listView.onRefreshComplete(false, null, errMsg, null);
            listView.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            dishEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.onLoadMoreComplete(false, null, errMsg);
        }
        loadingDialog.dismissDialog();
    }

    @Override
    public final void onLoadSuccess(Collection c) {
        // The refresh is completed with the end-of-list text before the views are chosen below.
        listView.onRefreshComplete(true, c, null, getString(R.string.pull_to_loadmore_nomore_search));
        loadingDialog.dismissDialog();

        // Three cases. From 1 to 9 results the no-result footer is added after the rows. At 10 or
        // more it is removed. With none, the no-result layout is shown. Removing before adding
        // keeps the footer from being added twice.
        if (c != null && c.size() > 0) {
            if (c.size() > 0 && c.size() < 10) {
                noMessageLayout.setVisibility(View.GONE);
                listView.removeFooterView(noMessageFooter);
                listView.addFooterView(noMessageFooter);
                listView.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.VISIBLE);
            } else {
                noMessageLayout.setVisibility(View.GONE);
                listView.removeFooterView(noMessageFooter);
                listView.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            listView.removeFooterView(noMessageFooter);
            noMessageLayout.setVisibility(View.VISIBLE);
        }
        // The empty layout is hidden after every successful refresh, whatever the count.
        dishEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public final void onLoadMore(Collection c) {
        listView.onLoadMoreComplete(true, c, null);
        listView.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.VISIBLE);
        loadingDialog.dismissDialog();
        noMessageLayout.setVisibility(View.GONE);
        // The footer is shown only once there are no more pages; it is removed first so it is
        // never added twice.
        if (listView.hasMore) {
            listView.removeFooterView(noMessageFooter);
        } else {
            listView.removeFooterView(noMessageFooter);
            listView.addFooterView(noMessageFooter);
        }
    }

    /**
     * 展开/收缩列表
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.image) {

            // Taps during a slide are ignored, so the layout params are never changed while an
            // animation is running.
            if ((collectState == PanelState.COLLECTING) || (collectState == PanelState.EXPANDING)) {
                return;
            }
            // 展开
            if (collectState == PanelState.COLLECT) {
                collectState = PanelState.EXPANDING;

                // 计算移动的距离
                if (collapseDistance <= 0) {
                    // Computed once and kept for later taps. A result of zero or less is computed
                    // again on the next expand.
                    collapseDistance = photoSize / 2 - AppUtils.dpToPx(this, collapseDp);
                }
                // 展开动画
                Animation anim = new TranslateAnimation(0, 0, 0, collapseDistance);
                // fillAfter keeps the panel drawn at its moved place until onAnimationEnd moves
                // its real layout to match.
                anim.setDuration(300l);
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The animation is cleared before the params change, or the drawn offset
                        // would be added on top of the new y.
                        listLayout.clearAnimation();
                        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) listLayout
                                .getLayoutParams();
                        // Top moves down and height shrinks by the same amount, so the bottom edge
                        // stays put. Example: y 360 to 520 and height 640 to 480.
                        params.height -= collapseDistance;
                        params.y += collapseDistance;
                        listLayout.setLayoutParams(params);
                        // EXPAND is set only when the slide has finished, which ends the blocking
                        // EXPANDING state.
                        collectState = PanelState.EXPAND;
                    }
                });
                listLayout.startAnimation(anim);

            } else {
                // Collapse grows the height by collapseDistance before sliding up by the same
                // distance, so the panel still reaches the bottom when it ends. onAnimationEnd
                // then lowers y, undoing the expand.
                collectState = PanelState.COLLECTING;

                // 收起动画
                AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) listLayout.getLayoutParams();
                params.width = photoSize;
                params.height = params.height + collapseDistance;
                params.x = 0;
                listLayout.setLayoutParams(params);

                Animation anim = new TranslateAnimation(0, 0, 0, -collapseDistance);
                anim.setDuration(300l);
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        listLayout.clearAnimation();
                        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) listLayout
                                .getLayoutParams();
                        params.y -= collapseDistance;
                        listLayout.setLayoutParams(params);
                        // Back to the state that allows the next expand.
                        collectState = PanelState.COLLECT;
                    }
                });
                listLayout.startAnimation(anim);
            }

        } else if (v.getId() == R.id.butnConfirm || v.getId() == R.id.butnRefresh) {
            // The confirm and refresh buttons both send the same analytics event and run the same
            // search.
            Analytics.getInstance().onEvent("SHARE_VENDOR_SEARCH", null);
            searchVendor();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate.
        SharePhotoSetVendorActivity.instance = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo_set_vendor);

        loadingDialog = new LoadingDialog(this);

        photoBitmapFile = (File) this.getIntent().getSerializableExtra("EXTRA_PHOTO_BITMAP");
        photoUri = (Uri) this.getIntent().getExtras().get("EXTRA_PHOTO_URI");
        photoDegree = getIntent().getIntExtra("EXTRA_PHOTO_DEGREE", 0);
        // Output file for the compressed photo.
        photoFile = PhotoFileUtil.createPhotoFile();
        ImageProcessResult ret = null;
        // A file extra is compressed with the degree passed in the intent. A Uri is resolved to a
        // path so its EXIF rotation can be read from the file.
        if (photoBitmapFile != null) {
            ret = BitmapUtils.compressFileToFile(photoBitmapFile, photoDegree, photoFile);
        } else if (photoUri != null) {
            String path = PhotoFileUtil.getPathFromUri(this, photoUri);
            File tmp = new File(path);
            int degree = BitmapUtils.getExifRotation(tmp);
            ret = BitmapUtils.compressUriToFile(this, photoUri, degree, photoFile);
        }
        // No source gives a null result and the empty-photo toast. TooSmall shows the minimum-size
        // toast. Any other non-success result shows the failed toast. All three call finish.
        if (ret != null) {
            if (ret != ImageProcessResult.Succeed) {
                if (ret == ImageProcessResult.TooSmall) {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.crop_image_toosmall, 720, 720), Toast.LENGTH_SHORT).show();
                    // finish() does not return from onCreate, so the setup below still runs before
                    // the activity closes.
                    this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.proccess_photo_failed),
                            Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.proccess_photo_empty), Toast.LENGTH_SHORT)
                    .show();
            this.finish();
        }

        // 返回
        backButton = (Button) findViewById(R.id.butnLeft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.header_butn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePhotoSetVendorActivity.this.finish();
            }
        });
        // 标题
        titleView = (StrokeTextView) findViewById(R.id.mainTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.header_title_share_photo);
        titleView.stroke = true;

        // 去下一步
        nextButton = (Button) findViewById(R.id.butnRight);
        nextButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_next, 0, 0);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.header_butn_next);
        // Requires a selected vendor. onResume installs the same listener again because openVendor
        // clears it.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 必须选择了餐馆以后才能进入下一步
                if (selectedVendor == null) {
                    AppUtils.showToast(SharePhotoSetVendorActivity.this, R.string.no_select_vendor);
                    return;
                }
                openVendor(selectedVendor);
            }
        });

        // Tapping the title bar scrolls the vendor list back to its first row.
        findViewById(R.id.layoutTitle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 回到列表顶部
                listView.setSelection(0);
            }
        });

        findViewById(R.id.titleLine).setVisibility(View.GONE);
        backButton.setTextColor(getResources().getColorStateList(R.drawable.color_white_yellow));
        nextButton.setTextColor(getResources().getColorStateList(R.drawable.color_white_yellow));

        baseLayout = findViewById(R.id.layoutBase);
        listLayout = findViewById(R.id.layoutList);
        photoImage = (ImageView) findViewById(R.id.image);
        refreshButton = findViewById(R.id.butnRefresh);

        // Returns true and is never removed, so it runs before every draw. It refreshes photoSize
        // and layoutHeight each time, but initPhotoLayout applies them only once.
        baseLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                photoSize = baseLayout.getWidth();
                layoutHeight = baseLayout.getHeight();
                initPhotoLayout();
                return true;
            }
        });

        listLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清除动画，才能响应listview的点击事件
                listLayout.clearAnimation();
            }
        });

        confirmButton = (Button) findViewById(R.id.butnConfirm);
        searchInput = (EditText) findViewById(R.id.etContent);
        confirmButton.setText(R.string.share_search_butn);
        confirmButton.setOnClickListener(SharePhotoSetVendorActivity.this);
        // 隐藏编辑框的光标
        searchInput.setCursorVisible(false);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on the input shows the refresh button and makes the input
                // focusable, since its cursor starts hidden.
                refreshButton.setVisibility(View.VISIBLE);
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                v.findFocus();

                findViewById(R.id.listView).setFocusable(true);
                findViewById(R.id.listView).setFocusableInTouchMode(true);
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down starts a search, and it is consumed. Other keys, and the
                // Enter key-up, go on to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Analytics.getInstance().onEvent("SHARE_VENDOR_SEARCH", null);
                    searchVendor();
                    return true;
                }
                return false;
            }
        });

        searchInput.setHint(R.string.share_vendor_search_key);

        refreshButton.setOnClickListener(this);
        noMessageLayout = findViewById(R.id.layoutNoMessage);
        noMessageText = noMessageLayout.findViewById(R.id.tvNoMessage);
        noMessageText.setOnClickListener(noMessageClickListener);
        dishEmptyLayout = findViewById(R.id.layoutDishEmpty);
        // A second copy of the no-result view, inflated with no parent, so it can be added to the
        // list as a footer.
        noMessageFooter = getLayoutInflater().inflate(R.layout.com_share_no_message,
                null);
        noMessageFooter.findViewById(R.id.tvNoMessage)
                .setBackgroundResource(R.drawable.white_content_bottom);
        noMessageFooter.findViewById(R.id.tvNoMessage).setOnClickListener(noMessageClickListener);
        AppUtils.logDebug("LEHE_FOOD", "initList...");
        selectLayout = findViewById(R.id.layoutSelect);
        listView = (MoreListView) findViewById(R.id.listView);
        listView.setFooterTextColor(0);
        listView.setFooterTextSize(0);
        listView.setFooterState(R.drawable.white_content_bottom);
        // Scrolling to the end asks the adapter for the next page. The result comes back through
        // onLoadMore or onLoad.
        listView.setLoadMoreListener(new ListLoadListener() {

            @Override
            public void onLoad() {
                vendorAdapter.loadMore();
            }
        });
        listView.setOnItemClickListener(this);
        // The activity is passed as both constructor arguments.
        vendorAdapter = new SharePhotoAdapter(this, this);
        vendorAdapter.setListView(listView);

        List<Food> vendors = LeheApplication.vendors;
        // Cached vendors are shown without a search, with every recommended flag cleared so no row
        // starts out selected. firstSearch is turned off here because the adapter is attached now.
        if (vendors != null && vendors.size() > 0) {
            for (Food vendor : vendors) {
                vendor.setRecommended(false);
            }
            firstSearch = false;
            listView.setAdapter(vendorAdapter);
            vendorAdapter.setItems(vendors);
            listView.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.VISIBLE);
        } else {
            // 进来后开始刷新关键词列表
            searchVendor();
        }

        // Set to false whenever this screen is created.
        ShakeActivity.resumeEnabled = false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        SharePhotoSetVendorActivity.instance = null;

        // Frees the bitmap decoded in initPhotoLayout. It is null if the photo was never laid out.
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        try {
            // The recommended flag works as single selection. It is cleared on every item and set
            // on the tapped one, then notifyDataSetChanged redraws the rows.
            Food vendor = (Food) vendorAdapter.getItem(position);
            if (vendor != null) {
                selectedVendor = vendor;
                for (int i = 0; i < vendorAdapter.getCount(); i++) {
                    ((Food) vendorAdapter.getItem(i)).setRecommended(false);
                }
                vendor.setRecommended(true);
                vendorAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // startStatistics runs on pause and stopStatistics on resume.
        StatisticsManager.startStatistics(this);
    }

    @Override
    protected void onResume() {
        // Puts back the listeners that openVendor removed, so the screen works again after
        // returning from the next step.
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 必须选择了餐馆以后才能进入下一步
                    if (selectedVendor == null) {
                        AppUtils.showToast(SharePhotoSetVendorActivity.this, R.string.no_select_vendor);
                        return;
                    }
                    openVendor(selectedVendor);
                }
            });
        }
        if (noMessageText != null) {
            noMessageText.setOnClickListener(noMessageClickListener);
        }
        super.onResume();
        StatisticsManager.stopStatistics(this);
    }

}
