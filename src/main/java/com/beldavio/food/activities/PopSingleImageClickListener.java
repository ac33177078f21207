/*
 * Closes the single-image dialog activity on any click of the view it is attached to.
 */
package com.beldavio.food.activities;

import android.view.View;

final class PopSingleImageClickListener implements View.OnClickListener {
    final PopSingleImageDialog dialog;

    PopSingleImageClickListener(PopSingleImageDialog popSingleImageDialog) {
        this.dialog = popSingleImageDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
