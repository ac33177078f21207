/*
 * Resolves picture bitmaps by index, preferring files in the application image directory and
 * falling back to drawable resources. loadStringArrays fills the static url and file-name arrays
 * and must run first for disk files to be found. Before it runs, the array lookup throws inside
 * the try block and the drawable is returned. loadBigBitmap also starts a download when the file
 * is missing.
 */
package com.beldavio.food.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.ImageDownloader;

import java.io.File;

public final class ImageResources {

    private static String[] imageBigUrls;
    private static String[] imageBigNames;
    private static String[] vendorBigUrls;
    private static String[] vendorBigNames;

    /**
     * Four built-in vendor pictures; loadVendorBitmap resets any index of 4 or more to 0.
     */
    private static final int[] smallPicIds = new int[]{
            R.drawable.pic_1_s,
            R.drawable.pic_7_s,
            R.drawable.pic_8_s,
            R.drawable.pic_9_s,
    };

    private static final int[] bigPicIds = new int[]{
            R.drawable.pic_1_s,
            R.drawable.pic_2_s,
            R.drawable.pic_3_s,
            R.drawable.pic_4_s,
            R.drawable.pic_5_s,
            R.drawable.pic_6_s,
            R.drawable.pic_7_s,
            R.drawable.pic_8_s,
            R.drawable.pic_9_s,
    };

    /**
     * Example: type 9 is past the nine entries and gives bigPicIds[0], which is pic_1_s. Only the
     * upper bound is checked, so type must not be negative.
     */
    public static int getBigPicId(int type) {
        // 序号超出范围时使用第一张图片
        return (type >= bigPicIds.length) ? bigPicIds[0] : bigPicIds[type];
    }

    public static Bitmap loadVendorBitmap(Context ctx, int type) {

        if (type >= smallPicIds.length) {
            type = 0;   // 使用合理的图片序号，修正序号
        }

        // 优先使用磁盘中的图片
        try {
            // A null or too-short vendorBigNames throws here and is caught, so the drawable is
            // used.
            String picname = vendorBigNames[type];
            File file = new File(LeheApplication.getImageDir(), picname);
            if (file.exists()) {
                return BitmapUtils.decodeFileAsIs(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 否则使用内置资源
        Bitmap bmp = BitmapUtils.decodeResource(ctx, smallPicIds[type]);
        // If the drawable for the index cannot be decoded, the gray decoration drawable is used
        // instead.
        if (bmp == null) {
            bmp = BitmapUtils.decodeResource(ctx, R.drawable.bg_deco_gray);
        }

        return bmp;
    }

    public static void loadStringArrays(Context context) {
        try {
            // Each array is read only while it is still null, so repeated calls do not read again.
            // An exception stops the remaining reads and leaves those arrays null for a later
            // call.
            if (imageBigUrls == null) {
                imageBigUrls = context.getResources().getStringArray(R.array.image_big_url);
            }

            if (imageBigNames == null) {
                imageBigNames = context.getResources().getStringArray(R.array.image_big_name);
            }

            if (vendorBigUrls == null) {
                vendorBigUrls = context.getResources().getStringArray(R.array.vendor_big_url);
            }

            if (vendorBigNames == null) {
                vendorBigNames = context.getResources().getStringArray(R.array.vendor_big_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap loadBigBitmap(Context context, int index) {

        if (index >= bigPicIds.length) {
            index = 0;   // 使用合理的图片序号，修正序号
        }

        // 磁盘中没有图片时开启下载
        try {
            String picname = imageBigNames[index];  // 当前图片的文件名
            File file = new File(LeheApplication.getImageDir(), picname);
            if (file.exists()) {
                return BitmapUtils.decodeFileAsIs(file);
            } else {
                // The download targets the path just checked, and this call still returns the
                // built-in picture.
                ImageDownloader download = new ImageDownloader(imageBigUrls[index], file.getAbsolutePath());
                download.startDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 先使用手机中的图片
        return BitmapUtils.decodeResource(context, bigPicIds[index]);
    }
}
