/*
 * Resolves a feed row's views once: the item layout, a day and weekday header, avatar, title,
 * distance, time and content texts, and the containers for pictures and comment tags.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;

public final class FeedItemHolder {
	public View layoutItem;
	public LinearLayout layoutHead;
	public TextView headDay;
	public TextView headWeekDay;
	public ImageView avatar;
	public TextView title;
	public TextView distance;
	public TextView time;
	public TextView content;
	public LinearLayout layoutPictures;
	public LinearLayout layoutCommentTags;

	/**
	 * The casts assume the layout declares these ids with matching widget types. A mismatch throws
	 * inside the try and is printed, which leaves that field and every later one null for the
	 * adapter using this holder.
	 */
	public FeedItemHolder(View convertView) {
		try {
			layoutItem = convertView.findViewById(R.id.layoutItem);
			layoutHead = (LinearLayout) convertView
					.findViewById(R.id.layoutHead);
			headDay = (TextView) convertView.findViewById(R.id.tvHeadDay);
			headWeekDay = (TextView) convertView
					.findViewById(R.id.tvHeadWeekDay);
			avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			title = (TextView) convertView.findViewById(R.id.tvTitle);
			distance = (TextView) convertView.findViewById(R.id.tvDistance);
			time = (TextView) convertView.findViewById(R.id.tvTime);
			content = (TextView) convertView.findViewById(R.id.tvContent);
			layoutPictures = (LinearLayout) convertView
					.findViewById(R.id.layoutPictures);
			layoutCommentTags = (LinearLayout) convertView
					.findViewById(R.id.layoutCommtTags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
