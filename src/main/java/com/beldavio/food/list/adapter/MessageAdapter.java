/*
 * Loads venues page by page through an ArticleListLoader for a key and draws each one as an
 * item_profile row. refresh resets to page 0 and loads it; notifyIfNeeded asks for the next page.
 * The shared loadType decides whether onSuccess replaces or appends the items and which callback
 * method hears about it. Each row shows a day header when its day differs from the previous row,
 * plus title, distance, time, text, tag chips and pictures. Click listeners in the same package
 * reach back through the activity field.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.activities.ProfileMode;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.list.loader.ArticleListLoader;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.model.Venue;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.util.TextHighlighter;

import java.util.Collection;

/**
 * 说明：用户饭否列表，用实体类，ListAdapter的CollectionAdapter
 * 
 */
public final class MessageAdapter extends BaseListAdapter implements ResultCallback {
	private LoadCallback callback;
	private ListLoader loader;
	/**
	 * Package-visible so the row click listeners can open dialogs and screens on it.
	 */
	Activity activity;
	
	private String key;
	/**
	 * Set before each request and read when a result or error arrives. If two requests overlap,
	 * the mode of the later one decides how either result is applied.
	 */
	private LoadMode loadType;
	private LayoutInflater inflater;
	/**
	 * Tag padding in dp, converted to pixels in the constructor.
	 */
	private final float density = 8;
	private ProfileMode source = ProfileMode.OTHER;
	
	/**
	 * Last page added; refresh resets it to 0, and only a successful load-more advances it.
	 */
	private int page = 0;
	private int tagPadding = 0;
	
	/**
	 * 构造函数
	 */
	public MessageAdapter(Activity act, LoadCallback list, ProfileMode s, String key) {
		super(act);
		activity = act;
		callback = list;
		loader = new ArticleListLoader(activity);
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.source = s;
		this.key = key;
		tagPadding = AppUtils.dpToPx(activity, density);
	}

	/**
	 * 下一页
	 */
	public final void notifyIfNeeded() {
		loadType = LoadMode.LOADMORE;
		// Example: after a refresh and one load-more, page is 1, so this requests page 2. A failed
		// request leaves page unchanged, so the same page is asked for again.
		loader.loadPage(this, key, page + 1); 
	}
	
	/**
	 * 刷新
	 */
	public final void refresh(String s) {
		page = 0;
		key = s;
		loadType = LoadMode.REFRESH;
		loader.refresh(this, key, 0);
	}
	
