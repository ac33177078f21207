/*
 * Pages Region records from a ShopListLoader into a list whose rows are grouped by day. search()
 * starts a refresh and notifyIfNeeded() asks for the next page. Each one records a LoadMode before
 * calling the loader. The loader's later onSuccess or onError reads that mode to decide whether to
 * replace or append items before it tells the LoadCallback. getView reuses a DateItemHolder kept
 * in each row's tag and attaches a CommentClickListener2 to every row.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.list.loader.ShopListLoader;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.model.Region;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.util.TextHighlighter;

import java.util.Collection;

public final class CommentAdapter2 extends BaseListAdapter implements
	ResultCallback {
    /**
     * Package-private so CommentClickListener2 can launch screens from it.
     */
    Activity activity;
    /**
     * 页号
     */
    private int page = 0;
    private int itemLayout = R.layout.item_comment;
    private LayoutInflater inflater;
    /**
     * Set before each request and read when the result arrives, so it describes the request in
     * flight.
     */
    private LoadMode mode;
    private String keyword;
    private ListLoader loader;
    private LoadCallback listener;
    /**
     * True from search() until that refresh succeeds or any request fails; while it is set,
     * notifyIfNeeded() sends nothing, so a page request cannot overwrite the refresh mode.
     */
    private boolean refreshPending;

    public CommentAdapter2(Activity activity, LoadCallback listener) {
	super(activity);
	this.activity = activity;
	this.listener = listener;
	this.loader = new ShopListLoader(this.activity);
	this.inflater = (LayoutInflater) this.activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void notifyIfNeeded() {
	if (refreshPending) {
	    return;
	}
	// Requests the page after the last loaded one: after a refresh page is 0, so the request is
	// for 1. page only advances on success, so a failed load-more asks for the same page again.
	this.mode = LoadMode.LOADMORE;
	this.loader.loadPage(this, keyword, page + 1);
    }

    public void search(String keywordIn) {
	keyword = keywordIn;
	this.mode = LoadMode.REFRESH;
	refreshPending = true;
	this.loader.refresh(this, keyword, 0);
    }

    @Override
    public void onSuccess(Collection results) {
	if (mode == LoadMode.REFRESH) {
	    refreshPending = false;
	    page = 0;
	    clearItems();
	    if (results != null) {
		addItems(results);
	    }
	    listener.onLoadSuccess(results);
	} else if (mode == LoadMode.LOADMORE) {
	    // Counts pages only once they have arrived, matching the page + 1 that was requested.
	    page++;
	    if (results != null) {
		addItems(results);
	    }
	    listener.onLoadMore(results);
	}
    }

    @Override
    public void onError(Throwable exception) {
	// Cleared on any failure so later load-more requests are not blocked; mode tells the listener
	// which kind of load failed.
	refreshPending = false;
	listener.onLoad(AppUtils.getErrorMessage(activity, exception, R.string.CommonError), mode);
    }

    @Override
    public void onMovedToScrapHeap(View view) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	Region item = (Region) getItem(position);
	if (item == null) {
	    AppUtils.logDebug("MEAL_APP", "LeaveMessage is null");
	    return null;
	} else {

	    DateItemHolder holder = null;
	    if (convertView == null) {
		convertView = inflater.inflate(itemLayout, null);
		holder = new DateItemHolder(convertView);
	    } else {
		holder = (DateItemHolder) convertView.getTag();
	    }
	    convertView.setTag(holder);

	    try {
		String date = DateUtil.dateOnly(((Region) getItem(position))
			.getStreet());
		// Row 0 always gets a header; a later row gets one only when its day differs from the
		// previous item's, so two items on the same day show the header above the first only.
		boolean dayFirstRow = position == 0 ? true
			: (!date.equals(DateUtil.dateOnly(((Region) getItem(position - 1))
				.getStreet())));

		String timeField = item.getStreet();

		if (dayFirstRow) {
		    // 如果是当天第一行，显示日期相关内容
		    String strDate = TextFormatUtils.formatDayLabel(activity,
			    timeField);
		    String strWeek = DateUtil.weekdayOf(activity, timeField);

		    holder.dateLayout.setVisibility(View.VISIBLE);
		    holder.emptyLayout.setVisibility(View.GONE);

		    holder.dateText.setText(strDate);
		    holder.weekText.setText(strWeek);
		} else {
		    // 如果不是当天第一行，不现实日期相关内容
		    holder.dateLayout.setVisibility(View.GONE);
		    holder.emptyLayout.setVisibility(View.VISIBLE);
		}

		String showDate = TextFormatUtils.formatTimeAgo(activity, timeField);

		holder.nameText.setText(item.getProvince() + " " + item.getArea());
		TextHighlighter.highlightKeyword(holder.nameText, item.getArea());
		holder.timeText.setText(showDate);

		holder.itemLayout
			.setOnClickListener(new CommentClickListener2(this, item));

		// Level 1 always shows the fixed shop-owner image; otherwise the avatar is loaded from the
		// city field only when that is non-empty.
		if (item.getLevel() == 1) {
		    holder.avatarImage.setImageResource(R.drawable.default_head_shopowner);
		} else if (!TextUtils.isEmpty(item.getCity())) {
		    ImageOptions.loadAvatar(item.getCity(), holder.avatarImage);
		}

		return convertView;
	    } catch (Exception e) {
		e.printStackTrace();
		return null;
	    }
	}
    }
}
