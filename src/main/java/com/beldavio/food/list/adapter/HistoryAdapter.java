/*
 * Shows a user's order records as a paged list grouped under day headers. refresh and loadMore set
 * the load mode and ask a TagListLoader for a page. The loader reports back through onError or
 * onSuccess, which use that mode either to replace the items and reset the page counter, or to
 * append them and advance it, and then tell the LoadCallback. getView binds each OrderRecord into
 * a recycled row held by a HistoryHolder, and hands clicks and image loading to listener classes
 * that hold this adapter.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.list.loader.TagListLoader;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.TextFormatUtils;

import java.util.Collection;

/**
 * Adapter for showing a user's history
 */
public final class HistoryAdapter extends BaseListAdapter implements ResultCallback {




    /**
     * Constructor for creating a simple {@link com.beldavio.food.model.OrderRecord} adapter
     *
     * @param context         The activity to use for inflating views and resolving resources.
     * @param listener       Called when loading succeeds.
     */
    public HistoryAdapter(Activity context, LoadCallback listener) {
        super(context);
        this.activity = context;

        this.listener = listener;
        loader = new TagListLoader(context);
        // The inflater and the two label strings are fetched once here, so getView does not look
        // them up for every row.
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        historyLabel = this.activity.getString(R.string.upload_image_me1);
        favouriteDesc = this.activity.getString(R.string.my_favourite_photo_desc);

    }

    /**
     * Asks for the page after the last one loaded. page only advances when onSuccess sees the
     * results, so two calls made before a reply request the same page.
     */
    public void loadMore() {
        loadMode = LoadMode.LOADMORE;
        loader.loadPage(this, keyword, page + 1);
    }

    /**
     * Refreshes the adapter's data set
     */
    public void refresh(String keyword) {
        this.keyword = keyword;
        loadMode = LoadMode.REFRESH;
        // Always asks for page 0. The keyword is kept so that later loadMore calls use it.
        loader.refresh(this,this.keyword, 0);
    }

    @Override
    public void onMovedToScrapHeap(View view) {

    }

    /**
     * Errors are passed to the listener with their message and the current load mode, and the
     * items stay as they are.
     */
    @Override // ResultCallback
    public void onError(Throwable t) {
        listener.onLoad(AppUtils.getErrorMessage(activity, t, R.string.CommonError), loadMode);
    }

    @Override // ResultCallback
    public void onSuccess(Collection results) {
        // The mode set by the last refresh or loadMore picks the branch; if no load has started,
        // loadMode is null and the results are dropped without a callback. Example: after a
        // refresh the counter is 0, and after two loadMore replies it is 2.
        if (loadMode == LoadMode.REFRESH) {
            page = 0;
            // The old items are cleared even when results is null, so a refresh with no data
            // leaves the list empty.
            clearItems();
            if (results != null) {
                addItems(results);
            }
            listener.onLoadSuccess(results);
        } else if (loadMode == LoadMode.LOADMORE) {
            page++;
            if (results != null) {
                addItems(results);
            }
            listener.onLoadMore(results);
        }
    }


    @SuppressWarnings("unchecked")
    @Override // Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderRecord orderHistory = (OrderRecord) getItem(position);

