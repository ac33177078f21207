/*
 * Lists a mix of vendors and dish names that match a filter condition, page by page. refresh
 * stores the condition and extra filter and, when the condition has an OS version or token, asks a
 * FilterListLoader for page 0; loadMore asks for the next page with the same filter. onSuccess or
 * onError replace or append items, move the page counter and report to the LoadCallback. getView
 * picks the row type from the item's class: VendorViews binds Food rows, and a DishNameHolder
 * binds ContactInfo rows.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.list.loader.FilterListLoader;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.VendorListType;
import com.beldavio.food.util.VendorViews;

import java.util.Collection;

/**
 * Adapter listing vendors and dishes that match a filter.
 */
public final class VendorAndDishAdapter extends BaseListAdapter implements ResultCallback {

    /**
     * @param context The activity to use for inflating views and resolving resources
     * @param listener  Called when loading succeeds or fails.
     */
    public VendorAndDishAdapter(Activity context, LoadCallback listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        loader = new FilterListLoader(activity);
    }

    public void loadMore() {
        loadMode = LoadMode.LOADMORE;
        // Uses the condition and extra from the last refresh call; the counter only advances in
        // onSuccess.
        loader.loadPage(this, page + 1, condition, filterExtra);
    }

    /**
     * Refreshes the adapter's data set when the condition has a value to query with
     */
    public void refresh(ClientInfo condition, ContactInfo extra) {

        this.condition = condition;
        this.filterExtra = extra;

        // The condition must not be null. If both its OS version and token are empty, the new
        // filter is stored but nothing loads, and loadMode keeps its old value.
        if (!TextUtils.isEmpty(this.condition.getOsVersion())
                || !TextUtils.isEmpty(this.condition.getToken())) {
            loadMode = LoadMode.REFRESH;
            loader.refresh(this, 0, this.condition, this.filterExtra);
        }
    }


    @Override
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


    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {

        Object result = getItem(position);
        if (result instanceof Food) {
            // Each bound row sets the footer text size for its type: 0 for vendor rows and the dp
            // value of 5 pixels for dish rows. The last row bound therefore decides the size.
            if (listView != null) {
                listView.setFooterTextSize(AppUtils.pxToDp(activity, 0));
            }
            Food food = (Food) result;
            // VendorViews binds vendor rows with the Favourite list type and returns the row to
            // show.
            convertView = VendorViews.bindVendorView(activity, convertView, food, VendorListType.Favourite);
        } else if (result instanceof ContactInfo) {
            if (listView != null) {
                listView.setFooterTextSize(AppUtils.pxToDp(activity, 5));
            }
            ContactInfo contact = (ContactInfo) result;
            DishNameHolder holder;
            try {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.item_local_dish,
                            null);
                    holder = new DishNameHolder(convertView);
                } else {
                    holder = (DishNameHolder) convertView.getTag();
                }

                holder.dishName.setText(contact.getName());

                boolean isFirstRow = (position == 0);
                boolean isLastRow = (position == getCount() - 1);

                // The checks run in this order so the single-row case wins. With one item,
                // position 0 gets the top background, then the bottom one, then the fully rounded
                // one; with 3 items, row 1 gets the middle background.
                if (isFirstRow) {
                    holder.dishName
                            .setBackgroundResource(R.drawable.white_content_top);
                }

                if (isLastRow) {
                    holder.dishName
                            .setBackgroundResource(R.drawable.white_content_bottom);
                }

                if (isFirstRow && isLastRow) {
                    holder.dishName
                            .setBackgroundResource(R.drawable.white_content);
                }

                if (!isFirstRow && !isLastRow) {
                    holder.dishName
                            .setBackgroundResource(R.drawable.white_content_center);
                }

                // The holder is stored in the tag so a recycled row can reuse it.
                convertView.setTag(holder);
                holder.dish = contact;
            } catch (Exception e) {
                e.printStackTrace();
                // A binding failure is printed and a null row view is returned.
                convertView = null;
            }

        }

        // An item that is neither Food nor ContactInfo returns convertView unchanged.
        return convertView;
    }


    /**
     * Activity used for inflating views and resolving resources.
     */
    private Activity activity;

    /**
     * Loader used to populate the adapter.
     */
    private ListLoader loader;
    /**
     * Used to call loading states for the list view.
     */
    private LoadCallback listener;
    /**
     * Tracking variable used to denote what page the adapter is on
     */
    private int page = 0;
    private LoadMode loadMode;

    private ClientInfo condition;
    private ContactInfo filterExtra;
}
