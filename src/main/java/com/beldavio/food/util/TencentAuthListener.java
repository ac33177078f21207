/*
 * Receives the Tencent authorization result. An error is shown as a toast. A JSON result with both
 * access_token and openid is turned into an expiry date and sent with UpdateRecordTask2, and its
 * ShareAuthCallback resumes the share.
 */
package com.beldavio.food.util;

import android.text.TextUtils;

import com.beldavio.food.R;
import com.beldavio.food.task.UpdateRecordTask2;

import java.util.Date;

import org.json.JSONObject;

// ---------------------------------------
/**
 * 腾讯授权回调
 * 
 */
final class TencentAuthListener implements com.tencent.tauth.c {

	final ShareHelper shareHelper;

	TencentAuthListener(ShareHelper activity) {
		shareHelper = activity;
	}

	@Override
	public final void a() {

	}

	@Override
	public final void a(com.tencent.tauth.e e) {
		String message = shareHelper.activity.getString(R.string.authorize_failed, e.b);
		AppUtils.showToast(shareHelper.activity, message);
	}

	@Override
	public final void a(JSONObject result) {

		if (null == result) {
			return;
		}

		String accessToken = result.optString("access_token");
		String expires_in = result.optString("expires_in");
		String openID = result.optString("openid");

		if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openID)) {

			Date date = new Date();
			// expires_in is scaled from seconds to milliseconds; for example, 3600 gives now plus
			// 3,600,000 ms. An empty value makes parseLong throw before the task starts.
			long expire = System.currentTimeMillis() + Long.parseLong(expires_in) * 1000L;
			date.setTime(expire);
			String tokenExpired = DateUtil.formatDate(date);
			String uid = openID;
			String authType = "1";

			new UpdateRecordTask2(shareHelper.activity, new ShareAuthCallback(shareHelper)).execute(authType, shareHelper.type, accessToken, uid, tokenExpired);
		}
	}
}
