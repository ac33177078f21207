/*
 * Starts taking a photo and sends the result to the crop screen. openCamera chooses between a
 * photo chooser dialog and the CameraDemo activity and logs which path it took. onPhotoResult
 * takes the activity result, resolves it to a file and opens the crop screen through
 * ActivityLauncher.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.activities.CameraDemo;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.model.Food;

import java.io.File;

public final class ImageUploader
{
    /**
     * Returns the chooser dialog when one is shown, and null when outputFile is null or CameraDemo
     * was started instead.
     */
    public static Dialog openCamera(
            Activity activity, 
            CameraEntry entry,
            File outputFile,
            Food vendor)
    {
        Dialog dialog = null;
        
        if (outputFile != null)
        {
            if (entry == CameraEntry.AVATAR)
            {
                dialog = DialogHelper.showPhotoChooser(activity, outputFile);
            }
            else
            {
                String vendorName = "";
                if(vendor != null)
                {
                    vendorName = vendor.getName();
                }
                // Non-avatar entries use the chooser unless the app's filter params report
                // prefetched. In that case CameraDemo is started with the output URI, the vendor,
                // no dish and the entry. Both branches record an analytics event with the vendor
                // name, or "" when there is no vendor.
                if (!LeheApplication.filterParams.getPrefetched())
                {
                    Analytics.getInstance().trackEvent("CAMERA_NATIVE", vendorName, null);
                    
                    // old school camera
                    dialog = DialogHelper.showPhotoChooser(activity, outputFile);
                }
                else
                {
                    Analytics.getInstance().trackEvent("CAMERA_CUSTOMER", vendorName, null);
                    
                    Intent intent = new Intent(activity, CameraDemo.class);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
                    intent.putExtra("EXTRA_VENDOR", vendor);
                    intent.putExtra("EXTRA_DISH", (String)null);
                    intent.putExtra("EXTRA_CAMERA_ENTRY", entry);
                    activity.startActivity(intent);
                }
            }
        }
        
        return dialog;
    }
    
    public static void onPhotoResult(
            final Activity activity,
            final int requestCode, 
            final Intent data, 
            CameraEntry from,
            File outputFilePath, Food imgFor, String dishName)
    {
        // Request code 102 needs an intent with a data URI, and code 103 expects the photo at
        // outputFilePath; any other code is ignored.
        if(requestCode == 102 && data != null)
        {
            final Uri extraData = data.getData();
            if (extraData != null)
            {
                String path = null;
                
                try
                {
                    // Content URIs have to be resolved to the real file path.
                    if (!TextUtils.isEmpty(extraData.getAuthority()))
                    {
                        // Queries the DATA column for the file path; a null cursor shows a toast
                        // and returns without opening the crop screen.
                        Cursor cursor = activity.getContentResolver().query(extraData,
                                new String[] { MediaStore.Images.Media.DATA },
                                null, null, null);
                        
                        if(cursor == null)
                        {
                            Toast.makeText(activity, R.string.crop_query_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        
                        cursor.moveToFirst();
                        
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        cursor.close();
                    }
                    else
                    {
                        // A URI without an authority, such as a file URI, already carries the
                        // path.
                        path = extraData.getPath();
                    }
                    
                    ActivityLauncher.openCropImage(activity, from, new File(path), imgFor, dishName);
                }
                catch(Exception e)
                {
                    // Query and launch failures are logged through AppUtils and otherwise ignored.
                    AppUtils.logException(e);
                }
            }
        }
        else if(requestCode == 103)
        {
            try
            {
                ActivityLauncher.openCropImage(activity, from, outputFilePath, imgFor, dishName);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
