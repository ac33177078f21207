/*
 * Finds the picture, caption and distance views and the three badge views of a discovery grid cell
 * once. It keeps them in public fields for the code that fills the cell.
 */
package com.beldavio.food.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.food.R;

/**
 * The views of one cell of the discovery grid.
 */
public final class DiscoveryItemHolder {
	public ImageView image;
	public TextView caption;
	public TextView distance;
	public View recommendBadge;
	public View couponBadge;
	public View promotionBadge;

	public DiscoveryItemHolder(View cell) {
		image = (ImageView) cell.findViewById(R.id.image);
		caption = (TextView) cell.findViewById(R.id.tvName);
		distance = (TextView) cell.findViewById(R.id.tvDistance);
		// The badges are plain Views, with no text or image set here.
		recommendBadge = cell.findViewById(R.id.ivRecommend);
		couponBadge = cell.findViewById(R.id.ivCoupon);
		promotionBadge = cell.findViewById(R.id.ivPromotion);
	}
}