        // A null item leaves convertView as it was passed, which may be null.
        if (orderHistory != null) {

            HistoryHolder holder;
            try {
                // New rows are inflated and get their holder and fake bold date text once;
                // recycled rows reuse the holder stored in their tag.
                if (convertView == null) {
                    convertView = inflater.inflate(layoutRes,
                            null);
                    holder = new HistoryHolder(convertView);
                    com.beldavio.food.util.TextHighlighter.applyFakeBold(holder.dateText);
                } else {
                    holder = (HistoryHolder) convertView.getTag();
                }
                convertView.setTag(holder);

                // 显示日期
                OrderRecord currentData = (OrderRecord) getItem(position);
                String currentDateStr = DateUtil.dateOnly(currentData.getPayMethod());
                // A row shows the day header when it is the first row, or when its day (taken by
                // DateUtil.dateOnly from getPayMethod) differs from the row above. For example, if
                // rows 0 to 2 share one day and row 3 falls on the next, headers show on rows 0
                // and 3 only.
                boolean isFirstRow = position == 0;
                boolean showTimeBucket = isFirstRow;
                if (!showTimeBucket) {
                    OrderRecord preData = (OrderRecord) getItem(position-1);
                    String preDateStr = DateUtil.dateOnly(preData.getPayMethod());
                    if(!currentDateStr.equals(preDateStr)) {
                        showTimeBucket = true;
                    }
                }

                String createdDateStr = orderHistory.getPayMethod();

                if (showTimeBucket) {

                    String title = TextFormatUtils.formatDayLabel(activity, createdDateStr);
                    String weekInfo = DateUtil.weekdayOf(
                            activity, createdDateStr);
                    holder.markView.setVisibility(View.VISIBLE);
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.weekText.setVisibility(View.VISIBLE);
                    holder.dateText.setText(title);
                    holder.weekText.setText(weekInfo);
                } else {
                    // Hiding the header in this branch matters because a recycled row may still
                    // show a header from its last position.
                    holder.markView.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.GONE);
                    holder.weekText.setVisibility(View.GONE);
                }

                String showTime = TextFormatUtils.formatTimeAgo(activity, createdDateStr);
                holder.timeText.setText(showTime);

                holder.descText.setText(historyLabel+orderHistory.getRemark()+favouriteDesc);

                com.beldavio.food.util.TextHighlighter.highlightKeyword(holder.descText,
                        orderHistory.getRemark());

                int distance = LocationHelper.distanceFrom(orderHistory.getLocation());

                // Only a positive distance is shown; zero or negative values hide the field.
                if (distance > 0) {
                    String distanceStr = TextFormatUtils.formatDistance(activity,
                            distance);
                    holder.distanceText.setText(distanceStr);
                    holder.distanceText.setVisibility(View.VISIBLE);

                } else {
                    holder.distanceText.setVisibility(View.GONE);
                }

                // 小尺寸图片
                holder.photoImage.setVisibility(View.VISIBLE);
                // 图片
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(TextFormatUtils.toNormalImageUrl(orderHistory.getShopName()),
                        holder.photoImage,
                        ImageOptions.photoOptions,
                        new HistoryImageListener(this,orderHistory));
                // 分享
                holder.descText.setOnClickListener(new HistoryShareListener(this,orderHistory));
                // 点击无效
                holder.itemLayout.setOnClickListener(new NoOpClickListener(this));

                // likes
                holder.likesText.setText(String.valueOf(orderHistory.getQuantity()));
                // Listeners are reset on every bind because rows are recycled. Without the null
                // assignments, a row with a zero quantity would keep the previous record's
                // listener.
                holder.likesLayout.setOnClickListener(null);
                if (orderHistory.getQuantity() > 0) {
                    holder.likesLayout.setVisibility(View.VISIBLE);
                    holder.likesImage.setOnClickListener(new HistoryDeleteListener(this,orderHistory));
                } else {
                    holder.likesLayout.setVisibility(View.GONE);
                    holder.likesImage.setOnClickListener(null);
                }

            } catch (Exception e) {
                // Any failure while binding is printed, and the row is returned as far as it was
                // bound.
                e.printStackTrace();
            }

        }

        return convertView;
    }

    /**
     * Activity used for inflating views, resolving resources and opening pages.
     */
    Activity activity;
    /**
     * Loader used to populate the adapter.
     */
    private ListLoader loader;
    /**
     * Used to call loading states for the list view.
     */
    private LoadCallback listener;

    private final int layoutRes = R.layout.item_history;

    private LayoutInflater inflater = null;

    private LoadMode loadMode;
    private String historyLabel;
    private String favouriteDesc;

    /**
     * Tracking variable used to denote what page the adapter is on
     */
    private int page = 0;

    private String keyword;
}
