/*
 * Holds a vendor list row's views: the medal and price containers, the name, price, category,
 * address and distance texts, the count and recommend sections, the favourite and photo counts, a
 * hook icon and a separator line. The shop field is not set here and is left to the adapter.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.Food;

/**
 * ListItem holder
 */
public final class VendorViewHolder{
	  public Food shop;
	  public View layoutItem;
	  public LinearLayout layoutMedal;
	  public LinearLayout layoutPrice;
	  public TextView name;
	  public TextView price;
	  public TextView category;
	  public TextView address;
	  public TextView distance;
	  public View layoutCount;
	  public View layoutRecommend;
	  public TextView recommend;
	  public TextView favouriteCount;
	  public TextView photoCount;
	  public View hookIcon;
	  public View line;
	  public VendorViewHolder(View convertView) {
		  try {
			// Fields are assigned in order inside one try. For example, a failed cast on
			// layoutMedal is printed and leaves it and every later field null, while layoutItem
			// stays set.
			layoutItem = convertView.findViewById(R.id.layoutItem);
			layoutMedal = (LinearLayout) convertView.findViewById(R.id.layoutMedal);
			layoutPrice = (LinearLayout) convertView.findViewById(R.id.layoutPrice);
			name = (TextView) convertView.findViewById(R.id.tvName);
			price = (TextView) convertView.findViewById(R.id.tvPrice);
			category = (TextView) convertView.findViewById(R.id.tvCategory);
			address = (TextView) convertView.findViewById(R.id.tvAddress);
			distance = (TextView) convertView.findViewById(R.id.tvDistance);
			layoutCount = convertView.findViewById(R.id.layoutCount);
			layoutRecommend = (View) convertView
					.findViewById(R.id.layoutRecommend);
			recommend = (TextView) convertView.findViewById(R.id.tvRecommend);
			favouriteCount = (TextView) convertView
					.findViewById(R.id.tvFavouriteCount);
			photoCount = (TextView) convertView.findViewById(R.id.tvPhotoCount);
			hookIcon = convertView.findViewById(R.id.ivHook);
			line = (View) convertView
					.findViewById(R.id.line);

		} catch (Exception e) {
			e.printStackTrace();
		}
	  }
}
