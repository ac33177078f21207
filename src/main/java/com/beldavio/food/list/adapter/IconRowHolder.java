/*
 * Holds a row's item layout, icon, trailing arrow, content text and separator line, found once
 * from the inflated view. Any lookup exception is printed and leaves later fields null.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.food.R;

public final class IconRowHolder {
	public View layoutItem;
	public ImageView icon;
	public ImageView arrow;
	public TextView content;
	public View line;
	public IconRowHolder(View convertView) {
		try {
			layoutItem = convertView.findViewById(R.id.layoutItem);
			icon = (ImageView) convertView.findViewById(R.id.icon);
			arrow = (ImageView) convertView.findViewById(R.id.arrow);
			content = (TextView) convertView.findViewById(R.id.content);
			line = convertView.findViewById(R.id.line);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
