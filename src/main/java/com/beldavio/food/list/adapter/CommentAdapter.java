/*
 * Loads comment records (held as Dish objects) page by page through a CommentLoader and draws each
 * one with a day header whenever its day differs from the row above. refreshByKeyword starts a new
 * load at page 0, and notifyIfNeeded asks for the next page. Both set loadMode before calling the
 * loader, and onSuccess or onError read it to decide whether to replace or append items and which
 * LoadCallback method to call. getView binds a DateItemHolder and gives each row a
 * CommentClickListener for the record it shows.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.list.loader.CommentLoader;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.model.Dish;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.util.TextHighlighter;

import java.util.Collection;

/**
 * Capable for loading comments with date label and empty layout
 */
public final class CommentAdapter extends BaseListAdapter implements ResultCallback {

	/**
	 * Package-visible so CommentClickListener can use it to open the profile screen.
	 */
	Activity activity;
	
	private LayoutInflater inflater;
	
	/**
	 * Set just before each loader request; onSuccess and onError use it to tell a refresh result
	 * from a next-page result. While it is still null, onSuccess applies nothing and calls no
	 * callback.
	 */
	private LoadMode loadMode;
	
	private String keyword;
	
	/**
	 * Index of the last page applied: reset to 0 by a refresh and raised by one on each load-more
	 * success, so notifyIfNeeded asks for page + 1. Example: after a refresh and two more pages it
	 * is 2, and the next request is for page 3.
	 */
	private int page = 0;
	
	private final int layoutResId = R.layout.item_comment;

	private ListLoader loader;

	private LoadCallback callback;
	
	public CommentAdapter(Activity activity,LoadCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		this.loader = new CommentLoader(activity);
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Reuses the keyword of the last refresh. The page counter is not advanced here, only when the
	 * result arrives in onSuccess.
	 */
	public void notifyIfNeeded() {
		loadMode = LoadMode.LOADMORE;
		loader.loadPage(this,keyword,page+1);
	}
	
	public void refreshByKeyword(String keyword) {
		this.keyword = keyword;
		loadMode = LoadMode.REFRESH;
		loader.refresh(this,this.keyword,0);
	}
	
	@Override
	public void onError(Throwable error) {
		String errtext = AppUtils.getErrorMessage(activity, error, R.string.CommonError);
		callback.onLoad(errtext,loadMode);
	}

	@Override
	public void onSuccess(Collection data) {
		// A refresh resets paging and replaces the items, and a load-more appends. Null data still
		// clears the list on refresh and is still passed on to the callback.
		if(loadMode == LoadMode.REFRESH) {
			page = 0;
			clearItems();
			if(data != null) addItems(data);
			callback.onLoadSuccess(data);
		} else if(loadMode == LoadMode.LOADMORE) {
			page++;
			if(data != null) addItems(data);
			callback.onLoadMore(data);
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Dish comment = (Dish) getItem(position);
		// Items without a cover are not drawn. An empty placeholder view is returned for them.
		if(comment == null || TextUtils.isEmpty(comment.getCover())) return new View(activity);
		View vi = convertView;
		DateItemHolder holder;
		// convertView is reused only when its tag is a DateItemHolder. The bare placeholder views
		// returned for coverless items carry no tag, so they are never rebound here.
		if(convertView == null || !(convertView.getTag() instanceof DateItemHolder)){
			vi = inflater.inflate(layoutResId, null);
			holder = new DateItemHolder(vi);
		} else {
			holder = (DateItemHolder) convertView.getTag();
		}
		vi.setTag(holder);
		try {
			// The header shows on row 0 and wherever the day part of getPhone differs from the
			// previous row; otherwise emptyLayout takes its place. Example: two rows on one day
			// followed by one on the next day show headers on rows 0 and 2 only.
			String nowdate = DateUtil.dateOnly(((Dish) getItem(position)).getPhone());
			boolean shownodate;
			if(position == 0) {
				shownodate = true;
			} else {
				String predate = DateUtil.dateOnly(((Dish) getItem(position - 1)).getPhone());
				shownodate = !nowdate.equals(predate);
			}
			String createTime = comment.getPhone();
			if(shownodate) {
				String dateStr = TextFormatUtils.formatDayLabel(activity, createTime);
				String weekday = DateUtil.weekdayOf(activity, createTime);
				holder.dateLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				holder.dateText.setText(dateStr);
				holder.weekText.setText(weekday);
			} else {
				holder.dateLayout.setVisibility(View.GONE);
				holder.emptyLayout.setVisibility(View.VISIBLE);
			}
			String timeAgo = TextFormatUtils.formatTimeAgo(activity, createTime);
			String homeCity = comment.getDistrict()+" "+comment.getCover();
			String andIconStr;
			// Status 1 prefixes the same marker string that is passed below to
			// highlightKeywordsWithImage together with the drawable.
			if(comment.getStatus() == 1) {
				String icon = "/weiboicon";
				andIconStr = icon + homeCity;
			} else {
				andIconStr = homeCity;
			}
			holder.nameText.setText(andIconStr);
			String highlightText = comment.getCover();
			TextHighlighter.highlightKeywordsWithImage(holder.nameText, new String[]{highlightText}, 
					activity.getResources().getColor(R.color.deep_yellow), 
					activity.getResources().getDrawable(R.drawable.ico_from_sina), "/weiboicon");
			holder.timeText.setText(timeAgo);
			// A new listener is made on every bind so that it holds this row's record and not the
			// record of a recycled view.
			holder.itemLayout.setOnClickListener(new CommentClickListener(this,comment));
			if(!TextUtils.isEmpty(comment.getCity())) {
				ImageOptions.loadAvatar(comment.getCity(), holder.avatarImage);
			} else {
				holder.avatarImage.setImageResource(R.drawable.ico_default_user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

}
