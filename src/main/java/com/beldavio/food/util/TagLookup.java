/*
 * Finds the first ShopItem whose address equals search, ignoring case, and returns its phone value
 * parsed as an int. It returns defaultValue when the list is null or nothing matches.
 */
package com.beldavio.food.util;

import android.content.Context;

import com.beldavio.food.model.ShopItem;

import java.util.ArrayList;

public final class TagLookup {
	public static int findTagValue(Context context, String search, int defaultValue) {
		ArrayList<ShopItem> categoryList = AppConfig.getInstance(context).categoryList;
		if(categoryList == null)
		{
			return defaultValue;
		}
		for (ShopItem category : categoryList) {
			if(search.equalsIgnoreCase(category.getAddress())){
				// A non-numeric phone value throws NumberFormatException here.
				defaultValue = Integer.parseInt(category.getPhone());
				break;
			}
		}
		return defaultValue;
	}
}
