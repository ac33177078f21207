/*
 * Shows the phone's contacts as an indexed list, marks which of them have joined according to a
 * friend list, and lets the user bind or change a phone number. onCreate builds the header, the
 * list and a floating letter overlay, then either asks for a number in a dialog or starts loading.
 * queryContacts starts an asynchronous contacts query and then the friend-loading task. mergeList
 * folds friends into contactsByName and contactList, and showList puts the rows into a new
 * adapter. syncBindNumber uploads bindNumber only when its MD5 differs from the stored digest.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.dialog.ContactEntry;
import com.beldavio.food.list.adapter.FriendsAdapter;
import com.beldavio.food.list.adapter.InviteItem;
import com.beldavio.food.model.Consent;
import com.beldavio.food.task.SaveFavouritesTask;
import com.beldavio.food.task.SaveKeyValueTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.ContactComparator;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.Md5Hasher;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactsActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	TextView letterOverlay;// 对话框首字母textview
	Handler handler;
	ContactsHideHintRunnable scrollListener;
	private WindowManager windowManager;// 设置对话框
	MyLetterListView letterListView;
	private View headerView;
	private Button bindNumberButton;
	// 加载progress Dialog
	LoadingDialog progressHelper;
	ListView listView;
	// 取所有联系人的姓名、电话号码列表
	HashMap contactsByName = new HashMap<>();

	/**
	 * Replaced by a new adapter on each showList call.
	 */
	FriendsAdapter friendsAdapter;

	/**
	 * mergeList appends placeholder rows to this list, sorts it in place and returns it as the
	 * merged result.
	 */
	List contactList;

	/**
	 * Holds the same list object as LeheApplication.shakedFriends, so changes made through either
	 * reference are seen by both.
	 */
	ArrayList friendList;

	private Button backButton;
	private TextView titleView;
	private Button honorButton;

	private SaveFavouritesTask loadFriendsTask;
	boolean loading = false;
	/**
	 * Cleared by loadFriends each time a new friend-loading task starts.
	 */
	boolean friendsLoadPending = false;
	/** 绑定的号码,绑定后需要同步一下 */
	String bindNumber = "";

	private View contactLayout;
	private AsyncQueryHandler contactsQueryHandler;

	SaveKeyValueTask bindNumberTask;
	
	/**
	 * Set as a side effect of md5Changed and read by syncBindNumber right after, so the digest
	 * sent is the one just compared.
	 */
	String newMd5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts);
		progressHelper = new LoadingDialog(this);
		if (LeheApplication.filterParams.getCateEnabled())
			LeheApplication.filterParams.setCateEnabled(false);

		// Each single call on the synchronized wrapper locks on it, but iterating over it still
		// needs a synchronized block on the list.
		contactList = Collections.synchronizedList(new ArrayList());
		friendList = LeheApplication.shakedFriends;

		backButton = (Button) findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new ContactsBackClickListener(this));

		titleView = (TextView) findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.header_title_invite_contact);

		honorButton = (Button) findViewById(R.id.butnRight);
		honorButton.setVisibility(View.VISIBLE);
		honorButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.header_honor, 0, 0);
		honorButton.setText(R.string.header_butn_dignity);
		honorButton.setOnClickListener(this);

		// Failures while building the list, index or overlay are only logged, so the screen still
		// opens. The inner try lets the index and overlay be set up even when the header fails.
		try {
			listView = (ListView) findViewById(R.id.listView);
			listView.setOnItemClickListener(this);
			try {
				headerView = LayoutInflater.from(this).inflate(
						R.layout.contacts_head, null);
				bindNumberButton = (Button) headerView
						.findViewById(R.id.butnBindNumber);
				bindNumberButton.setOnClickListener(this);
				// The header is added here, before showList sets an adapter, because older
				// platform versions reject headers added after setAdapter.
				listView.addHeaderView(headerView);
				updateBindHint();
			} catch (Exception e) {
				e.printStackTrace();
			}
			letterListView = (MyLetterListView) findViewById(R.id.letterListView);
			letterListView.setOnTouchingLetterChangedListener(new ContactsIndexListener(this, (byte) 0));

			handler = new Handler();
			scrollListener = new ContactsHideHintRunnable(this, (byte) 0);
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// The overlay is a separate window that cannot take focus or touches, so it floats
			// over the list without stealing input from the letter index.
			if (windowManager != null) {
				letterOverlay = (TextView) LayoutInflater.from(this).inflate(
						R.layout.overlay, null);
				letterOverlay.setVisibility(View.INVISIBLE);
				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				// The overlay window belongs to the WindowManager, not the layout, so onDestroy
				// must remove it explicitly.
				windowManager.addView(letterOverlay, lp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		contactLayout = findViewById(R.id.layoutContact);

		// 需要绑定电话号码
		if (LeheApplication.currentUser != null
				&& TextUtils.isEmpty(LeheApplication.currentUser.phone)) {
			contactLayout.setVisibility(View.GONE);
			showBindDialog(ContactsDialogType.Init);
		} else {
			queryContacts();
		}
	}

	@Override
	protected void onDestroy() {
		// Errors from removeView are ignored, for example when the overlay was never added because
		// setup failed.
		if (windowManager != null) {
			try {
				windowManager.removeView(letterOverlay);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, yet the event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The header's bind button and the honor button both open the same Update dialog; they
		// differ only in the analytics event they log.
		if (v.getId() == R.id.butnBindNumber) {
			Analytics.getInstance().onEvent("CONTACT_BINDNUM", null);
			showBindDialog(ContactsDialogType.Update);
		} else if (v.getId() == R.id.butnRight) {
			Analytics.getInstance().onEvent("CONTACT_HONOR", null);
			showBindDialog(ContactsDialogType.Update);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView, int index,
			long response) {
		// Only rows tagged with an InviteItem whose join_status is STATUS_TWO and whose uuid is
		// non-empty open a profile. The header and all other rows do nothing.
		if (itemView.getTag() instanceof InviteItem) {
			InviteItem food = (InviteItem) itemView.getTag();
			// 点击用户
			if (Consent.STATUS_TWO.equals(food.values
					.getAsString("join_status"))) {
				if (food.values != null) {
					if (!TextUtils.isEmpty(food.values
							.getAsString("uuid")))
						ActivityLauncher.openProfileOther(this,
								food.values.getAsString("uuid"),
								null, null);
				}
			}
		}
	}

	protected void onResume() {
		StatisticsManager.stopStatistics(this);
		super.onResume();
	}

	protected void onPause() {
		StatisticsManager.startStatistics(this);
		super.onPause();

	}

	/**
	 * Assumes LeheApplication.currentUser is non-null. onCreate tolerates a null user, but this method
	 * would throw on one.
	 */
	final void updateBindHint() {
		if (TextUtils.isEmpty(LeheApplication.currentUser.phone))
			bindNumberButton.setText(R.string.contacts_number_bind_hint);
		else
			bindNumberButton.setText(getString(
					R.string.contacts_number_bind, LeheApplication.currentUser.phone));
	}

	/** 绑定手机号码或更改电话号码 */
	private void showBindDialog(ContactsDialogType type) {
		// Prefills the user's phone, or LeheApplication.defaultPhone when that is empty. A null or
		// the literal text "null" becomes an empty field.
		String number;
		if (!TextUtils.isEmpty(LeheApplication.currentUser.phone))
			number = LeheApplication.currentUser.phone;
		else
			number = LeheApplication.defaultPhone;
		if (number == null || number.equalsIgnoreCase("null"))
			number = "";
		ContactEntry dialog = new ContactEntry(this);
		// Init and Update differ only in title and subtitle; both use numeric input prefilled with
		// the number chosen above.
		if (type == ContactsDialogType.Init) {
			dialog.setTitle(R.string.contacts_number_bind_title_input);
			dialog.setSubtitleRes(R.string.contacts_number_bind_title_init);
		} else {
			dialog.setTitle(R.string.contacts_number_bind_title_update);
			dialog.setSubtitleRes(R.string.contacts_number_bind_hint);
		}
		dialog.setNumericInput();
		dialog.setHintRes(R.string.coupon_tel_hint);
		dialog.setInputText(number);
		dialog.setConfirmListener(new ContactsBindDialogListener(this, dialog));
		// The cancel listener gets the dialog type, so it knows whether the Init or the Update
		// dialog was dismissed.
		dialog.setCancelListener(new ContactsFinishDialogListener(this, type));
		dialog.show();
	}

	final void queryContacts() {
		try {
			contactLayout.setVisibility(View.VISIBLE);
			// On any exception the catch below dismisses this loading dialog.
			progressHelper.showDialogRes(R.string.loading);
			loading = false;
			contactsQueryHandler = new ContactsQueryHandler(this,
					getContentResolver());
			// 开始查询.有了这一行.回调onQueryComplete就能获得数据了
			Uri uri = Uri.parse("content://com.android.contacts/data/phones");
			String[] projection;
			String asc;
			// API 8 and later sort by SORT_KEY_PRIMARY. Older versions sort by display name and
			// repeat DISPLAY_NAME as the fourth column, so the projection always has four columns.
			if (Build.VERSION.SDK_INT > 7) {
				projection = new String[] { ContactsContract.Contacts._ID,
						Phone.DISPLAY_NAME, Phone.NUMBER,
						ContactsContract.Contacts.SORT_KEY_PRIMARY };
				// 首字母排序
				asc = ContactsContract.Contacts.SORT_KEY_PRIMARY
						+ " COLLATE LOCALIZED asc";
			} else {
				projection = new String[] { ContactsContract.Contacts._ID,
						Phone.DISPLAY_NAME, Phone.NUMBER,
						Phone.DISPLAY_NAME };
				asc = Phone.DISPLAY_NAME + " COLLATE LOCALIZED asc";
			}

			contactsQueryHandler
					.startQuery(0, null, uri, projection, null, null, asc);
			// The friend task starts straight after the query is issued, so both loads run at the
			// same time.
			loadFriends();
		} catch (Exception e) {
			e.printStackTrace();
			progressHelper.dismissDialog();
		}
	}

	/**
	 * Returns true when the MD5 of newContent differs from the digest kept in
	 * filterParams.getCityName(). A null stored value also counts as changed. Any exception is
	 * logged and returns false.
	 */
	final boolean md5Changed(String newContent) {
		boolean changed = false;
		try {
			newMd5 = Md5Hasher.getInstance().digest(newContent);
			String oldMd5 = LeheApplication.filterParams.getCityName();
			AppUtils.logDebug("LEHE_FOOD", "old md5:" + oldMd5);	
			AppUtils.logDebug("LEHE_FOOD", "new md5:" + newMd5);
			if (!newMd5.equals(oldMd5)) {
				changed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changed;
	}

	/**
	 * Each call builds and runs a new SaveFavouritesTask, whose result goes to
	 * ContactsLoadCallback.
	 */
	final void loadFriends() {
		friendsLoadPending = false;
		loadFriendsTask = new SaveFavouritesTask(this,
				new ContactsLoadCallback(this, (byte) 0));
		TaskExecutor.executeTask(loadFriendsTask, new Object[0]);
	}

	/** 把半角逗号、分号换成全角 */
	static String escapeSeparators(String s) {
		// Null or empty input is returned unchanged; "a,b;c" becomes "a，b；c".
		return !TextUtils.isEmpty(s) ? s.replaceAll(",", "\uff0c").replaceAll(
				";", "\uff1b") : s;
	}

	/** 把好友的加入状态合并到联系人列表 */
	static List mergeList(ContactsActivity activity, List contacts,
			ArrayList friends) {
		// Friends are matched to contacts by their trimmed name. A match gets join_status
		// STATUS_TWO and the friend's uuid. The not-joined placeholder is added once as its own
		// row, and every other friend is ignored. Each friend must have non-null "name" and
		// "uuid", or trim throws.
		int size = friends.size();
		for (int i = 0; i < size; i++) {
			ContentValues friend = (ContentValues) friends.get(i);
			String name = friend.getAsString("name").trim();
			String uuid = friend.getAsString("uuid").trim();
			// Once a placeholder has been put into the map, later friends with the same name land
			// in this branch, where the inner check skips them, so no duplicate placeholder rows
			// appear.
			if (activity.contactsByName.containsKey(name)) {
				if (!name.equals(activity
						.getString(R.string.friend_joined_no))) {
					ContentValues contact = (ContentValues) activity.contactsByName
							.get(name);
					contact.put("join_status", Consent.STATUS_TWO);
					contact.put("uuid", uuid);
				}
			} else if (name.equals(activity
					.getString(R.string.friend_joined_no))) {
				activity.contactsByName.put(name, friend);
				activity.contactList.add(friend);
			}
		}
		// The list is re-sorted after placeholders are appended, so the new rows take their place
		// in ContactComparator order.
		Collections.sort(activity.contactList, new ContactComparator());
		// The contacts argument is used only in this log line; the merge itself works on
		// activity.contactList.
		AppUtils.logDebug("LEHE_FOOD", String.format(
				"mergeList contacts size=%s friends size=%s",
				Integer.valueOf(contacts.size()),
				Integer.valueOf(friends.size())));
		return activity.contactList;
	}

	static void showList(ContactsActivity activity, List list) {
		try {
			activity.friendsAdapter = new FriendsAdapter(activity, activity,
					list);
			activity.listView.setAdapter(activity.friendsAdapter);
			// The letter index is shown only for a non-empty list; for an empty one its visibility
			// stays unchanged.
			if (list.size() > 0) {
				activity.letterListView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 内容有变化时同步绑定的号码 */
	static void syncBindNumber(ContactsActivity activity) {
		// Nothing happens when no number is bound or its digest is unchanged. Otherwise
		// SaveKeyValueTask gets the new digest and the number, in that order.
		if (!TextUtils.isEmpty(activity.bindNumber)
				&& activity.md5Changed(activity.bindNumber)) {
			activity.bindNumberTask = new SaveKeyValueTask(activity,
					new ContactsBindCallback(activity, (byte) 0));
			TaskExecutor.executeTask(activity.bindNumberTask, new String[] {
					activity.newMd5, activity.bindNumber });
		}
	}

	/**
	 * Builds the placeholder row: both its name and its sort key are the friend_joined_no text, it
	 * has an empty uuid, and its status is STATUS_TWO_NO. mergeList recognises a friend as a
	 * placeholder by that same name.
	 */
	static ContentValues createNotJoinedEntry(ContactsActivity activity) {
		ContentValues values = new ContentValues();
		values.put("name", activity.getString(R.string.friend_joined_no));
		values.put("sort_key", activity.getString(R.string.friend_joined_no));
		values.put("join_status", Consent.STATUS_TWO_NO);
		values.put("uuid", "");
		return values;
	}
}
