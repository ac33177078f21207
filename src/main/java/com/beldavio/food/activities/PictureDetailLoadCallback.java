/*
 * Request callback that fills the picture detail grid: it shows the loading dialog on start, and
 * on success with an OrderRecord it takes the record's images as activity.pictures, installs a new
 * PictureDetailAdapter and shows loversView only when the grid has items.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.OrderRecord;

final class PictureDetailLoadCallback extends RequestCallback {
    final PictureDetailActivity activity;

    PictureDetailLoadCallback(PictureDetailActivity picturedetailactivity) {
        super();
        activity = picturedetailactivity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        activity.pictureTool.showDialogRes(R.string.loading);
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        if(obj instanceof OrderRecord) {
            // A null image list keeps the previous pictures and adapter, but the visibility below
            // is still recomputed from the existing grid count.
            if(((OrderRecord)obj).getImages() != null) {
                activity.pictures = ((OrderRecord)obj).getImages();
                activity.gridView.setAdapter(new PictureDetailAdapter(activity));
            }
            if(activity.gridView.getCount() > 0)
                activity.loversView.setVisibility(View.VISIBLE);
            else
                activity.loversView.setVisibility(View.GONE);
        }
        // dismissDialog runs on success, failure and finish alike, so the dialog closes whichever
        // path ends the request.
        activity.pictureTool.dismissDialog();
    }

    @Override
    public final void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        activity.pictureTool.dismissDialog();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.pictureTool.dismissDialog();
    }
}
