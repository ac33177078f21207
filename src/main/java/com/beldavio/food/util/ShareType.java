/*
 * Lists the share channels; each keeps an Android package name, which getShareTypes uses to check
 * that Weixin is installed.
 */
package com.beldavio.food.util;

import java.io.Serializable;

/**
 * 分享方式
 * 
 * 
 */
public enum ShareType implements Serializable {

	/**
	 * 短信
	 */
	Sms("com.android.mms"),

	/**
	 * 微信
	 */
	Weixin("com.tencent.mm"),

	/**
	 * 新浪微博
	 */
	Weibo("com.sina.weibo"),

	/**
	 * 腾讯微博
	 */
	Tencent("com.tencent.WBlog");

	public String packageName;

	private ShareType(String packageName) {
		this.packageName = packageName;
	}
}
