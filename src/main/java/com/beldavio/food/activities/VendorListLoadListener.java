package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.listener.RequestCallback;

import java.util.ArrayList;

/**
 * Loads the manager news into the view; a failure passes null so the activity hides the block.
 */
final class VendorListLoadListener extends RequestCallback {
    final ShakeVendorActivity activity;
    final View view;

    VendorListLoadListener(ShakeVendorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object data) {
        try {
            // A payload that is not an ArrayList is printed and no news is loaded.
            ArrayList items = (ArrayList) data;
            activity.loadManagerNews(this.view, items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        try {
            activity.loadManagerNews(this.view, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
