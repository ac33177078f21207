/*
 * Lists vendors found for a keyword, one page at a time. refresh and loadMore record the load mode
 * and ask a CategoryListLoader for a page. onSuccess or onError then replaces or appends the
 * items, moves the page counter and reports to the LoadCallback. getView binds each Food into a
 * recycled row through a VendorViewHolder. It picks the row's rounded background and margins from
 * its position, the item count, the keyword and whether the list view has more to load.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldavio.food.util.AppConfig;
import com.beldavio.food.R;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.list.loader.CategoryListLoader;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.TextFormatUtils;

import java.util.Collection;
import java.util.List;

/**
 * Adapter listing vendors found for a keyword, loaded page by page.
 */
public final class SharePhotoAdapter extends BaseListAdapter implements ResultCallback {

    /**
     * @param activity  Activity used for getting the {@link LayoutInflater} service and
     *                  resolving resources.
     * @param listener  For defining behaviour when the data loads either successfully or with an
     *                  error.
     */
    public SharePhotoAdapter(Activity activity, LoadCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        loader = new CategoryListLoader(activity);

        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The item margin is converted from dp to pixels once, since getView applies it to every
        // row.
        margin = AppUtils.dpToPx(this.activity, (float) AppConfig.itemMarginDp);
    }

    /**
     * Load the next page of content
     */
    public void loadMore() {
        loadMode = LoadMode.LOADMORE;
        // This loader takes the page before the keyword. The counter only advances in onSuccess,
        // so calling again before a reply requests the same page.
        loader.loadPage(this, (page + 1), keyword);
    }

    /**
     * Refreshes the adapter's data set
     * @param keyword The keyword to scope the items to.
     */
    public void refresh(String keyword) {
        this.keyword = keyword;
        loadMode = LoadMode.REFRESH;
        // In getView, an empty or null keyword counts as no keyword, which decides the last-row
        // and single-row styling.
        loader.refresh(this, 0, this.keyword);
    }

    /**
     * Replaces the items of this adapter and advances the page counter
     *
     * @param shops The new list of items
     */
    public void setItems(List shops) {
        // The list reference is replaced by assignment and page goes up by one; no observers are
        // notified here.
        this.items = shops;
        page++;

    }


    @Override // ResultCallback
    public void onMovedToScrapHeap(View view) {
    }

    @Override // ResultCallback
    public void onError(Throwable t) {
        String errorMsg = AppUtils.getErrorMessage(activity, t,
                R.string.CommonError);
        listener.onLoad(errorMsg, loadMode);
    }

    @Override // ResultCallback
    public void onSuccess(Collection results) {
        // If no load has started, loadMode is null and the results are dropped. A refresh clears
        // the old items even if results is null.
        if (loadMode == LoadMode.REFRESH) {
            page = 0;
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

    @Override // Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        Food vendor = (Food) this.getItem(position);

        View convertViewModify;
        // A null item is logged and yields a null row view.
        if (vendor == null) {
            AppUtils.logDebug("LEHE_FOOD", "vendor is null");
            return null;
        } else {
            try {
                VendorViewHolder holder;
                if (convertView == null) {
                    convertViewModify = inflater.inflate(layoutRes, null);
                    holder = new VendorViewHolder(convertViewModify);
                } else {
                    convertViewModify = convertView;
                    holder = (VendorViewHolder) convertViewModify.getTag();
                }

                convertViewModify.setTag(holder);

                holder.shop = vendor;

                // Every bind first resets the background to the middle style and the margins to
                // left and right only, so a recycled row does not keep the top or bottom styling
                // of its last position.
                holder.layoutItem.setBackgroundResource(R.drawable.white_content_center);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.layoutItem.getLayoutParams();

                layout.setMargins(margin, 0, margin, 0);
                holder.layoutItem.setLayoutParams(layout);

                holder.name.setText(vendor.getNickname());

                if (vendor.getLocation() != null) {
                    // set full address
                    String address = vendor.getLocation().getAddress();
                    holder.address.setText(address);
                    holder.address.setVisibility(View.VISIBLE);
                } else {
                    holder.address.setVisibility(View.GONE);
                }

                // distance
                int distance = LocationHelper.distanceFrom(vendor.getLocation());

                if (distance > 0) {
                    String distanceStr = TextFormatUtils.formatDistance(activity,
                            distance);
                    holder.distance.setText(distanceStr);
                    holder.distance.setVisibility(View.VISIBLE);

                } else {
                    holder.distance.setVisibility(View.GONE);
                }

                // favourite
                if (vendor.isRecommended()) {
                    holder.hookIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does
                    // not shift.
                    holder.hookIcon.setVisibility(View.INVISIBLE);
                }

                // Worked case with 3 rows: row 0 gets the top background and row 1 stays middle.
                // Row 2 gets the bottom background and a bottom margin only when the list view has
                // no more pages and the keyword is empty; otherwise it stays middle.
                if (getCount() > 1) {
                    holder.layoutItem
                            .setBackgroundResource(R.drawable.white_content_center);

                    if (position == 0) { // first item
                        holder.layoutItem
                                .setBackgroundResource(R.drawable.white_content_top);
                        layout.setMargins(margin, 0, margin, 0);
                    } else if (position == getCount() - 1) { // last item

                        if (!listView.hasMore && TextUtils.isEmpty(keyword)) {
                            holder.layoutItem
                                    .setBackgroundResource(R.drawable.white_content_bottom);
                            layout.setMargins(layout.leftMargin, layout.topMargin,
                                    layout.rightMargin, margin);
                            holder.layoutItem.setLayoutParams(layout);
                        }

                    }
                } else {
                    // With no keyword, a single row gets the fully rounded background and a bottom
                    // margin. With a keyword, it gets the top background, and its bottom margin is
                    // set to topMargin, which the reset above already made 0.
                    if (TextUtils.isEmpty(keyword)) { // single item
                        holder.layoutItem
                                .setBackgroundResource(R.drawable.white_content);
                        layout.setMargins(layout.leftMargin, 0, layout.rightMargin,
                                margin);
                        holder.layoutItem.setLayoutParams(layout);
                    } else {
                        holder.layoutItem
                                .setBackgroundResource(R.drawable.white_content_top);
                        layout.setMargins(layout.leftMargin, 0, layout.rightMargin,
                                layout.topMargin);
                        holder.layoutItem.setLayoutParams(layout);
                    }
                }

            } catch (Exception e) {
                // Any failure while binding is printed and a null view is returned.
                e.printStackTrace();
                return null;
            }
            return convertViewModify;

        }

    }

    /**
     * Activity used for inflating views and resolving resources.
     */
    private Activity activity;
    private LoadMode loadMode;

    /**
     * Used to call loading states for the list view.
     */
    private LoadCallback listener;

    /**
     * Loads pages of vendors.
     */
    private ListLoader loader;
    /**
     * Tracking variable used to denote what page the adapter is on
     */
    private int page = 0;
    /**
     * The keyword to use when querying
     */
    private String keyword = "";
    /**
     * Layout used to inflate our list item views.
     */
    private int layoutRes = R.layout.item_vendor_share_photo;
    /**
     * Used to inflate list item views.
     */
    private LayoutInflater inflater = null;
    /**
     * Left and right item margin in pixels, also used as the bottom margin of the last or single
     * row.
     */
    private int margin;

}
