/*
 * Shares the dialog's current photo when a share target is picked. The clicked index selects a
 * ShareType, and a Food is filled from the photo's order number and remark. shareHelper then sends
 * that Food with the bitmap and the photo record.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;

import java.util.List;

final class PopImageDialogItemClickListener implements
        android.content.DialogInterface.OnClickListener {
    final PopImageDialog dialog;
    /**
     * A raw list of ShareType values; its order must match the items shown, because onClick casts
     * whatever sits at the clicked index.
     */
    final List shareTypes;
    final Bitmap bitmap;
    final ImageView imageView;

    PopImageDialogItemClickListener(PopImageDialog popImageDialog, List list, Bitmap sharedBitmap,
                                    ImageView sourceView) {
        this.dialog = popImageDialog;
        this.shareTypes = list;
        this.bitmap = sharedBitmap;
        this.imageView = sourceView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ShareType shareType = (ShareType) shareTypes.get(which);
        Food food = new Food();
        food.setName(dialog.currentPhoto.getOrderNo());
        food.setNickname(dialog.currentPhoto.getRemark());
        dialog.shareHelper.shareTo(dialog, ShareScene.Picture, shareType, food, this.bitmap, dialog.currentPhoto);
        // The cache is turned off only after shareTo has been handed the bitmap.
        this.imageView.setDrawingCacheEnabled(false);
    }
}
