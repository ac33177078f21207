/*
 * Holds the views of one WeiboFriendsAdapter row, plus the friend that the adapter most recently
 * bound to that row.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.Consent;

/**
 * holder for a weibo friend list item
 */
public final class FriendRowHolder{
	  public Consent friend;
	  public View layoutItem;
	  public ImageView avatar;
	  public TextView name;
	  public Button inviteButton;
	  public TextView status;
	  public ImageView arrowIcon;
	  /**
	   * WeiboFriendsAdapter shows, hides, relabels and re-listens inviteButton according to the
	   * friend's rule, and uses status as the group header.
	   */
	  public FriendRowHolder(View convertView) {
		  try {
			layoutItem = convertView.findViewById(R.id.layoutItem);
			avatar = (ImageView) convertView
					.findViewById(R.id.ico_friend_image);
			name = (TextView) convertView.findViewById(R.id.tvName);
			inviteButton = (Button) convertView.findViewById(R.id.tvInviteFriend);
			status = (TextView) convertView.findViewById(R.id.tvFriendStatus);
			arrowIcon = (ImageView) convertView.findViewById(R.id.ivArrow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	  }
}
