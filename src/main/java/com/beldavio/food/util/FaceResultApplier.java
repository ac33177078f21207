/*
 * Applies face detection results on the handler's thread, adding one crop box per detected face or
 * the centered default box when none were found. It then selects the box if it is the only one and
 * shows a help toast when there are several. createRectangle maps a face from the sampled bitmap
 * back to full size, and createNewFaceBox pulls the box inside the image.
 */
package com.beldavio.food.util;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

import com.beldavio.food.R;
import com.beldavio.food.views.HighlightView;

final class FaceResultApplier implements Runnable
{
    final FaceDetectTask task;

    FaceResultApplier(FaceDetectTask faceDetectTask)
    {
        task = faceDetectTask;
    }

    public final void run()
    {
        task.owner.hasMultipleFaces = task.faceCount > 1;
        if (task.faceCount > 0)
        {
            for (int i = 0; i < task.faceCount; i++)
            {
                HighlightView hv = createNewFaceBox(task, task.faces[i]);
                task.owner.cropView.addCropBox(hv);
            }
        }
        else
        {
            task.owner.setupCenterCrop();
        }
        
        task.owner.cropView.invalidate();
        
        // With several faces nothing is selected here; in the no-face case setupCenterCrop has
        // already made the same selection.
        if (task.owner.cropView.cropBoxes.size() == 1) {
            task.owner.selectedCrop = (HighlightView) task.owner.cropView.cropBoxes.get(0);
            task.owner.selectedCrop.minSize = task.owner.minSize;
            task.owner.selectedCrop.focused = true;
        }

        if (task.faceCount > 1) 
        {
            Toast.makeText(task.owner.context, R.string.multiface_crop_help, Toast.LENGTH_SHORT).show();
        }
    }

    private HighlightView createNewFaceBox(FaceDetectTask task, FaceDetector.Face face)
    {
        PointF eyeMidPoint = new PointF();
        Rect rectangle = createRectangle(task, eyeMidPoint, face);
        HighlightView hv = new HighlightView(task.owner.cropView);
        int width = task.owner.bitmap.getWidth();
        int height = task.owner.bitmap.getHeight();
                
        Rect imageRect = new Rect(0, 0, width, height);
        
        // Make the size of the crop window around the size
        // of the face.
        RectF faceRect = new RectF(rectangle);
        // Each overflow shrinks the box equally on all four sides by the overshoot, which keeps it
        // centered: a box spanning -20 to 140 across and 30 to 190 down becomes 0 to 120 and 50 to
        // 170. The checks run in order on the already shrunk box.
        if (faceRect.left < 0)
        {
            faceRect.inset(-faceRect.left, -faceRect.left);
        }

        if (faceRect.top < 0)
        {
            faceRect.inset(-faceRect.top, -faceRect.top);
        }

        if (faceRect.right > imageRect.right)
        {
            faceRect.inset(
                faceRect.right - imageRect.right, 
                faceRect.right - imageRect.right);
        }

        if (faceRect.bottom > imageRect.bottom)
        {
            faceRect.inset(
                faceRect.bottom - imageRect.bottom, 
                faceRect.bottom - imageRect.bottom);
        }

        hv.setup(task.imageMatrix, imageRect, faceRect, task.owner.keepAspect);
        return hv;
    }

    private Rect createRectangle(FaceDetectTask task, PointF eyeMidPoint, FaceDetector.Face face)
    {
        face.getMidPoint(eyeMidPoint);
        // Builds a square around the eye midpoint whose half-side is twice the eye distance,
        // scaled to the full bitmap: an eye distance of 10 and a midpoint of (50, 60) at scale 4
        // give (120, 160, 280, 320).
        float eyeDistance = face.eyesDistance() * task.scale;
        int boxRadius = (int) (eyeDistance * 2);
        eyeMidPoint.x *= task.scale;
        eyeMidPoint.y *= task.scale;
        
        Rect rectangle = new Rect(
                (int)eyeMidPoint.x,
                (int)eyeMidPoint.y,
                (int)eyeMidPoint.x,
                (int)eyeMidPoint.y);
            
        rectangle.inset(-boxRadius, -boxRadius);
            
        return rectangle;
    }
}