	/**
	 * 响应错误
	 */
	@Override
	public final void onError(Throwable e) {
		String err = AppUtils.getErrorMessage(activity, e, R.string.CommonError);
		// The loadType tells the callback whether a refresh or a load-more failed.
		callback.onLoad(err, loadType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(Collection result) {
		// 恢复UI状态，更新数据
		if (loadType == LoadMode.REFRESH) {
			// Clearing first makes a refresh replace the list; a null result leaves it empty.
			clearItems();
			if(result != null)
				addItems(result);
			
			callback.onLoadSuccess(result);
		} else if (loadType == LoadMode.LOADMORE) {
			// page advances before the null check, so a null or empty load-more still counts as
			// fetched.
			page++;
			if(result != null)
				addItems(result);
			
			callback.onLoadMore(result);
		}
	}

	/**
	 * 取得view
	 */
	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {

		// Stays null when the item is null, so such a position returns no view.
		View view = null;
		String head = " ";
		FeedItemHolder viewHolder = null;
		
		//获得FP实体
		Venue fp = (Venue)getItem(position);
		if (fp == null)	{
			AppUtils.logDebug("LEHE_FOOD", "fp is null.");
		} 
		else {
			try {
				if (convertView == null) {
					//设置UI
					view = inflater.inflate(R.layout.item_profile, null);
					viewHolder = new FeedItemHolder(view);
				}
				else {
					view = convertView;
					viewHolder = (FeedItemHolder)convertView.getTag();
				}
				
				view.setTag(viewHolder);
				
				//设置项目日期
				String today = TextFormatUtils.formatDayLabel(activity, fp.getPhone());
				// The header shows only when this row's day label differs from the previous row's;
				// the first row compares against a single space. Example: labels Today, Today,
				// Yesterday put headers on rows 0 and 2.
				if(position -1 >= 0) {
					head = TextFormatUtils.formatDayLabel(activity, ((Venue)getItem(position - 1)).getPhone());
				}
				
				if(!today.equals(head)) {
					viewHolder.headDay.setText(today);
					viewHolder.headWeekDay.setText(DateUtil.weekdayOf(activity, fp.getPhone()));
					viewHolder.layoutHead.setVisibility(View.VISIBLE);
					TextHighlighter.applyFakeBold(viewHolder.headDay);
				}
				else {
					viewHolder.layoutHead.setVisibility(View.GONE);
				}
				
				/*****************顶部************************/
				//用户图像显示
				if(source == ProfileMode.OTHER) {
				    viewHolder.avatar.setVisibility(View.GONE);
				} else {
				    viewHolder.avatar.setVisibility(View.VISIBLE);
				    viewHolder.avatar.setOnClickListener(new PostClickListener(this, fp));
				    ImageOptions.loadAvatar(fp.getTitle(), viewHolder.avatar);
				}
				
				//店名
				if(fp.getOwner() != null) {
					viewHolder.title.setText(fp.getOwner().getKey());
					//关键字高亮
					TextHighlighter.highlightKeyword(viewHolder.title, fp.getOwner().getValue());
				}
				else {
					viewHolder.title.setText("");
				}
				// With no owner text, the title opens the summary address in a web view, or loses
				// its listener when there is no summary. Otherwise a tap fetches the vendor by the
				// owner text.
				if(fp == null || fp.getOwner() == null || TextUtils.isEmpty(fp.getOwner().getText())) {
					String adr = fp.getSummary();
					if(!TextUtils.isEmpty(adr)) {
						viewHolder.title.setOnClickListener(new AddressClickListener(this, adr));
					}
					else {
						viewHolder.title.setOnClickListener(null);
					}
				}
				else {
					//设置商户标题的跳转监听
					viewHolder.title.setOnClickListener(new PostMapClickListener(this, fp));
				}
				
				//设置距离
				GeoPoint2 loc = fp.getLocation();
				// "?" marks an unknown distance, meaning no location or a distance not above zero,
				// and the distance view is then hidden.
				String dis = "?";
				if(loc != null)
				{
					int meters = LocationHelper.distanceFrom(loc);
					if(meters > 0) 
						dis = TextFormatUtils.formatDistance(activity, meters);
				}
				viewHolder.distance.setText(dis);
				if(dis.equals("?")) {
					viewHolder.distance.setVisibility(View.GONE);
				}
				else {
					viewHolder.distance.setVisibility(View.VISIBLE);
				}
				//时间
				viewHolder.time.setText(TextFormatUtils.formatTimeAgo(activity, fp.getPhone()));
				/*****************底部************************/
				//设置内容
				if(!TextUtils.isEmpty(fp.getAddress())) {
					viewHolder.content.setText(fp.getAddress());
					viewHolder.content.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.content.setVisibility(View.GONE);
				}
			
				//标签
				if(fp.getImages() != null && fp.getImages().size() > 0) {
					// Recycled rows still hold the previous item's chips and pictures, so each
					// container is emptied before it is rebuilt.
					viewHolder.layoutCommentTags.removeAllViews();
					
					LinearLayout layTags = null;
					for(int i = 0; i < fp.getImages().size(); i++) {
						String tag = (String)fp.getImages().get(i);
						// Tags go two per horizontal row, with a new row at each even index; three
						// tags give rows [0,1] and [2].
						if(i % 2 == 0) {
							layTags = new LinearLayout(activity);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							layTags.setOrientation(LinearLayout.HORIZONTAL);
							layTags.setLayoutParams(params);
							
							viewHolder.layoutCommentTags.addView(layTags);
						}

						TextView tv = new TextView(activity);
						layTags.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						tv.setText(tag);
						tv.setGravity(Gravity.CENTER);
						tv.setSingleLine(true);
						tv.setBackgroundResource(R.drawable.toggle_tag);
						tv.setPadding(tagPadding, 0, tagPadding, 0);
					}
					
					viewHolder.layoutCommentTags.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.layoutCommentTags.setVisibility(View.GONE);
				}
				
				//显示图片
				if(fp.getTags() != null && fp.getTags().size() > 0) {
					viewHolder.layoutPictures.removeAllViews();
					
					for(int i = 0; i < fp.getTags().size(); i++) {
						OrderRecord photo = (OrderRecord)fp.getTags().get(i);
						LinearLayout layoutPic = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.item_profile_pic, null);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutPic.setLayoutParams(params);
						
						ImageView ivPic = (ImageView)layoutPic.findViewById(R.id.ivPicture);
						View layoutLikes = layoutPic.findViewById(R.id.layoutLikes);
						TextView tvLikes = (TextView)layoutPic.findViewById(R.id.tvLikes);
						ImageView ivLikes = (ImageView)layoutPic.findViewById(R.id.ivLikes);
						
						tvLikes.setText(String.valueOf(photo.getQuantity()));
						// The likes strip, with its link to the picture detail, shows only for a
						// positive quantity.
						if(photo.getQuantity() > 0) {
							layoutLikes.setVisibility(View.VISIBLE);
							ivLikes.setOnClickListener(new PhotoClickListener(this, photo));
						}
						else {
							layoutLikes.setVisibility(View.GONE);
							ivLikes.setOnClickListener(null);
						}
						
						// The image loads asynchronously; PhotoLoadListener sets the bitmap and
						// adds the preview click once it arrives.
						String imageUrl = TextFormatUtils.toNormalImageUrl(photo.getShopName());
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, ivPic, ImageOptions.photoOptions, new PhotoLoadListener(this, photo));
						
						viewHolder.layoutPictures.addView(layoutPic);
					}
					
					viewHolder.layoutPictures.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.layoutPictures.setVisibility(View.GONE);
				}
				
				// Tapping the row body opens the summary address, if there is one, in a web view.
				viewHolder.layoutItem.setOnClickListener(new PostTextClickListener(this, fp)); 
			}
			catch (Exception exc) {
				// A failure mid-bind is only printed, so the row can come back partly filled.
				exc.printStackTrace();
			}
		}

		return view;
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.RecyclerListener#onMovedToScrapHeap(android.view.View)
	 */
	@Override
	public void onMovedToScrapHeap(View view) {
		
		
	}
}
