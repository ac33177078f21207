/*
 * Holds a row's item layout and name text, found once from the inflated view; lookup exceptions
 * are printed and not rethrown.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.TextView;

import com.beldavio.food.R;

public final class NameRowHolder {
	public View layoutItem;
	public TextView name;
	public NameRowHolder(View convertView) {
		try {
			layoutItem = convertView.findViewById(R.id.layoutItem);
			name = (TextView) convertView.findViewById(R.id.tvName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
