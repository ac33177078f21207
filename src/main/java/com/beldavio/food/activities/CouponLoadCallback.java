/*
 * Request callback that fills a view's coupon section with one built item per loaded coupon, and
 * shows the section only if at least one item was added.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Promotion;

import java.util.List;

final class CouponLoadCallback extends RequestCallback {
    final ShakeVendorActivity activity;
    final View view;

    CouponLoadCallback(ShakeVendorActivity shakeVendorActivity, View view) {
        this.activity = shakeVendorActivity;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object result) {
        List coupons = (List)result;
        if(coupons != null && coupons.size() > 0) {
            LinearLayout layout = (LinearLayout)this.view.findViewById(R.id.couponLayout);

            for(int i = 0; i < coupons.size(); ++i) {
                Promotion coupon = (Promotion)coupons.get(i);
                // isLast is true only for the final coupon, e.g. index 2 of a 3-item list, so the
                // activity can build that item differently.
                boolean isLast = i == coupons.size() - 1;
                View item = this.activity.buildCouponItem(coupon, isLast);
                if(item != null) {
                    layout.addView(item);
                }
            }

            // buildCouponItem can return null for every coupon, so visibility depends on the
            // children actually added, not on the list size.
            if(layout.getChildCount() > 0) {
                this.view.setVisibility(View.VISIBLE);
            }
        }

    }
}
