/*
 * Resolves a shop detail row's views once from the inflated view: the name, telephone, category,
 * distance, address and remark texts, the category and remark containers, and the call and
 * navigation icons.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;

public final class ShopDetailHolder {
	public LinearLayout layoutItem;
	public TextView name;
	public TextView tel;
	public TextView category;
	public TextView distance;
	public TextView address;
	public TextView remark;
	public View layoutCategory;
	public View layoutRemark;
	public ImageView callIcon;
	public ImageView naviIcon;
	public ShopDetailHolder(View convertView) {
		try {
			// layoutItem must be a LinearLayout in this layout. If any cast fails, the exception
			// is printed and that field and every later one stay null.
			layoutItem = (LinearLayout) convertView
					.findViewById(R.id.layoutItem);
			name = (TextView) convertView.findViewById(R.id.tvName);
			tel = (TextView) convertView.findViewById(R.id.tvTel);		
			category = (TextView) convertView.findViewById(R.id.tvCategory);
			distance = (TextView) convertView.findViewById(R.id.tvDistance);
			address = (TextView) convertView.findViewById(R.id.tvAddress);
			remark = (TextView) convertView.findViewById(R.id.tvRemark);
			layoutCategory = (View) convertView
					.findViewById(R.id.layoutCategory);
			layoutRemark = convertView.findViewById(R.id.layoutRemark);
			callIcon = (ImageView) convertView.findViewById(R.id.ivCall);
			naviIcon= (ImageView) convertView.findViewById(R.id.ivNavi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
