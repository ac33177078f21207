/*
 * Click handler that PopImageLoadListener sets on a loaded photo; each tap flips the dialog's
 * controls between shown and hidden through PopImageDialog's static showControls and hideControls.
 */
package com.beldavio.food.activities;

import android.view.View;

final class PopImageToggleClickListener implements android.view.View.OnClickListener {
    final PopImageLoadListener listener;

    PopImageToggleClickListener(PopImageLoadListener popimageloadlistener) {
        super();
        listener = popimageloadlistener;
    }

    @Override
    public final void onClick(View view) {
        // Hidden controls come back; shown ones are hidden.
        if(listener.dialog.controlsHidden)
            PopImageDialog.showControls(listener.dialog);
        else
            PopImageDialog.hideControls(listener.dialog);
    }
}
