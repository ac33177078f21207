/*
 * Shares a web page link to Weixin through the Weixin SDK, keeping one API handle in a static
 * field that each share method creates on first use by calling registerWxApi. Each share scales
 * the image to a thumbnail whose longer side is 70 pixels. It then wraps a WXWebpageObject in a
 * WXMediaMessage, fills an SDK request and passes it to wxApi. Exceptions in registration and in
 * both share methods are printed and swallowed, so callers get no result or error back.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldavio.food.R;
import com.beldavio.food.model.OrderRecord;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public final class AppInitializer
{
    /**
     * Shared by all share calls and assigned only in registerWxApi; it stays null until
     * registration succeeds.
     */
    public static com.tencent.mm.sdk.openapi.f wxApi = null;
    
    //******************HELPER METHODS**********************************
    private static Bitmap scaleThumbnail(Bitmap img)
    {
        // Fits the image into a 70-pixel box and keeps its aspect ratio: a 700x350 image becomes
        // 70x35, a 300x600 image becomes 35x70, and a square one becomes 70x70, since ties take
        // the width branch.
        int thumbWidth = 70; 
        int thumbHeight;
        if(Math.max(img.getWidth(), img.getHeight()) == img.getWidth())
        {
            thumbHeight = (int) (img.getHeight() * 1.0 / img.getWidth() * 70.0);
        }
        else
        {
            thumbWidth = (int) (img.getWidth() * 1.0 / img.getHeight() * 70.0);
            thumbHeight = 70;
        }
        return Bitmap.createScaledBitmap(img, thumbWidth, thumbHeight, true);
    }
    
    /**
     * Takes no URL. The link comes from a string resource: with no order it is the vendor template
     * filled with entityId, and with an order it is the picture template, which also gets the
     * order id. The request also carries values built from the extras of the activity's own launch
     * intent.
     */
    public static void shareLink(Activity activity, String entityId, String title, String content, Bitmap img, OrderRecord order)
    {
        try
        {
            if (wxApi == null)
            {
                registerWxApi(activity);
            }
            
            final Bitmap thumbImg = scaleThumbnail(img);
            
            String pageUrl;
            if(order == null)
            {
                pageUrl = activity.getString(R.string.url_vendor_weixin, entityId);   
            }
            else
            {
                pageUrl = activity.getString(R.string.url_picture_weixin, entityId, order.getOrderId());
            }
            
            // init app object
            WXWebpageObject webpage = new WXWebpageObject(pageUrl);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            // The second argument is true only when scaleThumbnail produced a new bitmap rather
            // than returning img itself, which createScaledBitmap can do when no resize is needed.
            msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbImg, !(thumbImg == img));
    
            // send request
            com.tencent.mm.sdk.openapi.e req = new com.tencent.mm.sdk.openapi.e();
            Bundle bundleData = activity.getIntent().getExtras();
            req.c_3 = new com.tencent.mm.sdk.openapi.d(bundleData).a;
            req.d = msg;
            
            wxApi.a(req);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void registerWxApi(Context context)
    {
        try
        {
            // The same app id string goes to the factory and then to the handle's a method; if the
            // factory throws, wxApi keeps its previous value.
            wxApi = com.tencent.mm.sdk.openapi.o.a(context, "YOUR_WEIXIN_APP_ID", true);
            wxApi.a("YOUR_WEIXIN_APP_ID");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void shareWebpage(Context context, String url, String title, String content, Bitmap img)
    {
        try
        {
            if (wxApi == null)
            {
                registerWxApi(context);
            }
            
            // When wxApi.a() returns false, only a toast with the settings_wx_UnInstalled text is
            // shown and nothing is sent.
            if (!wxApi.a())
            {
                Toast.makeText(context, R.string.settings_wx_UnInstalled, Toast.LENGTH_SHORT).show();
            }
            else
            {
                final Bitmap thumbImg = scaleThumbnail(img);
                WXWebpageObject webpage = new WXWebpageObject(url);
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                // Null or empty content leaves the description unset rather than setting it to an
                // empty string.
                if (!TextUtils.isEmpty(content))
                {
                   msg.description = content;
                }
                msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbImg, !(thumbImg == img));
        
                // send request
                com.tencent.mm.sdk.openapi.k req = new com.tencent.mm.sdk.openapi.k();
                // req.a gets the current time in milliseconds as text, so successive calls get
                // different values unless two land in the same millisecond.
                req.a = String.valueOf(System.currentTimeMillis());
                req.b = msg;
                wxApi.a(req);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
