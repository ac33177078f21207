/*
 * Places crop boxes on a CropImageView for a bitmap and then cuts the chosen box out of it.
 * setBitmap starts the flow. Without face detection it adds one centered square box at once. With
 * detection it shows a progress dialog and starts a thread that runs ProgressWrapperTask,
 * FaceDetectWaiter, UiBitmapUpdater, FaceDetectTask and FaceResultApplier, and the last of these
 * adds one box per face on the handler's thread. The helper's fields are state that those tasks
 * read and write, and cropBitmap crops only once a box has been selected.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import com.beldavio.food.R;
import com.beldavio.food.views.CropImageView;
import com.beldavio.food.views.HighlightView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// Holds the crop state and face detection settings of a CropImageView.
public final class CropHelper
{
    CropImageView cropView;
    /**
     * cropApplied makes cropBitmap crop at most once; selectedCrop is set only when exactly one
     * box exists after setup.
     */
    public boolean cropApplied;
    public HighlightView selectedCrop;
    public boolean hasMultipleFaces;
    
    Context      context;
    Bitmap       bitmap;
    Handler      handler;

    int          minSize;
    boolean      keepAspect;
    boolean 	 detectFaces;
    
    Runnable     faceTask;

    public CropHelper(
            Context context,
            CropImageView cropView,
            int minSize,
            boolean keepAspect,
            boolean detectFaces)
    {
        super();
        
        // The Handler binds to the looper of the constructing thread, so the helper must be built
        // on a thread with a Looper, normally the UI thread, for posted results to reach the
        // views.
        handler = new Handler();
        
        this.minSize = 0;
        this.keepAspect = false;
        this.detectFaces = false;
        
        faceTask = new FaceDetectTask(this);
        
        this.context = context;
        this.cropView = cropView;
        this.cropView.setSettings(this);
        this.minSize = minSize;
        this.keepAspect = keepAspect;
        this.detectFaces = detectFaces;
    }
    
    final void setupCenterCrop()
    {
        HighlightView hv = new HighlightView(cropView);
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        
        final Rect imgRect = new Rect(0, 0, width, height);
        
        // make the default size about 4/5 of the width or height
        int cropWidth = Math.min(width, height);
        
        // The default box is a square of 4/5 of the shorter side, or the whole shorter side when
        // that 4/5 is not above minSize. For 1000x600 with minSize 200 it is 480 wide at (260,
        // 60); with minSize 500 it is 600 wide at (200, 0).
        float thuddleWidth = Math.min(width, height) * 4f / 5f;
        if (thuddleWidth > minSize)
        {
            cropWidth = (int) thuddleWidth;
        }
        final int cropHeight = cropWidth;
        
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        hv.setup(cropView.getImageMatrix(), imgRect, cropRect, keepAspect);
        cropView.addCropBox(hv);
        cropView.invalidate();          
        // Only a lone box is selected and focused automatically; with several boxes, selectedCrop
        // keeps its previous value.
        if (cropView.cropBoxes.size() == 1) 
        {
            selectedCrop = (HighlightView) cropView.cropBoxes.get(0);
            selectedCrop.minSize = minSize;
            selectedCrop.focused = true;
        }
    }
    

    /**
    * Save the passed bitmap to a temporary file locally.
    */
   public static String saveBitmapToTemp(Bitmap scaled)
   {
      // TODO: Perform filesystem IO in another thread
       String fullPath = PhotoFileUtil.createPhotoFile().getAbsolutePath();
       try
       {
           // Writes a JPEG at quality 75 into a new file from PhotoFileUtil; the path is returned
           // on success and null when opening or writing the file fails.
           FileOutputStream fOs = new FileOutputStream(fullPath);
           scaled.compress(Bitmap.CompressFormat.JPEG, 75, fOs);
           fOs.flush();
           fOs.close();
       }
       catch(FileNotFoundException e)
       {
           e.printStackTrace();
           fullPath = null;
       }
       catch(IOException e)
       {
           e.printStackTrace();
           fullPath = null;
       }
       return fullPath;
   }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;

        // Face detection casts the context to Activity; if that activity is finishing, nothing is
        // set up and no crop box is added.
        if (detectFaces)
        {
            if(!((Activity)context).isFinishing())
            {
                String message = context.getResources().getString(
                        R.string.running_face_detection);
                
                Runnable facesRunnable = new FaceDetectWaiter(this);
                
                // The dialog is shown on the calling thread and is dismissed through the handler
                // once the wrapped work ends.
                ProgressWrapperTask runnable =
                    new ProgressWrapperTask(this, 
                               ProgressDialog.show(context, null, message), 
                               facesRunnable, handler);
                new Thread(runnable).start();
            }
        }
        else
        {
            setupCenterCrop();
        }
    }
    
    /**
     * Crops the given bitmap to the selected crop box, scaled up to the minimum size if one is set.
     */
    public Bitmap cropBitmap(Bitmap croppedImage)
    {
        // Only the first call made while a box is selected crops. Later calls return their
        // argument unchanged, and every call empties the view's box list.
        if(cropApplied == false && selectedCrop != null)
        {
            cropApplied = true;
            
            Rect croppedRect = selectedCrop.getCropRect();
            
            int width = croppedRect.width();
            int height = croppedRect.height();
            
            Bitmap source = croppedImage;
            // The copy uses RGB_565, so any transparency is lost.
            croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    
            Canvas canvas = new Canvas(croppedImage);
            Rect dstRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(source, croppedRect, dstRect, null);
            // With minSize set, the shorter side becomes exactly minSize and the other side keeps
            // the ratio, so large crops shrink too: 200x300 with minSize 400 becomes 400x600, and
            // 800x1000 becomes 400x500. Ties take the width branch, and the guard keeps truncation
            // from pushing the longer side below minSize.
            if(minSize != 0)
            {
                if (Math.min(width, height) == width)
                {
                    width  = minSize;
                    height = (int)(height * ((double)width / croppedRect.width()));
                    if(height < minSize)
                    {
                        height = minSize;
                    }
                }
                else
                {
                    height = minSize;
                    width = (int)(width * ((double)height / croppedRect.height()));
                    if(width < minSize)
                    {
                        width = minSize;
                    }
                }
                
                croppedImage = Bitmap.createScaledBitmap(croppedImage, width, height, false);
            }
        }   
    
        // Clear boxes so that it and the bitmap can be released
        cropView.cropBoxes.clear();
        
        return croppedImage;
    }
}
