/*
 * Fills vendor views for the list row and map layouts from a Food model through a
 * VendorViewHolder. Both builders show either a category title or a row of repeated price icons,
 * then price, address and distance, then one medal view per non-null medal. A medal whose image is
 * not cached first shows a local drawable named by its unit, and the image loader then loads the
 * remote image and reveals the view when it arrives. Any exception while binding makes the builder
 * return null, while a failure inside the medal section only stops adding medals.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.R;
import com.beldavio.food.list.adapter.VendorViewHolder;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Category2;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.MenuItem3;
import com.beldavio.food.views.ImageViewGray;

import java.util.ArrayList;

public final class VendorViews {

	/**
	 * Recycles view when given, reading its holder from the tag, so a reused view must come from
	 * this method; returns null when vendor is null or binding throws.
	 */
	public static View bindVendorView(Activity activity, View view, Food vendor,
			VendorListType type) {
		View v = null;
		try {
			if (vendor == null) {
				AppUtils.logDebug("LEHE_FOOD", "vendor is null");
			} else {
				VendorViewHolder vh;
				if (view == null) {
					v = activity.getLayoutInflater().inflate(R.layout.item_vendor, null);
					vh = new VendorViewHolder(v);
				} else {
					v = view;
					vh = (VendorViewHolder) v.getTag();
				}
				vh.shop = vendor;
				v.setTag(vh);

				vh.name.setText(vendor.getNickname());

				Category2 extraInfo = vendor.getExtraInfo();
				// Cleared before the level check because the same holder may already hold price
				// icons from an earlier vendor.
				vh.layoutPrice.removeAllViews();
				// Level 1 shows the category title; any other level shows the summary image
				// repeated weight times, e.g. weight 3 adds three price views.
				if (extraInfo.getLevel() == 1) {
					if (!TextUtils.isEmpty(extraInfo.getTitle())) {
						vh.category.setText(extraInfo.getTitle());
						vh.category.setVisibility(View.VISIBLE);
						vh.layoutPrice.setVisibility(View.GONE);
					} else {
						vh.category.setVisibility(View.GONE);
						vh.layoutPrice.setVisibility(View.GONE);
					}
				} else {
					if (TextUtils.isEmpty(extraInfo.getSummary()) || extraInfo.getWeight() <= 0) {
						vh.category.setVisibility(View.GONE);
						vh.layoutPrice.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < extraInfo.getWeight(); i++) {
							View pv = createPriceView(activity, extraInfo);
							vh.layoutPrice.addView(pv);
						}
						vh.category.setVisibility(View.GONE);
						vh.layoutPrice.setVisibility(View.VISIBLE);
					}
				}

				vh.price.setText(vendor.getPrice());

				if (vendor.getLocation() != null) {
					vh.address.setText(vendor.getLocation().getAddress());
					vh.address.setVisibility(View.VISIBLE);
				} else {
					vh.address.setVisibility(View.GONE);
				}
				// Distance is shown only when positive, so 0 hides the field.
				int distance = LocationHelper.distanceFrom(vendor.getLocation());
				if (distance > 0) {
					vh.distance.setText(TextFormatUtils.formatDistance(activity, distance));
					vh.distance.setVisibility(View.VISIBLE);
				} else {
					vh.distance.setVisibility(View.GONE);
				}

				// Recommend rows use getImageUrl() as the recommendation text and are shown only
				// when it is non-empty; other list types show sales and favourite counts.
				if (type == VendorListType.Recommend) {
					if (!TextUtils.isEmpty(vendor.getImageUrl())) {
						vh.layoutItem.setVisibility(View.VISIBLE);
						vh.recommend.setText(vendor.getImageUrl());
						vh.layoutRecommend.setVisibility(View.VISIBLE);
					}
				} else {
					vh.layoutItem.setVisibility(View.VISIBLE);
					vh.photoCount.setText(String.valueOf(vendor.getSales()));
					vh.favouriteCount.setText(String.valueOf(vendor.getFavorCount()));
					vh.layoutCount.setVisibility(View.VISIBLE);
				}

				try {
					// Medal views are rebuilt from scratch on every bind, since recycled rows keep
					// their old children.
					vh.layoutMedal.removeAllViews();
					ArrayList<MenuItem3> medals = vendor.getDishes();
					if (medals != null && medals.size() > 0) {
						for (MenuItem3 medal : medals) {
							if (medal != null) {

								View mv = activity.getLayoutInflater().inflate(R.layout.medal,
										null);
								ImageViewGray imageView = (ImageViewGray) mv
										.findViewById(R.id.imageView);
								imageView.setPercent(medal.getSortOrder());

								int rid = 0;
								// When the remote image is not cached, the drawable named by
								// getUnit() is shown at once and made clickable; rid stays 0 when
								// the image is cached or no such drawable exists.
								if (!BitmapUtils.isCached(medal.getName())) {
									rid = activity.getResources().getIdentifier(medal.getUnit(),
											"drawable", activity.getPackageName());
									if (rid > 0) {
										imageView.setImageResource(rid);
										mv.setVisibility(View.VISIBLE);
										mv.setOnClickListener(new MedalClickListener(activity, medal));
									}
								}

								// rid is handed to ImageOptions.optionsForResource and the medal
								// name is loaded as the image URI; MedalImageListener shows the
								// view and attaches the click handler on success.
								com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(medal.getName(), imageView,
										ImageOptions.optionsForResource(rid), new MedalImageListener(mv, activity, medal));

								vh.layoutMedal.addView(mv);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			v = null;
		}
		return v;
	}

	/**
	 * Inflates one price icon and loads the summary image into it through
	 * ImageOptions.loadGrayRounded; the same image is used for every copy.
	 */
	private static View createPriceView(Activity activity, Category2 extraInfo) {

		View pv = activity.getLayoutInflater().inflate(R.layout.item_price, null);
		ImageView image = (ImageView) pv.findViewById(R.id.image);
		ImageOptions.loadGrayRounded(extraInfo.getSummary(), image);
		return pv;
	}

	/**
	 * Always inflates a new item_vendor_map view, with no recycling and no recommendation or count
	 * section; returns null when vendor is null or binding throws.
	 */
	public static View createVendorMapView(Activity activity, Food vendor) {
		View v = null;
		try {
			if (vendor == null) {
				AppUtils.logDebug("LEHE_FOOD", "vendor is null");
			} else {
				v = activity.getLayoutInflater().inflate(R.layout.item_vendor_map, null);
				VendorViewHolder vh = new VendorViewHolder(v);
				vh.shop = vendor;
				v.setTag(vh);

				vh.name.setText(vendor.getNickname());

				vh.layoutPrice.removeAllViews();
				Category2 extraInfo = vendor.getExtraInfo();
				if (extraInfo.getLevel() == 1) {
					if (!TextUtils.isEmpty(extraInfo.getTitle())) {
						vh.category.setText(extraInfo.getTitle());
						vh.category.setVisibility(View.VISIBLE);
						vh.layoutPrice.setVisibility(View.GONE);
					} else {
						vh.category.setVisibility(View.GONE);
						vh.layoutPrice.setVisibility(View.GONE);
					}
				} else {
					if (TextUtils.isEmpty(extraInfo.getSummary()) || extraInfo.getWeight() <= 0) {
						vh.category.setVisibility(View.GONE);
						vh.layoutPrice.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < extraInfo.getWeight(); i++) {
							View pv = createPriceView(activity, extraInfo);
							vh.layoutPrice.addView(pv);
						}
						vh.category.setVisibility(View.GONE);
						vh.layoutPrice.setVisibility(View.VISIBLE);
					}
				}

				vh.price.setText(vendor.getPrice());

				if (vendor.getLocation() != null) {
					vh.address.setText(vendor.getLocation().getAddress());
					vh.address.setVisibility(View.VISIBLE);
				} else {
					vh.address.setVisibility(View.GONE);
				}

				int distance = LocationHelper.distanceFrom(vendor.getLocation());
				if (distance > 0) {
					vh.distance.setText(TextFormatUtils.formatDistance(activity, distance));
					vh.distance.setVisibility(View.VISIBLE);
				} else {
					vh.distance.setVisibility(View.GONE);
				}

				try {
					vh.layoutMedal.removeAllViews();
					ArrayList<MenuItem3> medals = vendor.getDishes();
					if (medals != null && medals.size() > 0) {
						for (MenuItem3 medal : medals) {
							if (medal != null) {
								View mv = activity.getLayoutInflater().inflate(R.layout.medal,
										null);
								ImageViewGray imageView = (ImageViewGray) mv
										.findViewById(R.id.imageView);
								imageView.setPercent(medal.getSortOrder());

								int rid = 0;
								// Same local-drawable fallback as bindVendorView, but with the map
								// listener variants; MapMedalImageListener only reveals the view,
								// so a medal without a local drawable stays untappable here.
								if (!BitmapUtils.isCached(medal.getName())) {
									rid = activity.getResources().getIdentifier(medal.getUnit(),
											"drawable", activity.getPackageName());
									if (rid > 0) {
										imageView.setImageResource(rid);
										mv.setVisibility(View.VISIBLE);
										mv.setOnClickListener(new MapMedalClickListener(activity, medal));
									}
								}

								com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(medal.getName(), imageView,
										ImageOptions.optionsForResource(rid), new MapMedalImageListener(mv));

								vh.layoutMedal.addView(mv);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			v = null;
		}
		return v;
	}
}
