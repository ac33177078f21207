/*
 * Handles the image dialog's report menu. Item 0 opens FeedbackActivity with the IMAGE_REPORT
 * message type and the current photo record as extras, and any other item calls
 * PopImageDialog.reportPhoto.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.beldavio.food.MessageType;
import com.beldavio.food.model.OrderRecord;

final class PopImageDialogReportListener implements
        android.content.DialogInterface.OnClickListener {
    final PopImageDialog dialog;

    PopImageDialogReportListener(PopImageDialog popImageDialog) {
        this.dialog = popImageDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            Activity activity = this.dialog;
            OrderRecord orderRecord = dialog.currentPhoto;
            Intent itnet = new Intent(activity, FeedbackActivity.class);
            itnet.putExtra("EXTRA_MESSAGE_TYPE", MessageType.IMAGE_REPORT);
            itnet.putExtra("EXTRA_PHOTO_PICTURE", orderRecord);
            activity.startActivity(itnet);
            // Returning here keeps item 0 from also reaching reportPhoto.
            return;
        }
        PopImageDialog.reportPhoto(this.dialog);
    }
}
