/*
 * Runs face detection for a CropHelper on a worker thread and hands the result back to the
 * helper's handler. It shrinks the helper's bitmap to at most 256 pixels wide and finds up to
 * three faces, storing them in faces and faceCount. It leaves in scale the factor that maps
 * sampled coordinates back to the full bitmap, which FaceResultApplier reads when it builds boxes.
 */
package com.beldavio.food.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectTask implements Runnable
{
    Matrix imageMatrix;
    int faceCount;
    
    FaceDetector.Face faces[];
    float scale;

    final CropHelper owner;

    FaceDetectTask(CropHelper cropHelper)
    {
        owner = cropHelper;

        scale = 1f;
        faces = new FaceDetector.Face[3];
    }

    public final void run()
    {
        imageMatrix = owner.cropView.getImageMatrix();
        
        Bitmap semiSizedBitmap;
        if (owner.bitmap == null)
        {
            semiSizedBitmap = null;
        }
        else
        {
            int sampleSize = 256;
            // Only bitmaps wider than 256 are shrunk: a width of 1024 gives a scale of 0.25, which
            // is later inverted to 4.
            if (owner.bitmap.getWidth() > sampleSize)
            {
                scale = (float) sampleSize / owner.bitmap.getWidth();
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            semiSizedBitmap = Bitmap.createBitmap(
                    owner.bitmap, 
                    0, // start X
                    0, // start Y
                    owner.bitmap.getWidth(), // width
                    owner.bitmap.getHeight(), // height
                    matrix, 
                    true);
        }
        scale = 1f / scale;

        if (owner.detectFaces && semiSizedBitmap != null)
        {
            FaceDetector detector = new FaceDetector(
                           semiSizedBitmap.getWidth(), 
                           semiSizedBitmap.getHeight(),
                           faces.length);
            faceCount = detector.findFaces(semiSizedBitmap, faces);
        }
        
        // createBitmap may return the source itself, so only a distinct copy is recycled.
        if (semiSizedBitmap != null && semiSizedBitmap != owner.bitmap)
        {
            semiSizedBitmap.recycle();
        }

        owner.handler.post(new FaceResultApplier(this));
    }
}
