/*
 * Looks up a dish row's item and base layouts, name text, hot button and icon once when the row is
 * inflated. Any exception during the lookup is printed, and fields not yet assigned stay null.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.food.R;

public final class DishRowHolder{
	public View layoutItem;
	public View layoutBase;
	public TextView dish;
	public Button hotButton;
	public View dishIcon;
	public DishRowHolder(View convertView) {
		try {
			layoutItem = convertView.findViewById(R.id.layoutItem);
			layoutBase = convertView.findViewById(R.id.layoutBase);
			dish = (TextView) convertView.findViewById(R.id.tvDishLocal);
			hotButton = (Button) convertView.findViewById(R.id.butnIsHot);
			dishIcon   = convertView.findViewById(R.id.ivCai);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
