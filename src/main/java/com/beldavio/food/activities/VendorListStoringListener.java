/*
 * Loads leave messages for ShakeVendorActivity into a view. On success the list is shown and kept
 * on the activity along with the view. On failure null is shown and nothing is stored.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.listener.RequestCallback;

import java.util.ArrayList;

final class VendorListStoringListener extends RequestCallback {
    final ShakeVendorActivity activity;
    final View view;

    VendorListStoringListener(ShakeVendorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object data) {
        try {
            // If the cast or the rendering throws, the stored list and view keep their previous
            // values.
            ArrayList items = (ArrayList) data;
            activity.loadLeaveMessages(this.view, items);
            activity.leaveMessages = items;
            activity.leaveMessageView = this.view;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        activity.loadLeaveMessages(this.view, null);
    }
}
