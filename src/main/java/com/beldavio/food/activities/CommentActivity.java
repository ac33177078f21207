/*
 * Lets the user write a comment on a vendor while listing that vendor's existing comments. Tag
 * check boxes built from AppConfig write their tags into the comment text, joined by separator,
 * with at most maxTagCount selected, and typing filters the boxes by the last segment of the text.
 * The comment panel expands and collapses by a 500 ms slide tracked in expandState. Two share
 * toggles set the flags sent with the comment through CommentSubmitTask. CommentAdapter loads the
 * list by vendor name and reports back through the LoadCallback methods, which update the list,
 * the empty view and the loading dialog.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.BaseActivity;
import com.beldavio.food.Constants;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.PanelState;
import com.beldavio.food.R;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.CommentAdapter;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.model.Food;
import com.beldavio.food.task.CommentSubmitTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommentActivity extends BaseActivity implements
		View.OnClickListener, LoadCallback {
	private Button backButton;
	private TextView titleText;
	private MoreListView listView;
	private View line;
	private View noMessageLayout;
	private View shareButton;
	private Button confirmButton;
	
	Food vendor = null;
	EditText contentEdit;

	CommentAdapter adapter;

	/**
	 * Set to this in onCreate.
	 */
	public CommentActivity self;

	/**
	 * Built at field initialization with this activity. It is shown in onCreate and dismissed by
	 * the load callbacks.
	 */
	final LoadingDialog loader = new LoadingDialog(this);

	final class CommentConfirmClickListener implements View.OnClickListener {
		public void onClick(View v) {
			submitComment();
		}
	}

	View scrollLayout;
	View closeButton;
	View openButton;
	View animLayout;

	int maxTagCount = 5;

	/**
	 * Texts of the checked tag boxes, in the order they were checked. Its size is compared with
	 * maxTagCount to cap the selection.
	 */
	List selectedTags = new ArrayList();
	LinearLayout tagLayout;
	/**
	 * Every tag CheckBox created in onCreate, in the order of AppConfig's tag list.
	 */
	List tagBoxes;

	/**
	 * Checking past the cap unchecks the box again. That setChecked(false) calls this listener
	 * back with isChecked false, where remove finds nothing and the text is left alone. After any
	 * change, unchecked boxes are disabled at the cap and enabled below it, while checked boxes
	 * stay enabled so they can be cleared.
	 */
	final class CommentTagCheckListener implements
			CompoundButton.OnCheckedChangeListener {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			String tag = buttonView.getText().toString();
			if (isChecked) {
				if (selectedTags.size() >= maxTagCount) {
					buttonView.setChecked(false);
				} else {
					selectedTags.add(tag);
					onTagAdded(tag);
				}
			} else {
				if (selectedTags.remove(tag)) {
					onTagRemoved(tag);
				}
			}

			for (int i = 0; i < tagBoxes.size(); ++i) {
				CheckBox cb = (CheckBox) tagBoxes.get(i);
				if (!cb.isChecked()) {
					if (selectedTags.size() >= maxTagCount) {
						cb.setEnabled(false);
					} else {
						cb.setEnabled(true);
					}
				}
			}
		}

	}

	// Sends the comment together with the selected share targets
	private void submitComment() {
		String content = this.contentEdit.getText().toString().trim();
		// Text that is empty once punctuation is stripped gets the hint toast instead of a submit.
		if (TextUtils.isEmpty(TextFormatUtils.stripPunctuation(content))) {
			AppUtils.showToast(this, R.string.comment_vendor_hint);
		} else {
			// Arguments go in the order vendor name, trimmed text, weiboChecked, qqChecked. vendor
			// must be non-null.
			TaskExecutor.executeTask(new CommentSubmitTask(this, new CommentSubmitCallback(this)),
					new Serializable[]{this.vendor.getName(), content,
							Boolean.valueOf(this.weiboChecked), Boolean.valueOf(this.qqChecked)});
		}
	}

	// Takes a tag and its separators out of the comment text
	final void onTagRemoved(String tag) {
		// Cases are tried in order; with separator ",": removing c from "a,b,c" reaches the fourth
		// case and leaves "a,b". Removing b from "a,b,c" hits the third case and leaves "a,c", and
		// removing a hits the last case and leaves "b,c". Removing b from "a,b," hits the second
		// case and leaves "a". Text without the tag is left unchanged.
		String content = this.contentEdit.getText().toString();
		if (content.equals(tag)) {
			this.contentEdit.setText("");
		} else if (content.endsWith(this.separator + tag + this.separator)) {
			String text = content.replaceAll(this.separator + tag + this.separator, "");
			this.contentEdit.setText(text);
		} else if (content.contains(this.separator + tag + this.separator)) {
			String text = content.replaceAll(this.separator + tag + this.separator, this.separator);
			this.contentEdit.setText(text);
		} else if (content.contains(this.separator + tag)) {
			String text = content.replaceAll(this.separator + tag, "");
			this.contentEdit.setText(text);
		} else if (content.contains(tag + this.separator)) {
			String text = content.replaceAll(tag + this.separator, "");
			this.contentEdit.setText(text);
		}
	}

	// Adds a tag to the comment text unless it is already there
	final void onTagAdded(String tag) {
		// Empty text becomes the tag itself; otherwise the tag is appended after one separator, so
		// adding b to "a" or to "a," both give "a,b". Text that already equals the tag, equals it
		// with a separator on one side, or holds it between separators is left as is.
		String content = this.contentEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			this.contentEdit.setText(tag);
		} else if (!content.equals(tag) && !content.equals(tag + this.separator)
				&& !content.equals(this.separator + tag)
				&& !content.contains(this.separator + tag + this.separator)) {
			if (content.endsWith(this.separator)) {
				this.contentEdit.setText(content + tag);
			} else {
				this.contentEdit.setText(content + this.separator + tag);
			}
		}
	}

	/**
	 * Only the settled states change the icons; EXPANDING and COLLECTING leave them as they are.
	 */
	final void onExpandStateChanged() {
		if (this.expandState == PanelState.COLLECT) {
			this.closeButton.setBackgroundResource(R.drawable.comment_up);
			this.openButton.setBackgroundResource(R.drawable.comment_up);
		} else if (this.expandState == PanelState.EXPAND) {
			this.closeButton.setBackgroundResource(R.drawable.comment_down);
			this.openButton.setBackgroundResource(R.drawable.comment_down);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps during a slide find EXPANDING or COLLECTING and do nothing, so an animation cannot
		// be restarted midway.
		if (this.expandState == PanelState.COLLECT) {
			expandState = PanelState.EXPANDING;
			this.openButton.clearAnimation();
			this.openButton.setVisibility(View.GONE);
			this.animLayout.setVisibility(View.VISIBLE);
			// Slides the panel up from collapsedHeight below its place to its place, and fillAfter
			// keeps the end position.
			TranslateAnimation anim = new TranslateAnimation(0, 0,
					collapsedHeight, 0);
			anim.setFillAfter(true);
			anim.setDuration(500);
			anim.setAnimationListener(new ExpandAnimationEndListener(this));
			animLayout.startAnimation(anim);
		} else if (this.expandState == PanelState.EXPAND) {
			expandState = PanelState.COLLECTING;
			// The reverse slide moves the panel down by collapsedHeight and holds it there.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, collapsedHeight);
			anim.setFillAfter(true);
			anim.setDuration(500);
			anim.setAnimationListener(new CollectAnimationEndListener(this));
			animLayout.startAnimation(anim);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		this.self = this;
		this.vendor = (Food) getIntent().getSerializableExtra("EXTRA_VENDOR");
		this.contentEdit = (EditText) findViewById(R.id.etContent);
		this.confirmButton = (Button) findViewById(R.id.butnConfirm);
		this.tagLayout = (LinearLayout) findViewById(R.id.layoutTag);
		this.scrollLayout = this.findViewById(R.id.layoutScroll);
		this.closeButton = this.findViewById(R.id.butnClose);
		this.openButton = this.findViewById(R.id.butnOpen);
		this.animLayout = this.findViewById(R.id.layoutAnim);

		contentEdit.setHint(R.string.comment_vendor_hint);
		contentEdit
				.addTextChangedListener(new CommentTagSearchWatcher());
		confirmButton.setOnClickListener(new CommentConfirmClickListener());
		closeButton.setOnClickListener(this);
		openButton.setOnClickListener(this);
		openButton.setVisibility(View.GONE);

		ViewGroup.LayoutParams lp = scrollLayout.getLayoutParams();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// collapsedHeight is 1.5 times the screen height divided by 5. An 800 px screen gives 1200
		// / 5 = 240 px, which also becomes the scroll area's height.
		int expandHeight = (int) ((double) screenHeight * 1.5);
		collapsedHeight = expandHeight / 5;
		lp.height = collapsedHeight;
		scrollLayout.setLayoutParams(lp);

		shareButton = this.findViewById(R.id.butnShare);
		shareLayout = this.findViewById(R.id.layoutShare);
		weiboLayout = this.findViewById(R.id.layoutWeibo);
		qqLayout = this.findViewById(R.id.layoutQQ);

		weiboShareIcon = (ImageView) findViewById(R.id.shareWeibo);
		qqShareIcon = (ImageView) findViewById(R.id.shareQQ);
		weiboHook = this.findViewById(R.id.hookWeibo);
		qqHook = this.findViewById(R.id.hookQQ);

		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new CommentPanelToggleListener(this));
		// The share toggles start from the flags in LeheApplication.filterParams: getWeiboBound
		// sets the first and getOpenNow the second.
		if (LeheApplication.filterParams.getWeiboBound()) {
			onWeiboAuthorized();
		}

		if (LeheApplication.filterParams.getOpenNow()) {
			onQqAuthorized();
		}

		weiboLayout.setOnClickListener(new WeiboShareClickListener(this));
		qqLayout.setOnClickListener(new QqShareClickListener(this));
		listView = (MoreListView) findViewById(R.id.listView);
		// The list padding in dp is converted to pixels and used as the footer text size.
		int padding = AppUtils.dpToPx((Activity) this,
				(float) Constants.listPaddingDp);
		listView.setFooterTextSize(padding);
		adapter = new CommentAdapter(this, this);
		listView.setLoadMoreListener(new CommentReloadListener(this));
		listView.setAdapter(adapter);

		this.line = this.findViewById(R.id.line);
		this.noMessageLayout = this.findViewById(R.id.layoutNoMessage);
		// Starts the load by vendor name, and results arrive through onLoadSuccess or onLoad. The
		// dialog is shown only while the list is hidden.
		adapter.refreshByKeyword(this.vendor.getName());
		if (listView.getVisibility() == View.GONE) {
			loader.showDialogRes(R.string.loading);
		}
		backButton = (Button) findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new CommentFinishClickListener(this));

		titleText = (TextView) findViewById(R.id.mainTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.header_title_vendor_comment);

		this.tagBoxes = new ArrayList();

		// Boxes are placed three to a row: a new item_tags row starts at every index divisible by
		// 3 and is added when full or at the last tag. So 4 tags make one full row and one row
		// with a single box.
		List tags = AppConfig.getInstance(this).tags;
		View bar = null;
		
		for (int i = 0; i < tags.size(); ++i) {

			String obj = (String) tags.get(i);

			int mod = i % 3;
			
			if(mod == 0){
				bar = getLayoutInflater().inflate(R.layout.item_tags, null);
			}
			
			CheckBox cb = null;
			
			if(mod == 0){
				cb = (CheckBox) bar.findViewById(R.id.tag1);
			}else if(mod == 1){
				cb = (CheckBox) bar.findViewById(R.id.tag2);
			}else if(mod == 2){
				cb = (CheckBox) bar.findViewById(R.id.tag3);
			}
			
			if(cb != null){
				cb.setText(obj);
				cb.setVisibility(View.VISIBLE);
				tagBoxes.add(cb);
				cb.setOnCheckedChangeListener(new CommentTagCheckListener());
				// Each box gets its own check listener but shares the one click listener field.
				cb.setOnClickListener(tagClickListener);
			}
			
			if(mod == 2 || i == tags.size() - 1) tagLayout.addView(bar);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Clears the flag so the next submit sends false for this service, and greys out its icon and
	 * hook.
	 */
	public final void uncheckWeibo() {
		weiboShareIcon.setImageResource(R.drawable.share_weibo_black);
		weiboHook.setVisibility(View.INVISIBLE);
		weiboChecked = false;
	}

	public final void uncheckQq() {
		qqShareIcon.setImageResource(R.drawable.share_qq_black);
		qqHook.setVisibility(View.INVISIBLE);
		qqChecked = false;
	}

	@Override
	public final void onWeiboAuthorized() {
		weiboShareIcon.setImageResource(R.drawable.share_weibo);
		weiboHook.setVisibility(View.VISIBLE);
		weiboChecked = true;
	}

	@Override
	public final void onQqAuthorized() {
		qqShareIcon.setImageResource(R.drawable.share_qq);
		qqHook.setVisibility(View.VISIBLE);
		qqChecked = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the share panel is visible only hides the panel and reports the key as
		// unhandled. Any other key, or back with the panel hidden, goes to the superclass.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& shareLayout.getVisibility() == View.VISIBLE) {
			shareLayout.setVisibility(View.GONE);
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public final void onLoadMore(Collection result) {
		this.listView.onLoadMoreComplete(true, result, null);
	}

	@Override
	public final void onLoad(String errMsg, LoadMode mode) {
		try {
			this.loader.dismissDialog();
			if (mode == LoadMode.REFRESH) {
				listView.onRefreshComplete(false, null, errMsg, null);
				finish();
			} else {
				listView.onLoadMoreComplete(false, null, errMsg);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoadSuccess(Collection result) {
		this.loader.dismissDialog();
		// A null or empty result hides the list and shows the no-message view. The divider line is
		// shown only when there are comments.
		if (result != null && result.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			this.line.setVisibility(View.VISIBLE);
			this.noMessageLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			this.noMessageLayout.setVisibility(View.VISIBLE);
		}

		// The last argument is the text shown when no more comments can be loaded.
		listView.onRefreshComplete(true, result,
				null,
				this.getString(R.string.pull_to_loadmore_nomore_search));
	}

	private View weiboLayout;
	private View qqLayout;

	private ImageView weiboShareIcon;
	private ImageView qqShareIcon;

	View shareLayout;
	private View weiboHook;
	private View qqHook;

	/**
	 * Computed in onCreate; both slide animations move by this distance.
	 */
	private int collapsedHeight;

	/**
	 * Starts at EXPAND, so the first tap on the open or close button collapses the panel.
	 */
	PanelState expandState = PanelState.EXPAND;

	/**
	 * Read by submitComment and sent as the share flags.
	 */
	boolean weiboChecked = false;
	boolean qqChecked = false;

	/**
	 * Joins tags in the comment text and marks the segment that the search watcher filters on.
	 */
	String separator = ",";

	private final class CommentTagSearchWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
			String content = contentEdit.getText().toString().trim();
			// Filters tag boxes by the text after the last separator. Under 4 characters the
			// prefix is empty, so every box shows. Hidden boxes are also disabled; a box that shows
			// again is enabled as the tag cap allows.
			if (content.length() >= 4) {
				// The segment after the last separator is the filter, so "spicy,sw" gives "sw".
				// Text with no separator uses the whole text, because lastIndexOf returns -1.
				content = content.substring(
						content.lastIndexOf(CommentActivity.this.separator) + 1)
						.trim();
			} else {
				content = "";
			}
			for (Object o : CommentActivity.this.tagBoxes) {
				CheckBox cb = (CheckBox) o;
				String tag = cb.getText().toString();

				if (tag.startsWith(content)) {
					cb.setVisibility(View.VISIBLE);
					// A shown box is enabled if it is checked or while fewer than maxTagCount tags
					// are selected.
					cb.setEnabled(cb.isChecked() || selectedTags.size() < maxTagCount);
				} else {
					cb.setVisibility(View.GONE);
					cb.setEnabled(false);
				}

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	/**
	 * Created at field initialization so it exists before onCreate attaches it to each tag box.
	 */
	View.OnClickListener tagClickListener = new CommentTagClickListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.startStatistics(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.stopStatistics(this);
	}
}
