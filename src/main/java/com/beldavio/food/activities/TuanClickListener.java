/*
 * Click handler for a tuan item. It opens a web view in the HomeSection.Tuan section with the
 * item's city value followed by ApiClient's common query parameters.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.api.ApiClient;
import com.beldavio.food.model.ShopInfo;
import com.beldavio.food.util.ActivityLauncher;

final class TuanClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;
    final ShopInfo tuan;

    TuanClickListener(ShakeVendorActivity shakeVendorActivity, ShopInfo shopInfo) {
        this.activity = shakeVendorActivity;
        this.tuan = shopInfo;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty city makes the click do nothing.
        if(!TextUtils.isEmpty(this.tuan.getCity())) {
            ActivityLauncher.openWebView(this.activity, HomeSection.Tuan, this.tuan.getCity() + ApiClient.commonParamQuery(), "");
        }

    }
}
