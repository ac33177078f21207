package com.beldavio.food;

import android.app.Activity;

import com.beldavio.food.util.ShareHelper;
import com.beldavio.food.util.ShareType;

/**
 * Screens that share: they hold a ShareHelper and learn when Weibo or QQ was used for a share.
 */
public class BaseActivity extends Activity {

	/**
	 * Each screen has its own ShareHelper, created with the activity.
	 */
	public ShareHelper shareHelper = new ShareHelper();

	/** ShareHelper calls this once a share was handed on. */
	public void onShare(ShareType type) {
		// Only Weibo and QQ (ShareType.Tencent) are reported on; any other share type does nothing
		// here.
		if (type == ShareType.Weibo) {
			onWeiboAuthorized();
		} else if (type == ShareType.Tencent) {
			onQqAuthorized();
		}
	}

	/** Weibo is bound and may be chosen for sharing. */
	public void onWeiboAuthorized() {
	}

	/** QQ is bound and may be chosen for sharing. */
	public void onQqAuthorized() {
	}
}
