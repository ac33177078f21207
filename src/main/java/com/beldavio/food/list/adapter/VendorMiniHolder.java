/*
 * Looks up the views of one mini vendor row once per row view. The adapter can then bind data to
 * the public fields without calling findViewById again each time the row is reused.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.TextView;

import com.beldavio.food.R;

/**
 * The views of one row of the mini vendor list (item_vendor_mini).
 */
public final class VendorMiniHolder {
	public TextView nameText;
	public TextView addressText;
	public TextView areaText;
	public TextView distanceText;
	public TextView priceText;
	/**
	 * priceLayout and phoneLayout are plain Views found apart from their texts, so a block and its
	 * text can be changed separately.
	 */
	public View priceLayout;
	public TextView phoneText;
	public View phoneLayout;
	public View infoLayout;
	public View locationLayout;

	public VendorMiniHolder(View convertView) {
		nameText = (TextView) convertView.findViewById(R.id.tvName);
		addressText = (TextView) convertView.findViewById(R.id.tvAddress);
		areaText = (TextView) convertView.findViewById(R.id.tvArea);
		distanceText = (TextView) convertView.findViewById(R.id.tvDistance);
		priceText = (TextView) convertView.findViewById(R.id.tvPrice);
		priceLayout = convertView.findViewById(R.id.layoutPrice);
		phoneText = (TextView) convertView.findViewById(R.id.tvTel);
		phoneLayout = convertView.findViewById(R.id.layoutTel);
		infoLayout = convertView.findViewById(R.id.layoutInfo);
		locationLayout = convertView.findViewById(R.id.layoutLocation);
	}
}
