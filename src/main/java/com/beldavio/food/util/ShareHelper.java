/*
 * Carries one share request from choosing a platform to delivering it. The static helpers list the
 * share types allowed for a scene and their labels. shareTo stores the request in fields and
 * builds the text. It then opens the SMS composer or sends a Weixin web page; for Weibo and
 * Tencent it calls dispatchShare once bound and starts that platform's authorization otherwise.
 * The auth listeners end in ShareAuthCallback, which calls share() to replay shareTo from the
 * stored fields. The per-scene callbacks read type, activity and loadingDialog back from this
 * instance.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.beldavio.food.BaseActivity;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.activities.EaterResultActivity;
import com.beldavio.food.activities.SnsFriendActivity;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.task.ReviewLoadTask;
import com.beldavio.food.task.UpdateTask;
import com.beldavio.food.task.VendorDataSaveTask;
import com.beldavio.food.task.VendorEntityQueryTask;
import com.beldavio.food.task.VendorNameQueryTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 分享助手
 * 
 */
public final class ShareHelper {

	/** 分享图片 */
	Bitmap image;
	/** 分享图片文件 */
	File imageFile = null;
	/** 分享内容 */
	String shareContent;
	/** 分享类型 */
	ShareType type;
	/** 分享场景 */
	ShareScene scene;
	/** 商户 */
	Food vendor;
	/** 美食主题 */
	ItemConfig menusInfo;
	/** 美食记录 */
	OrderRecord pictureInfo;
	/** 接口调用Activity */
	Activity activity;

	/**
	 * 腾讯API
	 */
	public com.tencent.tauth.d tencentApi;
	/**
	 * 微博注册信息
	 */
	public com.weibo.sdk.android.e weiboAuthInfo;
	/**
	 * 微博认证
	 */
	public com.weibo.sdk.android.a.a_2 weiboAuth;
	/**
	 * 全局加载框
	 */
	LoadingDialog loadingDialog;

	/**
	 * 显示支持分享类型
	 * 
	 * @param context
	 * @return
	 */
	public static List<ShareType> getShareTypes(Context context, ShareScene scene) {

		// The order is fixed: Sms first for Dinner, then Weixin if installed, then Weibo and
		// Tencent for every other scene. Dinner therefore gets at most Sms and Weixin. For
		// example, Vendor with Weixin installed gives Weixin, Weibo, Tencent.
		List<ShareType> shareTypes = new ArrayList<ShareType>();

		// 添加短信分享，顾客去哪儿吃接口
		if (scene == ShareScene.Dinner) {
			shareTypes.add(ShareType.Sms);
		}

		// 允许微信分享
		if (ShareHelper.isAppInstalled(context, ShareType.Weixin.packageName)) {
			// Weixin is left out for one particular channel value, even when the app is installed.
			if (!"24700".equals(LeheApplication.channel)) {
				shareTypes.add(ShareType.Weixin);
			}
		}

		// 允许微博和腾讯分享
		if (scene != ShareScene.Dinner) {
			// 允许微博分享
			shareTypes.add(ShareType.Weibo);

			// 允许腾讯微博分享
			shareTypes.add(ShareType.Tencent);
		}

		return shareTypes;
	}

	/**
	 * 显示支持分享名称
	 * 
	 * @param context
	 * @param types
	 * @return
	 */
	public static List<String> getShareLabels(Context context, List<ShareType> types, ShareScene scene) {

		// Labels are built in the same order as the types, so index i of the result names
		// types.get(i). The scene only matters for Weixin and Sms, which then need a non-null
		// scene.
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < types.size(); i++) {

			ShareType type = types.get(i);
			switch (type) {
			case Tencent:
				labels.add(context.getString(R.string.share_to_tencent));
				break;
			case Weibo:
				labels.add(context.getString(R.string.share_to_weibo));
				break;
			case Weixin:
				if (scene.equals(ShareScene.Dinner)) {
					labels.add(context.getString(R.string.share_dinner_weixin));
				} else {
					labels.add(context.getString(R.string.share_to_weixin));
				}
				break;
			case Sms:
				if (scene.equals(ShareScene.Dinner)) {
					labels.add(context.getString(R.string.share_dinner_sms));
				} else {
					labels.add(context.getString(R.string.share_to_sms));
				}
				break;
			}
		}

