/*
 * Receives the Weibo authorization result. On success it builds the object held in
 * AppConfig.weiboAccessToken from access_token and expires_in. Only when that object's a() returns
 * true does it store b() and d() in shared preferences. It then sends an authorization record
 * through UpdateRecordTask2, with a ShareAuthCallback that resumes the share. Of the two error
 * callbacks, one shows a toast and the other only logs.
 */
package com.beldavio.food.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.beldavio.food.util.AppConfig;
import com.beldavio.food.R;
import com.beldavio.food.task.UpdateRecordTask2;

import java.util.Date;

// ---------------------------------------
/**
 * 微博授权回调
 * 
 */
final class WeiboAuthListener implements com.weibo.sdk.android.g {

	final ShareHelper shareHelper;

	WeiboAuthListener(ShareHelper activity) {
		shareHelper = activity;
	}

	@Override
	public final void a() {
		AppUtils.logDebug("DEMO_APP", "认证取消");
	}

	@Override
	public final void a(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String uid = values.getString("uid");

		AppConfig.weiboAccessToken = new com.weibo.sdk.android.a_2(token, expires_in);
		if (AppConfig.weiboAccessToken.a()) {

			// 保存授权信息
			Context context = shareHelper.activity;
			com.weibo.sdk.android.a_2 accessToken = AppConfig.weiboAccessToken;
			SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
			editor.putString("token", accessToken.b());
			editor.putLong("expiresTime", accessToken.d());
			// commit writes synchronously, so the values are saved before the record task starts.
			editor.commit();

			// 添加授权会话记录
			UpdateRecordTask2 task = new UpdateRecordTask2(shareHelper.activity, new ShareAuthCallback(shareHelper));
			String authType = "1";
			// The expiry sent is d() of the stored object formatted as a date, and authType "1" is
			// the same value the Tencent path sends.
			task.execute(authType, shareHelper.type, token, uid, DateUtil.formatDate(new Date(AppConfig.weiboAccessToken.d())));
		}
	}

	@Override
	public final void a(com.weibo.sdk.android.k e) {
		String message = shareHelper.activity.getString(R.string.authorize_failed, e.getMessage());
		AppUtils.showToast(shareHelper.activity, message);
	}

	@Override
	public final void a(com.weibo.sdk.android.l e) {
		AppUtils.logDebug("DEMO_APP", "认证失败: " + e.getMessage());
	}
}
