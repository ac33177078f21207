/*
 * Constant names are SharedPreferences keys for rookie tab counters, so renaming one resets its
 * count.
 */
package com.beldavio.food.util;

public enum TabType {
	Home,
	Recommend,
	Nearby,
	Vendor,
	Foot,
	Profile;
}
