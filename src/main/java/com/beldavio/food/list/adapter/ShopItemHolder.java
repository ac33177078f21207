/*
 * Holds a shop list row's user and count containers, avatar, name, menus and count texts, and the
 * fromWeibo view, all looked up once; a failed lookup is printed and leaves the remaining fields
 * null.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.food.R;

public final class ShopItemHolder {
	public View layoutItem;
	public View layoutUser;
	public View layoutCount;
	public ImageView avatar;
	public TextView name;
	public TextView menus;
	public TextView count;
	public View fromWeibo;
	public ShopItemHolder(View convertView) {
		try {
			layoutItem = convertView.findViewById(R.id.layoutItem);
			layoutUser = convertView.findViewById(R.id.layoutUser);
			layoutCount = convertView.findViewById(R.id.layoutCount);
			avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			name = (TextView) convertView.findViewById(R.id.tvName);
			menus = (TextView) convertView.findViewById(R.id.tvMenus);
			count = (TextView) convertView.findViewById(R.id.tvCount);
			fromWeibo = convertView.findViewById(R.id.fromWeibo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
