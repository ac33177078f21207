/*
 * Loads a friend list through ShopTaskLoader for a chosen ShareType and draws it as groups keyed
 * by each friend's rule text, with a header and a top, bottom, single or center background for
 * each row. refresh stores the filter and loadMode, and the loader reports back through onSuccess
 * or onError, which replace or append items and notify the LoadCallback. getView binds a
 * FriendRowHolder and chooses the header, button and background from the friend's rule and the
 * rule texts of its neighbours. The invite listeners read activity and filter from this adapter,
 * and InviteCallback redraws it after a successful invite.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.list.loader.ShopTaskLoader;
import com.beldavio.food.model.Consent;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.ShareType;

import java.util.Collection;

/**
 * Capable for loading weibo friends
 */
public final class WeiboFriendsAdapter extends BaseListAdapter implements
		ResultCallback {

	/**
	 * Package-visible for the click listeners and InviteCallback, which use it to start tasks,
	 * show toasts and open profiles.
	 */
	Activity activity;

	private LayoutInflater inflater;

	private LoadMode loadMode;

	/**
	 * Reset to 0 by a refresh and raised by one after each load-more success.
	 */
	private int page = 0;

	private final int layoutResId = R.layout.item_weibo_friends;

	private ListLoader loader;

	private LoadCallback callback;

	/**
	 * ShareType of the last refresh. It is sent with every invite request and is null until
	 * refresh is first called.
	 */
	ShareType filter;

	public WeiboFriendsAdapter(Activity activity, LoadCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		this.loader = new ShopTaskLoader(activity);
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Always requests page 0 for the given filter.
	 */
	public void refresh(ShareType filterType) {
		this.filter = filterType;
		loadMode = LoadMode.REFRESH;
		loader.refresh(this, 0, filter);
	}

	@Override
	public void onError(Throwable error) {
		String errtext = AppUtils.getErrorMessage(activity, error,
				R.string.CommonError);
		callback.onLoad(errtext, loadMode);
	}

	@Override
	public void onSuccess(Collection data) {
		// A refresh replaces the items and a load-more appends them. If loadMode is still null,
		// the result is dropped without calling the callback.
		if (loadMode == LoadMode.REFRESH) {
			page = 0;
			clearItems();
			if (data != null)
				addItems(data);
			callback.onLoadSuccess(data);
		} else if (loadMode == LoadMode.LOADMORE) {
			page++;
			if (data != null)
				addItems(data);
			callback.onLoadMore(data);
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Consent friend = (Consent) getItem(position);
		// A null item is logged and gives a null view.
		if (friend == null) {
			AppUtils.logDebug("SAMPLE_APP", "WeiboFriend is null");
			return null;
		}
		FriendRowHolder holder;
		View vi = convertView;
		try {
			// Unlike CommentAdapter, this code assumes any non-null convertView carries a
			// FriendRowHolder tag.
			if (convertView == null) {
				vi = inflater.inflate(layoutResId, null);
				holder = new FriendRowHolder(vi);
				vi.setTag(holder);
			} else {
				holder = (FriendRowHolder) convertView.getTag();
			}
			holder.friend = friend;
			holder.name.setText(friend.getMode());

			ImageOptions.loadAvatar(friend.getFlag(), holder.avatar);

			// The row's rule text is compared with the previous and the next rows' texts. A single
			// space stands in where there is no neighbour, so the first and last rows differ from
			// their missing neighbour unless their own text is a single space.
			String prenonText = friend.getRuleText();
			String prenonText1;
			String nonextText;
			if (position - 1 >= 0) {
				nonextText = ((Consent) getItem(position - 1))
						.getRuleText();
			} else {
				nonextText = " ";
			}
			prenonText1 = nonextText;
			if (position + 1 < getCount()) {
				nonextText = ((Consent) getItem(position + 1))
						.getRuleText();
			} else {
				nonextText = " ";
			}
			// Example with rule texts A, A, B: row 0 (prev space, next A) gets a header and the
			// top background; row 1 (prev A, next B) gets no header and the bottom background; row
			// 2 (prev A, next space) gets a header and the single-row background.
			String nonextText1 = nonextText;
			// show the group header on the first row of each group
			if (!prenonText.equals(prenonText1)) {
				holder.status.setVisibility(View.VISIBLE);
				// The header label depends only on the row's own rule text: STATUS_TWO reads as
				// joined, and any other text reads as not joined.
				if (prenonText.equals(Consent.STATUS_TWO)) {
					holder.status.setText(R.string.friend_joined);
				} else {
					holder.status.setText(R.string.friend_not_joined);
				}
			} else {
				holder.status.setVisibility(View.GONE);
			}
			// friends who already joined
			if (prenonText.equals(Consent.STATUS_TWO)) {
				// In the STATUS_TWO group, a STATUS_TWO rule shows the avatar and arrow and keeps
				// the button hidden, though the button still gets a label and an
				// InviteClickListener; STATUS_TWO_NO blanks the avatar and arrow.
				if (friend.getRule().equals(Consent.STATUS_TWO)) {
					holder.avatar.setVisibility(View.VISIBLE);
					holder.inviteButton.setVisibility(View.GONE);
					holder.arrowIcon.setVisibility(View.VISIBLE);
					holder.inviteButton.setText(R.string.friend_butn_joined);
					holder.inviteButton.setTextColor(activity.getResources()
							.getColor(R.color.black));
					holder.inviteButton
							.setOnClickListener(new InviteClickListener(this, friend));
				} else if (friend.getRule()
						.equals(Consent.STATUS_TWO_NO)) {
					holder.avatar.setVisibility(View.INVISIBLE);
					holder.inviteButton.setVisibility(View.GONE);
					holder.arrowIcon.setVisibility(View.INVISIBLE);
					holder.inviteButton.setOnClickListener(null);
				}

			} else if (prenonText.equals(Consent.STATUS_ZERO_OR_ONE)) {
				// In the STATUS_ZERO_OR_ONE group, STATUS_ONE gives a black invited button that
				// sends again, STATUS_ZERO gives a deep yellow invite button, and
				// STATUS_ZERO_OR_ONE_NO hides the avatar and button. A rule that matches none of
				// these keeps whatever settings the recycled view already had.
				if (friend.getRule().equals(Consent.STATUS_ONE)) {
					holder.avatar.setVisibility(View.VISIBLE);
					holder.inviteButton.setVisibility(View.VISIBLE);
					holder.arrowIcon.setVisibility(View.GONE);
					holder.inviteButton.setText(R.string.friend_butn_invited);
					holder.inviteButton.setTextColor(activity.getResources()
							.getColor(R.color.black));
					holder.inviteButton
							.setOnClickListener(new InviteAgainClickListener(this, friend));
				} else if (friend.getRule()
						.equals(Consent.STATUS_ZERO)) {
					holder.avatar.setVisibility(View.VISIBLE);
					holder.inviteButton.setVisibility(View.VISIBLE);
					holder.arrowIcon.setVisibility(View.GONE);
					holder.inviteButton.setText(R.string.friend_butn_invite);
					holder.inviteButton.setTextColor(activity.getResources()
							.getColor(R.color.deep_yellow));
					holder.inviteButton
							.setOnClickListener(new InviteClickListener2(this, friend));
				} else if (friend.getRule().equals(
						Consent.STATUS_ZERO_OR_ONE_NO)) {
					holder.avatar.setVisibility(View.INVISIBLE);
					holder.inviteButton.setVisibility(View.INVISIBLE);
					holder.arrowIcon.setVisibility(View.GONE);
					holder.inviteButton.setOnClickListener(null);
				}
			}
			// pick the rounded background by the row's place in its group
			boolean isLastofLeheFirends;
			// The first flag is true when the row starts its group, and the second when the row
			// ends its group. Start only gives the top background, end only the bottom, both the
			// single-row background, and neither the center one.
			if (prenonText.equals(prenonText1)) {
				isLastofLeheFirends = false;
			} else {
				isLastofLeheFirends = true;
			}
			boolean isFirstofLeheNoFirends;
			if (prenonText.equals(nonextText1)) {
				isFirstofLeheNoFirends = false;
			} else {
				isFirstofLeheNoFirends = true;
			}
			if (isLastofLeheFirends == true && isFirstofLeheNoFirends == false) {
				holder.layoutItem
						.setBackgroundResource(R.drawable.white_content_top);
			} else if (isLastofLeheFirends == true
					&& isFirstofLeheNoFirends == true) {
				holder.layoutItem
						.setBackgroundResource(R.drawable.white_content);
			} else if (isFirstofLeheNoFirends == true
					&& isLastofLeheFirends == false) {
				holder.layoutItem
						.setBackgroundResource(R.drawable.white_content_bottom);
			} else {
				holder.layoutItem
						.setBackgroundResource(R.drawable.white_content_center);
			}
		} catch (Exception e) {
			// Any failure while binding is printed, and a null view is returned in place of a
			// partly bound row.
			e.printStackTrace();
			vi = null;
		}
		return vi;
	}

}
