package com.beldavio.food.activities;

import android.view.View;

/**
 * Switches the dialog between full-screen and normal mode.
 */
final class PopImageToggleClickListener implements android.view.View.OnClickListener {
    final PopImageLoadListener listener;

    PopImageToggleClickListener(PopImageLoadListener popimageloadlistener) {
        super();
        listener = popimageloadlistener;
    }

    @Override
    public final void onClick(View view) {
        // When the dialog is full screen access$500 runs; otherwise access$600 runs.
        if(listener.dialog.fullScreen)
            PopImageDialog.access$500(listener.dialog);
        else
            PopImageDialog.access$600(listener.dialog);
    }
}
