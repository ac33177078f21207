/*
 * Shows a paged list of the user's friends on the social network given by the EXTRA_SHARE_TYPE
 * extra. onCreate hides the list, opens a loading dialog and asks the adapter to refresh for that
 * type. The adapter reports back through onLoad, onLoadSuccess and onLoadMore, which close the
 * dialog, complete the list's refresh or load-more, and log any exception rather than letting it
 * through. A tapped row may open that friend's profile.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.FriendRowHolder;
import com.beldavio.food.list.adapter.WeiboFriendsAdapter;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.model.Consent;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.ShareType;
import com.beldavio.food.util.StatisticsManager;

import java.util.Collection;

public class SnsFriendActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadCallback {

    private TextView titleView;

    private Button backButton;

    private MoreListView listView;

    private WeiboFriendsAdapter friendAdapter;

    private ShareType shareType;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibofriends);

        // Any value other than ShareType.Weibo, null included, gets the Tencent title below.
        shareType = (ShareType) getIntent().getSerializableExtra("EXTRA_SHARE_TYPE");

        loadingDialog = new LoadingDialog(SnsFriendActivity.this);

        // back
        backButton = (Button) SnsFriendActivity.this.findViewById(R.id.butnLeft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.header_butn_back);
        // Back is handled by its own listener class and not by this activity's onClick.
        backButton.setOnClickListener(new SnsFriendBackClickListener(this));

        // title
        titleView = (TextView) SnsFriendActivity.this.findViewById(R.id.mainTitle);
        titleView.setVisibility(View.VISIBLE);

        if (shareType == ShareType.Weibo) {
            titleView.setText(R.string.friend_title_weibo);
        } else {
            titleView.setText(R.string.friend_title_tencent);
        }

        friendAdapter = new WeiboFriendsAdapter(SnsFriendActivity.this, this);
        listView = (MoreListView) findViewById(R.id.listView);
        // The page size is enlarged before the adapter is attached and the first refresh starts.
        listView.enlargePageSize();
        listView.setOnItemClickListener(this);
        listView.setAdapter(friendAdapter);
        // Hidden until a refresh returns at least one friend.
        listView.setVisibility(View.GONE);

        friendAdapter.setListView(listView);
        friendAdapter.clearItems();
        // Items are cleared and load-more reset before refresh, so the first page starts from an
        // empty list.
        listView.prepareForLoadMore();

        loadingDialog.showDialogRes(R.string.loading_friend_data);
        friendAdapter.refresh(shareType);

    }

    @Override
    public final void onLoad(String errMsg, LoadMode mode) {

        try {
            loadingDialog.dismissDialog();
            // A failed refresh and a failed load-more are reported to the list through different
            // calls. The list's visibility is not changed here.
            if (mode == LoadMode.REFRESH) {
                listView.onRefreshComplete(false, null, errMsg, null);
            } else {
                listView.onLoadMoreComplete(false, null, errMsg);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadSuccess(Collection c) {

        try {
            loadingDialog.dismissDialog();
            listView.onRefreshComplete(true, c, null, getString(R.string.pull_to_loadmore_nomore_search));
            // An empty result leaves the list hidden, and no other view is shown in its place.
            if (c != null && c.size() > 0) {
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public final void onLoadMore(Collection c) {
        try {
            // Each later page, even an empty one, makes the list visible.
            listView.onLoadMoreComplete(true, c, null);
            listView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppUtils.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.butnLeft) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View v, int position, long id) {

        // Only rows tagged with a FriendRowHolder respond. A profile opens only when the friend's
        // join status (Consent rule) equals Consent.STATUS_TWO. Consent holds the uid as status,
        // the avatar as flag and the name as mode.
        if (v.getTag() instanceof FriendRowHolder) {
            FriendRowHolder holder = (FriendRowHolder) v.getTag();
            // 状态匹配时打开该用户的主页
            if (Consent.STATUS_TWO.equals(holder.friend.getRule())) {
                ActivityLauncher.openProfileOther(SnsFriendActivity.this, holder.friend.getStatus(), holder.friend
                        .getFlag(), holder.friend.getMode());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // startStatistics runs on pause and stopStatistics on resume.
        StatisticsManager.startStatistics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.stopStatistics(this);
    }

}
