/*
 * Wraps a menu-add request in a loading dialog: onStart shows it, and both outcomes dismiss it
 * before showing a toast. Only success changes the activity's state.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

/**
 * Request callback for adding a menu. It shows a loading dialog, and on success adopts the menu
 * and returns it to the caller.
 */
final class AddMenusResultListener extends RequestCallback {
    final AddMenusActivity activity;
    final ItemConfig menu;
    LoadingDialog progressDialog;

    AddMenusResultListener(AddMenusActivity addMenusActivity, ItemConfig cfg) {
        this.activity = addMenusActivity;
        this.menu = cfg;
        // The dialog is built here, ahead of onStart, so that both onSuccess and onFailure dismiss
        // the same instance.
        this.progressDialog = new LoadingDialog(addMenusActivity);
    }

    @Override
    public final void onStart() {
        progressDialog.showDialogRes(R.string.add_menus);
    }

    @Override
    public final void onSuccess(Object result) {
        progressDialog.dismissDialog();
        AppUtils.showToast(activity, R.string.add_menus_succeed);
        // The activity's menu field is set before finishWithResult runs, so anything that call
        // reads from it already holds the added menu.
        this.activity.menu = this.menu;
        AddMenusActivity.finishWithResult(activity);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        progressDialog.dismissDialog();
        // The toast text comes from AppUtils.getErrorMessage, given the throwable and
        // add_menus_failed; the activity is not finished on this path.
        String msg = AppUtils.getErrorMessage(this.activity, throwable,
                R.string.add_menus_failed);
        AppUtils.showToast(activity, msg);
    }
}
