/*
 * Request callback that fills a view's tuan section with one built item per loaded ShopInfo, and
 * shows the section only if at least one item was added.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.ShopInfo;

import java.util.List;

final class TuanLoadCallback extends RequestCallback {
    final ShakeVendorActivity activity;
    final View view;

    TuanLoadCallback(ShakeVendorActivity shakeVendorActivity, View view) {
        this.activity = shakeVendorActivity;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object result) {
        List tuans = (List)result;
        if(tuans != null && tuans.size() > 0) {
            LinearLayout layout = (LinearLayout)this.view.findViewById(R.id.tuanLayout);

            for(int i = 0; i < tuans.size(); ++i) {
                ShopInfo tuan = (ShopInfo)tuans.get(i);
                // isLast is true only for the final entry, e.g. index 4 of 5, so the activity can
                // build the last row differently.
                boolean isLast = i == tuans.size() - 1;
                View item = this.activity.buildTuanItem(tuan, isLast);
                if(item != null) {
                    layout.addView(item);
                }
            }

            // buildTuanItem may return null for every entry, so visibility follows the children
            // added, not the list size.
            if(layout.getChildCount() > 0) {
                this.view.setVisibility(View.VISIBLE);
            }
        }

    }
}
