/*
 * Chooses the share targets for each ShareScene and sends one share through the chosen
 * ShareChannel. share() stores the activity, scene, channel and content on the instance, sends
 * Dinner SMS shares at once, and for the Weixin channel builds a web-page share. Weibo and Tencent
 * shares go to dispatchShare only when the matching account flag in LeheApplication.filterParams
 * is set. Otherwise share() registers the AuthReceiver and opens a binding activity, and a later
 * ACTION_BIND_SUCCEED broadcast calls shareStored to replay share() from the stored fields. The
 * stored fields are therefore shared state between the first call and that replay.
 */
package com.beldavio.food.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.activities.BindTencentActivity;
import com.beldavio.food.activities.BindWeiboActivity;
import com.beldavio.food.activities.CommentActivity;
import com.beldavio.food.activities.EaterResultActivity;
import com.beldavio.food.activities.SharePhotoSetTagActivity;
import com.beldavio.food.activities.SnsFriendActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class ShareUtils
{
  /**
   * Set by share() and read again by dispatchShare and by register/unregisterAuthReceiver, which
   * need the same activity for both calls.
   */
  Activity activity;
  MessageHelper shareHelper;
  /**
   * Non-null only between registerAuthReceiver and unregisterAuthReceiver; it guards against
   * registering twice.
   */
  ShareUtils$AuthReceiver authReceiver;
  ShareScene sourceType;
  ShareChannel shareChannel;
  com.beldavio.food.model.Vendor vendor;
  Bitmap bitmap;
  com.beldavio.food.model.Menus menus;
  /**
   * Stays set once created, so later share() calls on this instance, including the replay from
   * shareStored, reuse the same saved JPEG instead of writing a new one.
   */
  File imageFile = null;
  com.beldavio.food.model.Picture picture;
  String content;

  /**
   * Order matters because getShareChannelNames keeps it. A Dinner scene yields Sms first, then
   * Weixin if that package has a launcher activity and LeheApplication.channel is not "24700".
   * Every other scene yields the optional Weixin, then Weibo and Tencent.
   */
  public static List getShareChannels(Context context, ShareScene sourceType)
  {
    List shareList = new ArrayList();
    if (sourceType == ShareScene.Dinner)
      shareList.add(ShareChannel.Sms);
    if ((isAppInstalled(context, ShareChannel.Weixin.packageName)) && (!"24700".equals(LeheApplication.channel)))
      shareList.add(ShareChannel.Weixin);
    if (sourceType != ShareScene.Dinner)
    {
      shareList.add(ShareChannel.Weibo);
      shareList.add(ShareChannel.Tencent);
    }
    return shareList;
  }

  /**
   * Returns one label per channel in the same order as shareList, so index i of the result names
   * shareList.get(i). Weixin and Sms get Dinner-specific wording when the scene is Dinner; a
   * channel without a case adds no label, which would shift the indexes.
   */
  public static List getShareChannelNames(Context context, List shareList, ShareScene sourceType)
  {
    List shareNames = new ArrayList();
    for (int i = 0; i < shareList.size(); i++)
      switch ((ShareChannel)shareList.get(i))
      {
      case Weixin:
        if (sourceType.equals(ShareScene.Dinner))
          shareNames.add(context.getString(R.string.share_dinner_weixin));
        else
          shareNames.add(context.getString(R.string.share_to_weixin));
        break;
      case Sms:
    	  if (sourceType.equals(ShareScene.Dinner))
              shareNames.add(context.getString(R.string.share_dinner_sms));
            else
              shareNames.add(context.getString(R.string.share_to_sms));
          break;
      case Weibo:
        shareNames.add(context.getString(R.string.share_to_weibo));
        break;
      case Tencent:
        shareNames.add(context.getString(R.string.share_to_tencent));
      }
    return shareNames;
  }

  /**
   * Looks only at activities that answer MAIN/LAUNCHER, so a package with no launcher entry counts
   * as not installed. The list is scanned until the first match.
   */
  public static boolean isAppInstalled(Context context, String appPackage)
  {
    PackageManager packageManager = context.getPackageManager();
    Intent mainIntent = new Intent("android.intent.action.MAIN", null);
    mainIntent.addCategory("android.intent.category.LAUNCHER");
    Iterator apps = packageManager.queryIntentActivities(mainIntent, 0).iterator();
    while (apps.hasNext())
      if (((ResolveInfo)apps.next()).activityInfo.packageName.equals(appPackage))
        return true;
    return false;
  }

  /**
   * Runs the scene-specific share once the account is linked. Vendor, Picture, Eater and Menus
   * start background tasks with the channel and the stored model; Friend opens SnsFriendActivity
   * with the channel as an extra. Profile and Other hand off to helpers on the current activity
   * and do nothing if the activity is of another type.
   */
  private void dispatchShare() {
    if (this.sourceType == ShareScene.Vendor)
    {
      new com.beldavio.food.tasks.ShareVendorTask(this.activity, new VendorShareCallback(this, (byte) 0)).execute(new Object[] { this.shareChannel, vendor.getId() });
    }
    else if (this.sourceType == ShareScene.Picture)
    {
      new com.beldavio.food.tasks.SharePictureTask(this.activity, new PictureShareCallback(this, (byte) 0)).execute(new Object[] { this.shareChannel, picture });
    }
    else if (this.sourceType == ShareScene.Eater)
    {
      // Needs imageFile, which share() sets only when a bitmap has been passed in on this
      // instance.
      new com.beldavio.food.tasks.ShareEaterTask(this.activity, new EaterShareCallback(this, (byte) 0)).execute(new Object[] { this.shareChannel, this.content, this.imageFile.getAbsolutePath() });
    }
    else if (this.sourceType == ShareScene.Friend)
    {
      Context context = this.activity;
      ShareChannel shareChannel = this.shareChannel;
      Intent intent = new Intent(context, SnsFriendActivity.class);
      intent.putExtra("EXTRA_SHARE_TYPE", shareChannel);
      context.startActivity(intent);
    }
    else if (this.sourceType == ShareScene.Menus)
    {
      new com.beldavio.food.tasks.ShareMenusTask(activity, new MenusShareCallback(this, (byte) 0)).execute(this.shareChannel, menus);
    }
    else if (this.sourceType == ShareScene.Profile)
    {
      if ((this.activity instanceof EaterResultActivity))
        ((EaterResultActivity)this.activity).profileSharer.share();
    }
    else if (this.sourceType == ShareScene.Other)
    {
      // For the Other scene, any channel other than Weibo goes to shareToTencent.
      if ((this.activity instanceof SharePhotoSetTagActivity))
      {
        if (this.shareChannel == ShareChannel.Weibo)
          ((SharePhotoSetTagActivity)this.activity).shareHelper.shareToWeibo();
        else
          ((SharePhotoSetTagActivity)this.activity).shareHelper.shareToTencent();
      }
      if ((this.activity instanceof CommentActivity))
      {
        if (this.shareChannel == ShareChannel.Weibo)
          ((CommentActivity)this.activity).shareHelper.shareToWeibo();
        else
          ((CommentActivity)this.activity).shareHelper.shareToTencent();
      }
    }
  }

  /**
   * Listens only for the "ACTION_BIND_SUCCEED" action. Registration is skipped while a receiver is
   * already held, so repeated unlinked shares do not stack receivers.
   */
  private void registerAuthReceiver()
  {
    if (this.authReceiver == null)
    {
      this.authReceiver = new ShareUtils$AuthReceiver(this);
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("ACTION_BIND_SUCCEED");
      activity.registerReceiver(authReceiver, intentFilter);
    }
  }

  /**
   * Must run on the same activity that registered the receiver; clearing the field afterwards lets
   * a later share register again.
   */
  public final void unregisterAuthReceiver()
  {
    if (this.authReceiver != null)
    {
      activity.unregisterReceiver(authReceiver);
      this.authReceiver = null;
    }
  }

  /**
   * Every argument is written to the instance first, because dispatchShare and shareStored read
   * the fields rather than parameters. store sets vendor or menus according to its runtime type;
   * other types leave both unchanged. Any exception inside is printed and swallowed, so callers
   * get no failure signal.
   */
  public final void share(Activity paramActivity, ShareScene sourceType, ShareChannel shareChannel, Object store, Bitmap bitmap, com.beldavio.food.model.Picture picture)
  {
    try
    {
      this.activity = paramActivity;
      this.sourceType = sourceType;
      this.shareChannel = shareChannel;
      if ((store instanceof com.beldavio.food.model.Vendor))
        vendor = ((com.beldavio.food.model.Vendor) store);
      if ((store instanceof com.beldavio.food.model.Menus))
        this.menus = ((com.beldavio.food.model.Menus) store);
      this.bitmap = bitmap;
      this.picture = picture;
      shareHelper = new MessageHelper(activity);
      // The Dinner scene needs a vendor from this or an earlier call. Its text is built from the
      // vendor name, phone and address, with the Weixin or SMS template picked by the channel; any
      // other channel leaves content empty.
      if (sourceType == ShareScene.Dinner)
      {
        String content = "";
        String vendorName = vendor.getName();
        // Placeholder used when the vendor has no phone or address, so the template never receives
        // an empty value.
        String tel = "无";
        String address = "无";
        if (!TextUtils.isEmpty(vendor.getTel()))
          tel = vendor.getTel();
        if (!TextUtils.isEmpty(vendor.getAddress()))
          address = vendor.getAddress();
        switch (shareChannel)
        {
        case Weixin:
          content = activity.getString(R.string.share_dinner_content, new Object[] { vendorName, tel, address });
          break;
        case Sms:
        	 content = activity.getString(R.string.share_dinner_content_sms, new Object[] { vendorName, tel, address });
          break;
        }
        this.content = content;
      }
      // A Dinner share by SMS opens the messaging app with the body pre-filled and records the
      // share, and it skips the image, Weixin and account-linking steps below.
      if ((shareChannel == ShareChannel.Sms) && (this.sourceType == ShareScene.Dinner))
      {
        Activity smsActivity = this.activity;
        ShareChannel smsChannel = this.shareChannel;
        String smsContent = this.content;
        try
        {
          if (smsChannel.equals(ShareChannel.Sms))
          {
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            intent.putExtra("sms_body", smsContent);
            smsActivity.startActivity(intent);
          }
          else
          {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", smsContent);
            intent.setType("text/plain");
            intent.setPackage(smsChannel.packageName);
            smsActivity.startActivity(intent);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // The record task receives the vendor id, a null and the channel; the Weixin Dinner call
        // below passes only the id and the channel.
        new com.beldavio.food.tasks.ShareRecordTask(this.activity).execute(new Object[] { vendor.getId(), null, this.shareChannel });
      }
      else
      {
        // The bitmap is written once to a random-UUID .jpg under the application image directory.
        // If imageFile already exists, a new bitmap passed to a later call is not saved.
        if ((this.imageFile == null) && (this.bitmap != null))
        {
          String imageDir = LeheApplication.getImageDir();
          String fileName = UUID.randomUUID().toString();
          this.imageFile = new File(imageDir + "/" + fileName + ".jpg");
          if (this.bitmap != null)
            BitmapUtils.saveBitmap(this.imageFile, this.bitmap, false);
        }
        // Builds the link, title and text for each scene and shares them as a web page with the
        // bitmap. The Vendor, Picture and Menus scenes overwrite content here. Friend, Profile and
        // Other leave the link and title empty.
        if (shareChannel == ShareChannel.Weixin)
        {
          String url = "";
          String title = "";
          if (sourceType == ShareScene.Dinner)
          {
            url = activity.getString(R.string.url_vendor_weixin, new Object[] { vendor.getId() });
            title = activity.getString(R.string.share_dinner_weixin_title);
            // Only the Dinner scene records the share here; the other scenes rely on their own
            // tasks.
            new com.beldavio.food.tasks.ShareRecordTask(this.activity).execute(new Object[] { vendor.getId(), this.shareChannel });
          }
          else if (sourceType == ShareScene.Vendor)
          {
            url = activity.getString(R.string.url_vendor_weixin, new Object[] { vendor.getId() });
            title = activity.getString(R.string.share_vendor_weixin_title, new Object[] { vendor.getName() });
            this.content = vendor.getTel();
          }
          else if (sourceType == ShareScene.Picture)
          {
            url = activity.getString(R.string.url_picture_weixin, new Object[] { vendor.getId(), picture.getId() });
            title = activity.getString(R.string.share_picture_weixin_title);
            this.content = activity.getString(R.string.share_picture_content, new Object[] { vendor.getName() });
          }
          else if (sourceType == ShareScene.Eater)
          {
            url = activity.getString(R.string.url_foot_weixin, new Object[] { LeheApplication.uuid });
            title = activity.getString(R.string.share_eater_weixin_title);
          }
          else if (sourceType == ShareScene.Menus)
          {
            url = activity.getString(R.string.url_vendor_weixin, new Object[] { menus.getVendorId() });
            title = menus.getTitle();
            this.content = activity.getString(R.string.share_menus_content, new Object[] { menus.getVendorName() });
          }
          WeixinShareUtils.shareWebPage(activity, url, title, this.content, bitmap);
        }
        // An unlinked account defers the share. The receiver is registered before the binding
        // screen starts, so a success broadcast sent by that screen is not missed.
        if (shareChannel == ShareChannel.Weibo)
        {
          if (LeheApplication.filterParams.getWeiboBound())
            dispatchShare();
          else
          {
            Activity localActivity2 = this.activity;
            registerAuthReceiver();
            Activity localActivity3 = this.activity;
            localActivity3.startActivity(new Intent(localActivity3, BindWeiboActivity.class));
          }
        }
        else if (shareChannel == ShareChannel.Tencent)
        {
          // Tencent shares proceed when filterParams.getOpenNow() is true; otherwise the same
          // register-then-bind path as Weibo is used with BindTencentActivity.
          if (LeheApplication.filterParams.getOpenNow())
            dispatchShare();
          else
          {
            Activity localActivity1 = this.activity;
            registerAuthReceiver();
            Activity localActivity4 = this.activity;
            localActivity4.startActivity(new Intent(localActivity4, BindTencentActivity.class));
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Replays share() from the stored fields. vendor is passed as store, so menus keeps its earlier
   * value, and imageFile is reused.
   */
  public final void shareStored()
  {
    share(activity, sourceType, shareChannel, vendor, bitmap, picture);
  }
}