		return labels;
	}

	/**
	 * 判断应用是否是安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String packageName) {

		boolean installed = false;

		PackageManager packageManager = context.getPackageManager();
		// Only launcher activities are scanned, so a package counts as installed only if it
		// exposes a MAIN/LAUNCHER activity.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> packages = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo p : packages) {
			if (p.activityInfo.packageName.equals(packageName)) {
				installed = true;
				break;
			}
		}

		return installed;
	}

	/**
	 * 分发分享
	 */
	private void dispatchShare() {

		// 分享商户
		if (scene == ShareScene.Vendor) {

			// Each request branch passes type first and hands the result to a callback that reads
			// this helper's loadingDialog and activity. This branch needs vendor. The Eater branch
			// needs imageFile, which shareTo fills only when an image was given.
			new VendorNameQueryTask(activity, new VendorShareCallback(this)).execute(type, vendor.getName());

		}
		// 分享图片
		else if (scene == ShareScene.Picture) {

			// 加载图片详情
			new ReviewLoadTask(activity, new PictureShareCallback(this)).execute(type, pictureInfo);

		}
		// 分享吃货足迹
		else if (scene == ShareScene.Eater) {

			// 保存数据
			new VendorDataSaveTask(activity, new EaterShareCallback(this)).execute(type, shareContent, imageFile.getAbsolutePath());

		}
		// 分享好友名品
		else if (scene == ShareScene.Friend) {

			// 分享朋友名品
			Context context = activity;
			ShareType shareType = type;
			// The Friend scene makes no request here; it opens SnsFriendActivity with the share
			// type as the EXTRA_SHARE_TYPE extra.
			Intent exploreSearchIntent = new Intent(context, SnsFriendActivity.class);
			exploreSearchIntent.putExtra("EXTRA_SHARE_TYPE", shareType);
			context.startActivity(exploreSearchIntent);

		}
		// 个人中心
		else if (scene == ShareScene.Profile) {
			// The Profile scene only reloads data when the activity is an EaterResultActivity;
			// otherwise only the onShare notice below runs.
			if (activity instanceof EaterResultActivity) {
				((EaterResultActivity) activity).instance.loadEaterData();
			}
		}
		// 分享美食主题
		else if (scene == ShareScene.Menus) {
			new VendorEntityQueryTask(activity, new MenusShareCallback(this)).execute(type, menusInfo);
		}
		// 其它分享不做处理
		else if (scene == ShareScene.Other) {

		}

		// Runs after every scene branch, including Friend, Profile and Other, so a BaseActivity
		// hears about each dispatched share.
		if (activity instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) activity;
			baseActivity.onShare(type);
		}
	}

	/**
	 * 分享
	 */
	public final void share() {
		// Replays shareTo with the stored fields. vendor is passed as the entity, so a stored
		// menusInfo stays as it was.
		shareTo(activity, scene, type, vendor, image, pictureInfo);
	}

	// --------------------------------------------------------
	/**
	 * 分享到第三方平台
	 * 
	 * @param activity
	 * @param scene
	 * @param sType
	 * @param entity
	 * @param image
	 * @param picture
	 */
	public final void shareTo(Activity activity, ShareScene scene, ShareType sType, Object entity, Bitmap image, OrderRecord picture) {
		// Any exception in the body, such as a null vendor in the Dinner scene, is printed and
		// swallowed, so a failed share shows no message.
		try {
			this.activity = activity;
			this.scene = scene;
			type = sType;

			// vendor and menusInfo are replaced only when entity has their type; a null or other
			// entity keeps the earlier values.
			if (entity instanceof Food) {
				vendor = (Food) entity;
			}

			if (entity instanceof ItemConfig) {
				menusInfo = (ItemConfig) entity;
			}

			this.image = image;
			pictureInfo = picture;

			// 初始化全局加载对话框
			loadingDialog = new LoadingDialog(this.activity);

			/**
			 * 准备分享内容
			 */
			// 顾客去哪吃
			if (this.scene == ShareScene.Dinner) {

				String shareContent = "";

				String name = vendor.getNickname();

				// An empty region or address is shown as 无 in the text instead of being left
				// blank.
				String region = "无";
				if (!TextUtils.isEmpty(vendor.getRegion())) {
					region = vendor.getRegion();
				}

				String address = "无";
				if (!TextUtils.isEmpty(vendor.getAddress())) {
					address = vendor.getAddress();
				}

				// Only Weixin and Sms get text here, and any other type leaves the content empty.
				switch (this.type) {
				case Weixin:
					shareContent = this.activity.getString(R.string.share_dinner_content, name, region, address);
					break;
				case Sms:
					shareContent = this.activity.getString(R.string.share_dinner_content_sms, name, region, address);
					break;
				}

				this.shareContent = shareContent;
			}

			// 短信分享顾客去哪吃，直接打开短信编辑页面
			if (this.type == ShareType.Sms && this.scene == ShareScene.Dinner) {

				// A failure to start the SMS composer is printed, and the UpdateTask below still
				// runs.
				try {
					// 弹出短信编辑页面
					if (type.equals(ShareType.Sms)) {
						Uri smsToUri = Uri.parse("smsto:");
						Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
						intent.putExtra("sms_body", shareContent);
						activity.startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_TEXT, shareContent);
						intent.setType("text/plain");
						intent.setPackage(type.packageName);
						activity.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Sms for Dinner ends here, with no image file and no Weixin, Weibo or Tencent
				// step.
				new UpdateTask(this.activity).execute(vendor.getName(), type);

			} else {

				// 准备分享图片
				if (this.imageFile == null && this.image != null) {

					String cacheDir = LeheApplication.getImageDir();
					String randomFileName = UUID.randomUUID().toString();

					// The file gets a random UUID name in the app image directory. Because of the
					// null check above, a file saved once is reused by later calls on this helper,
					// even with a new image.
					imageFile = new File(cacheDir + "/" + randomFileName + ".jpg");
					if (this.image != null) {
						BitmapUtils.saveBitmap(imageFile, this.image, false);
					}
				}

				// 分享到微信
				if (this.type == ShareType.Weixin) {
					// Each scene sets the url, title and text for the Weixin web page. Weixin
					// shares never reach dispatchShare. Friend, Profile and Other send an empty
					// url and title.
					String url = "";
					String title = "";

					// 顾客去哪吃
					if (this.scene == ShareScene.Dinner) {
						url = this.activity.getString(R.string.url_vendor_weixin, vendor.getName());
						title = this.activity.getString(R.string.share_dinner_weixin_title);
						// 更新流行分享记录
						new UpdateTask(this.activity).execute(vendor.getName(), this.type);
					}
					// 分享商户
					else if (this.scene == ShareScene.Vendor) {
						url = this.activity.getString(R.string.url_vendor_weixin, vendor.getName());
						title = this.activity.getString(R.string.share_vendor_weixin_title, vendor.getNickname());
						this.shareContent = vendor.getRegion();
					}
					// 分享美食记录
					else if (this.scene == ShareScene.Picture) {
						// The Picture scene reads both vendor and pictureInfo, so both must have
						// been given earlier.
						url = this.activity.getString(R.string.url_picture_weixin, vendor.getName(), pictureInfo.getOrderId());
						title = this.activity.getString(R.string.share_picture_weixin_title);
						this.shareContent = this.activity.getString(R.string.share_picture_content, vendor.getNickname());
					}
					// 分享吃货足迹
					else if (this.scene == ShareScene.Eater) {
						url = this.activity.getString(R.string.url_foot_weixin, LeheApplication.uuid);
						title = this.activity.getString(R.string.share_eater_weixin_title);
					}
					// 分享美食主题
					else if (this.scene == ShareScene.Menus) {
						url = this.activity.getString(R.string.url_vendor_weixin, menusInfo.getAuthor());
						title = menusInfo.getSource();
						this.shareContent = this.activity.getString(R.string.share_menus_content, menusInfo.getFormattedDescription());
					}
					AppInitializer.shareWebpage(this.activity, url, title, this.shareContent, this.image);
				}

				// 分享到微博
				if (this.type == ShareType.Weibo) {
					// The bound flags are set by ShareAuthCallback after authorization and cleared
					// when a share result reports -4.
					if (LeheApplication.filterParams.getWeiboBound()) {
						dispatchShare();
					} else {
						weiboAuthInfo = com.weibo.sdk.android.e.a("YOUR_WEIBO_APP_KEY", "http://www.foodshare.example/oauth2");
						weiboAuth = new com.weibo.sdk.android.a.a_2(this.activity, weiboAuthInfo);
						// The listener handles the outcome, and the share continues only when
						// ShareAuthCallback later calls share().
						weiboAuth.a(new WeiboAuthListener(this));
					}
				}

				// 分享到腾讯微博
				else if (this.type == ShareType.Tencent) {
					if (LeheApplication.filterParams.getOpenNow()) {
						dispatchShare();
					} else {
						tencentApi = com.tencent.tauth.d.a("YOUR_TENCENT_APP_ID", this.activity);
						// If this returns null, no authorization starts and the share stops
						// without a message.
						if (tencentApi != null) {
							tencentApi.a(this.activity, "all", new TencentAuthListener(this));
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
