/*
 * Runs on the UI thread for FaceDetectWaiter. If the captured bitmap is non-null and differs from
 * the helper's, it is put into the view and the old bitmap is recycled. The view is centered when
 * its scale is 1, and the latch is released last so detection waits for all of this.
 */
package com.beldavio.food.util;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class UiBitmapUpdater implements Runnable
{
    final Bitmap bitmap;
    final FaceDetectWaiter parent;
    final CountDownLatch latch;

    UiBitmapUpdater(FaceDetectWaiter faceDetectWaiter, Bitmap bitmap1, CountDownLatch countdownlatch)
    {
        parent = faceDetectWaiter;
        bitmap = bitmap1;
        latch = countdownlatch;
    }

    public final void run()
    {
        if (bitmap != parent.owner.bitmap && bitmap != null)
        {
            parent.owner.cropView.resetBitmap(bitmap);
            parent.owner.bitmap.recycle();
            parent.owner.bitmap = bitmap;
        }
        if (parent.owner.cropView.getScale() == 1.0F)
            parent.owner.cropView.center();
        latch.countDown();
    }
}
