/*
 * Opens RecommendDetailActivity for the activity's current vendor. The Food object goes under
 * EXTRA_VENDOR and the background resource id under EXTRA_VENDOR_BACKGROUND.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldavio.food.model.Food;

final class RecommendDetailClickListener2 implements View.OnClickListener {
    final ShakeVendorActivity activity;

    RecommendDetailClickListener2(ShakeVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity context = activity;
        Food vendor = this.activity.vendor;
        int background = activity.backgroundId;
        Intent intent = new Intent(context, RecommendDetailActivity.class);
        // This putExtra call only compiles because Food is Serializable or Parcelable. The
        // receiving screen must read these same keys.
        intent.putExtra("EXTRA_VENDOR", vendor);
        intent.putExtra("EXTRA_VENDOR_BACKGROUND", background);

        context.startActivity(intent);
    }
}
