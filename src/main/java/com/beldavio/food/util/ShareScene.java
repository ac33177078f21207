package com.beldavio.food.util;

import java.io.Serializable;

/**
 * 分享场景
 * 
 * 
 */
public enum ShareScene implements Serializable {

	/**
	 * 分享推荐商户场景
	 */
	Dinner,

	/**
	 * 分享商户场景
	 */
	Vendor,

	/**
	 * 分享美食场景
	 */
	Picture,

	/**
	 * 分享吃货足迹
	 */
	Eater,

	/**
	 * 分享朋友名品
	 */
	Friend,

	/**
	 * 分享个人中心
	 */
	Profile,

	/**
	 * 分享美食主题
	 */
	Menus,

	/**
	 * 其它场景
	 */
	Other
}
