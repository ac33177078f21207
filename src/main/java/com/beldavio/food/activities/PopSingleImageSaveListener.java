/*
 * Saves the dialog's loaded bitmap as a JPEG under download/lehe/photo in external storage, named
 * by the current time to the second, and reports the saved path in a toast. The LARGE_SAVE event
 * is logged on every click, including clicks made before the image has loaded.
 */
package com.beldavio.food.activities;

import android.os.Environment;
import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class PopSingleImageSaveListener implements View.OnClickListener {
    final PopSingleImageDialog dialog;

    PopSingleImageSaveListener(PopSingleImageDialog popSingleImageDialog) {
        this.dialog = popSingleImageDialog;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().onEvent("LARGE_SAVE", null);
        // The bitmap is set by the load listener; until it arrives, saving is refused with a
        // toast.
        if (dialog.bitmap == null) {
            AppUtils.showToast(dialog, R.string.downloading_image);
            return;
        }
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            String path = "/download/lehe/photo/" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".jpg";
            File file = new File(externalStorageDirectory, path);
            // The folder is created on the first save.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            // Avoid overwriting a photo saved within the same second
            if (file.exists())
                file = new File(file.getAbsolutePath().replace(".jpg", "(1).jpg"));
            BitmapUtils.saveBitmap(file, dialog.bitmap, false);
            AppUtils.showToastOnUi(dialog,
                    dialog.getString(R.string.downloading_image_succeed, file.getAbsoluteFile()), 1);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
