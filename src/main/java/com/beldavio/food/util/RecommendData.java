package com.beldavio.food.util;

import android.content.Context;

import com.beldavio.food.R;
import com.beldavio.food.model.ShopItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of the recommend screen, nine to a page, read once from arrays.xml: each ShopItem holds
 * the tile's name (address), the tag the 9_square search sends for it (phone) and its picture
 * number (count, see ImageResources.getBigPicId).
 */
public final class RecommendData {
	private static RecommendData instance;

	public final List<ShopItem> foods = new ArrayList<ShopItem>();

	private RecommendData(Context context) {
		String[] names = context.getResources().getStringArray(R.array.recommend_names);
		String[] tags = context.getResources().getStringArray(R.array.recommend_tags);
		// tags must hold at least as many entries as names.
		for (int i = 0; i < names.length; i++) {
			ShopItem item = new ShopItem();
			item.setAddress(names[i]);
			item.setPhone(tags[i]);
			// Picture numbers run 0 to 8 and start over on each page of nine.
			item.setCount(i % 9);
			foods.add(item);
		}
	}

	/**
	 * Only the first caller's context is used. Later calls get the names and tags read in that
	 * context's language.
	 */
	public static synchronized RecommendData getInstance(Context context) {
		if (instance == null) {
			instance = new RecommendData(context);
		}
		return instance;
	}
}
