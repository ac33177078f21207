/*
 * Runs on the worker thread before detection: it posts a UiBitmapUpdater to the UI handler, blocks
 * on a latch until that finishes, then runs the helper's face task on this same thread. An
 * interrupt is rethrown as an unchecked exception.
 */
package com.beldavio.food.util;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class FaceDetectWaiter implements Runnable
{
    final CropHelper owner;

    FaceDetectWaiter(CropHelper cropHelper)
    {
        owner = cropHelper;
    }

    public final void run()
    {
        CountDownLatch countdownlatch = new CountDownLatch(1);
        Bitmap bitmap1 = owner.bitmap;
        owner.handler.post(new UiBitmapUpdater(this, bitmap1, countdownlatch));
        try
        {
            countdownlatch.await();
        } catch (InterruptedException interruptedexception)
        {
            throw new RuntimeException(interruptedexception);
        }
        owner.faceTask.run();
    }
}
