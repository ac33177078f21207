/*
 * Drives a profile screen whose content area switches between five tabs: invite friends,
 * favourites, message list, orders and coupons. handleIntent reads the mode (own or other user),
 * the user id and the display data, and onCreate builds the header, tab buttons, message list and
 * two WebViews from them. onResume then clicks one tab once per delivered intent, picked by the
 * pending message type. Badge counters live in static SearchCondition fields that each tab resets
 * to zero when clicked. Message-load callbacks are handed to taskRunner.postAfterMinShow, and the
 * unread-message panel is hidden by a delayed runnable on handler.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.EditMode;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.dialog.ActionPopupWindow;
import com.beldavio.food.dialog.AddFriendDialog;
import com.beldavio.food.dialog.ContactEntry;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.FavorAdapter;
import com.beldavio.food.list.adapter.MessageAdapter;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.ImageUploader;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TabType;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.views.SlidingPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 我
 *
 */
public class ProfileActivity extends NotifyBaseActivity implements View.OnClickListener, LoadCallback {
    /**
     * Starts as MY; handleIntent overwrites it from the intent extra, falls back to MY when that
     * extra is absent, and switches to OTHER when a uuid comes from the data URI.
     */
    ProfileMode profileType = ProfileMode.MY;
    /**
     * Replaced by handleIntent, where getStringExtra can leave it null; MessageAdapter and
     * refreshMessages receive whatever value it holds after onCreate's handleIntent call.
     */
    private String userId = "";
    String avatarUrl = null;
    String nickname = null;
    WebView orderWebView = null;
    WebView couponWebView = null;
    /**
     * Reset to false by every handleIntent call and set true by onResume after it auto-selects a
     * tab, so auto-selection runs once per intent.
     */
    private boolean handledIntent = false;
    /**
     * -1 when the intent carries no EXTRA_PROFILE_MSG; onResume maps 14 and 15 to specific tabs
     * and everything else to messages.
     */
    private int pendingMsgType;
    View.OnClickListener tabClickListener = new ProfileAvatarMenuListener(this);
    ActionPopupWindow popupHelper;
    private Handler handler = new Handler();
    /**
     * Posted 10 seconds after the unread panel opens; removed before each repost and when the
     * panel text is tapped, so only one pending hide exists.
     */
    private Runnable hideTipRunnable = new ProfileUiPostRunnable(this);
    RequestCallback pushListener = new ProfileNicknameCallback(this);

    // UI

    private Button leftButton;
    ImageView avatarView;
    TextView titleView;

    private RadioButton msgButton;
    private RadioButton inviteButton;
    private RadioButton favorButton;
    private RadioButton orderButton;
    private RadioButton couponButton;
    private View inviteLayout;
    private View favorLayout;
    private View headerView;
    View noMessageLayout;
    private TextView noMessageText1;
    private TextView noMessageText2;
    private TextView noVendorText;
    private ListView vendorList;
    private FavorAdapter vendorAdapter;
    private View vendorLine;
    SlidingPanel messagePanel;
    private TextView messageTextView;
    MoreListView messageList;

    MessageAdapter messageAdapter; //消息适配器

    //UI Helper
    LoadingDialog taskRunner2 = new LoadingDialog(this);

    Handler bridgeHandler = null;
    /**
     * True right after loadTabUrl and cleared by onOrderPageStarted; couponLoaded works the same
     * way for the coupon view.
     */
    boolean orderLoaded = true;
    boolean couponLoaded = true;
    String tempUrl;
    String tempTitle;
    String tempName;
    /**
     * Camera target for the avatar photo; saved in onSaveInstanceState and restored in
     * onRestoreInstanceState so onActivityResult can still reach it after the activity is
     * recreated.
     */
    File avatarFile;
    LoadingDialog taskRunner;

    /**
     * Returns true only when the view is non-null, visible and has history, in which case it also
     * navigates back; a hidden or null view always yields false.
     */
    private static Boolean goBackIfPossible(WebView mWebView) {
        boolean goback = false;
        if (mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                goback = true;
            } else {
                goback = false;
            }
        }
        return goback;
    }

    /**
     * Only shows the badge for a positive count; zero or negative leaves the view's visibility as
     * the layout set it.
     */
    private static void showCount(int cnt, TextView tipView) {
        if (cnt > 0) {
            tipView.setText(TextFormatUtils.formatBadgeNumber(cnt));
            tipView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null intent leaves every field unchanged. Extras are read first; the data URI is consulted
     * only when no user id extra was given, e.g. an intent with data ?uuid=abc and no
     * EXTRA_PROFILE_FUUID ends with userId "abc" and mode OTHER.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            pendingMsgType = intent.getIntExtra("EXTRA_PROFILE_MSG", -1);
            handledIntent = false;

            profileType = (ProfileMode) intent.getSerializableExtra("EXTRA_PROFILE_TYPE");
            if (profileType == null) {
                profileType = ProfileMode.MY;
            }
            userId = intent.getStringExtra("EXTRA_PROFILE_FUUID");
            avatarUrl = intent.getStringExtra("EXTRA_PROFILE_AVATAR");
            nickname = intent.getStringExtra("EXTRA_PROFILE_NICK");

            // Uri.getQueryParameter throws for non-hierarchical URIs, so the lookup is wrapped and
            // a failure keeps the extras' values.
            try {
                if (TextUtils.isEmpty(userId)) {
                    Uri dataUri = intent.getData();
                    if (dataUri != null) {
                        String id = dataUri.getQueryParameter("uuid");
                        if (!TextUtils.isEmpty(id)) {
                            userId = id;
                            profileType = ProfileMode.OTHER;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unchecks all five tab buttons and hides all six content views before showing the chosen
     * pair, so exactly one panel is visible when tab is one of those six views.
     */
    private void selectTab(View tab, RadioButton button) {
        ((RadioButton) findViewById(R.id.butnInvite)).setChecked(false);
        ((RadioButton) findViewById(R.id.butnFavor)).setChecked(false);
        ((RadioButton) findViewById(R.id.butnMsgCenter)).setChecked(false);
        ((RadioButton) findViewById(R.id.butnMyOrder)).setChecked(false);
        ((RadioButton) findViewById(R.id.butnCoupon)).setChecked(false);
        button.setChecked(true);

        findViewById(R.id.layoutNoMessage).setVisibility(View.GONE);
        findViewById(R.id.orderwebview).setVisibility(View.GONE);
        findViewById(R.id.couponwebview).setVisibility(View.GONE);
        findViewById(R.id.listView).setVisibility(View.GONE);
        findViewById(R.id.favor).setVisibility(View.GONE);
        findViewById(R.id.invite).setVisibility(View.GONE);

        tab.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the field and is compared by identity to choose which loaded flag to
     * set. The uuid is appended with "&", so the URL resource must already hold a query, e.g.
     * "…/order?a=1" becomes "…/order?a=1&uuid=<LeheApplication.uuid>".
     */
    private void loadTabUrl(WebView orderWebView, String url) {
        if (orderWebView == couponWebView)
            couponLoaded = true;
        else if (orderWebView == this.orderWebView)
            orderLoaded = true;
        orderWebView.loadUrl(url + "&uuid=" + LeheApplication.uuid);
    }

    /**
     * For OTHER the title and photo come from the intent's nickname and avatarUrl, and the avatar
     * gets a tap handler only when avatarUrl is non-empty. Otherwise the photo is loaded from
     * currentUser.email, the title is set from currentUser.address only when non-empty, and the
     * avatar always gets a menu handler.
     */
    void updateHeader(ProfileMode profileType) {
        if (profileType == ProfileMode.OTHER) {
            titleView.setText(nickname);
            ImageOptions.loadMyPhoto(avatarUrl, avatarView);
            if (!TextUtils.isEmpty(avatarUrl))
                avatarView.setOnClickListener(new ProfileSaveClickListener(this));
        } else {
            ImageOptions.loadMyPhoto(LeheApplication.currentUser.email, avatarView);
            if (!TextUtils.isEmpty(LeheApplication.currentUser.address)) {

                titleView.setText(LeheApplication.currentUser.address);
            }
            avatarView.setOnClickListener(new ProfileMenuClickListener(this, (byte) 0));
        }
    }

    /**
     * With left true the strip scrolls to display width minus the button width, e.g. 720 − 160 =
     * 560 px; a null button means no scroll. With left false it returns to x = 0.
     */
    private void scrollToView(Boolean left, View buttView) {
        HorizontalScrollView scroller = (HorizontalScrollView) findViewById(R.id.horiScroll);
        if (left) {
            if (buttView != null) {
                int x = getWindowManager().getDefaultDisplay().getWidth() - buttView.getWidth();
                scroller.smoothScrollTo(x, 0);
            }
        } else {

            scroller.smoothScrollTo(0, 0);
        }

    }

    private void setVendorLineVisibility(int visibility) {
        vendorLine.setVisibility(visibility);
    }

    private void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The SDK string is parsed as an int; from API 11 the on-screen zoom buttons are hidden
        // while pinch zoom stays enabled.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
            webView.getSettings().setDisplayZoomControls(false);
        }

        webView.setWebChromeClient(new ProfileChromeClient(this));

        webView.setDownloadListener(new ProfileDownloadListener(this));

        webView.setWebViewClient(new ProfileWebViewClient(this));
    }

    /**
     * Items are cleared and the list reset before refresh so the new results replace the old ones
     * instead of being appended.
     */
    private void refreshMessages() {
        messageAdapter.clearItems();
        messageList.prepareForLoadMore();
        messageAdapter.refresh(userId);
    }

    // Asks for a new nickname, prefilled with the current one
    static void showNicknameDialog(ProfileActivity activity) {
        String currentNick = LeheApplication.currentUser.address;
        // A missing address or the literal text "null", in any letter case, gives an empty
        // prefill.
        String text = TextUtils.isEmpty(currentNick) || currentNick.equalsIgnoreCase("null") ? "" : currentNick;
        ContactEntry dialog = new ContactEntry(activity);
        dialog.setTitle(R.string.profile_nickname_dialog_message);
        dialog.setHintRes(R.string.profile_nickname_dialog_hint);
        dialog.setInputText(text);
        dialog.setConfirmListener(new ProfileNicknameDialogListener(activity, dialog));
        dialog.show();
    }

    static void inviteWeiboFriends(ProfileActivity activity) {
        // Passes no content arguments, only the friend scene and the Weibo target.
        activity.shareHelper.shareTo(activity, ShareScene.Friend, ShareType.Weibo, null, null, null);
    }

    static void inviteTencentFriends(ProfileActivity activity) {
        activity.shareHelper.shareTo(activity, ShareScene.Friend, ShareType.Tencent, null, null, null);
    }

    // The loading dialog shows for the first page start after loadTabUrl only
    static void onCouponPageStarted(ProfileActivity activity) {
        activity.couponLoaded = false;
    }

    /**
     * Counterpart of onCouponPageStarted for the order view.
     */
    static void onOrderPageStarted(ProfileActivity activity) {
        activity.orderLoaded = false;
    }

    /**
     * The divider line is shown only for a non-empty list; the adapter is given the list even when
     * it is null or empty.
     */
    public final void loadFavorites(int i) {
        ArrayList vendors = LeheApplication.getVendorsByType(i);
        if (vendors != null && vendors.size() > 0)
            setVendorLineVisibility(View.VISIBLE);
        else
            setVendorLineVisibility(View.GONE);
        vendorAdapter.setItems(vendors);
        vendorAdapter.notifyDataSetChanged();
    }

    // -- Unread messages

    @Override
    protected final void setupShakerCount(SearchCondition updated) {
        // The price-level value is shown as the unread count, e.g. 3 puts 3 into the notice text,
        // opens the panel and reschedules the hide for 10 s later. Any pending hide is removed
        // first, so repeated notices extend the timer; counts of zero or less do nothing.
        if (updated.getPriceLevel() > 0) {

            messageTextView.setText(getString(R.string.notice_msg_notify, updated.getPriceLevel()));
            messagePanel.open();
            handler.removeCallbacks(hideTipRunnable);
            handler.postDelayed(hideTipRunnable, 10000);
        }
    }

    // -- Load messages
    @Override
    public final void onLoad(String uuid, LoadMode loadMode) {
        // The load is deferred through taskRunner so it runs after the dialog's minimum display,
        // carrying the mode and uuid.
        taskRunner
                .postAfterMinShow(new ProfileLoadRunnable(this, loadMode, uuid));
    }

    @Override
    public final void onLoadSuccess(Collection nextMessages) {
        taskRunner.postAfterMinShow(new ProfileLoadCompleteRunnable(this,
                nextMessages));
    }

    @Override
    public final void onLoadMore(Collection moreMessages) {
        taskRunner.postAfterMinShow(
                new ProfileAppendRunnable(this, moreMessages));
    }

    /**
     * SHOW flips to EDIT and any other mode flips to SHOW. vendorAdapter is created only in the
     * favourites branch of onClick, so this expects that tab to have been opened.
     */
    public final void toggleEditMode() {
        if (vendorAdapter.getMode() == EditMode.SHOW)
            vendorAdapter.setMode(EditMode.EDIT);
        else
            vendorAdapter.setMode(EditMode.SHOW);
        vendorAdapter.notifyDataSetChanged();
    }

    // -- Implements

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logDebug("FOOD_APP", "onActivityResult");
        // The upload helper gets avatarFile, which may come from restored state, before super
        // runs; resultCode is not passed to it.
        ImageUploader.onPhotoResult(this, requestCode, data, CameraEntry.AVATAR, avatarFile, null, null);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The order view is tried before the coupon view, and only a visible one with history
        // consumes Back. The activity closes only when neither does, and the back animation is
        // applied only in MY mode.
        if (!goBackIfPossible(orderWebView) && !goBackIfPossible(couponWebView)) {
            super.onBackPressed();
            if (ProfileMode.MY == profileType) {
                overridePendingTransition(
                        R.anim.back_incoming,
                        R.anim.back_outgoing);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each click clears the invite badge counter, hides its tip and attaches fresh listeners
        // to the three invite entries.
        if (v.getId() == R.id.butnInvite) {                            //邀请朋友
            scrollToView(true, inviteButton);
            findViewById(R.id.inviteTip).setVisibility(View.INVISIBLE);
            SearchCondition.OPTION_TWO = 0;
            Analytics.getInstance().onEvent("PROFILE_FRIEND", null);
            inviteLayout = findViewById(R.id.invite);
            selectTab(inviteLayout, inviteButton);
            findViewById(R.id.com_invite_title).setVisibility(View.GONE);
            findViewById(R.id.tvInviteWeibo).setOnClickListener(new ProfileOrderClickListener(this));
            findViewById(R.id.tvInviteQQ).setOnClickListener(new ProfileCouponClickListener(this));
            findViewById(R.id.tvInviteContact).setOnClickListener(new ProfileShareClickListener(this));
        } else if (v.getId() == R.id.butnFavor) {
            SearchCondition.OPTION_NINE = 0;
            findViewById(R.id.favorTip).setVisibility(View.INVISIBLE);
            Analytics.getInstance().onEvent("PROFILE_FAVOURITE", null);
            favorLayout = findViewById(R.id.favor);
            selectTab(favorLayout, favorButton);
            findViewById(R.id.history_layoutTitle).setVisibility(View.GONE);
            View layoutEmpty = findViewById(R.id.layoutNoVendor);
            // Stored for setVendorLineVisibility and loadFavorites, which use it after this tab
            // has been opened.
            vendorLine = findViewById(R.id.history_vendorLine);

            // A new adapter is built from LeheApplication.favouriteFoods on every click, and the
            // edit state resets with it. The empty-text is only made visible here, never hidden
            // again.
            noVendorText = (TextView) layoutEmpty.findViewById(R.id.tvNoMessage1);
            noVendorText.setText(R.string.no_favourite_vendor);

            vendorList = (ListView) findViewById(R.id.listViewVendor);
            vendorAdapter = new FavorAdapter(this, false);
            vendorAdapter.sharing = false;
            vendorAdapter.setItems(LeheApplication.favouriteFoods);
            // A null or empty favourites list shows the empty text and hides the divider.
            if (LeheApplication.favouriteFoods == null || LeheApplication.favouriteFoods.size() <= 0) {
                noVendorText.setVisibility(View.VISIBLE);
                setVendorLineVisibility(View.GONE);
            }
            vendorList.setAdapter(vendorAdapter);
        } else if (v.getId() == R.id.tvProfileMessage) {
            // Tapping the unread notice cancels its pending hide, closes the panel and switches to
            // a freshly loaded message list.
            Analytics.getInstance().onEvent("PROFILE_MESSAGE", null);
            handler.removeCallbacks(hideTipRunnable);
            messagePanel.close();
            findViewById(R.id.msgCenterTip).setVisibility(View.INVISIBLE);
            selectTab(messageList, msgButton);
            refreshMessages();
        } else if (v.getId() == R.id.butnMsgCenter) {
            // Opening the message tab scrolls the strip back to the start and reloads the list on
            // every click.
            scrollToView(false, null);
            findViewById(R.id.msgCenterTip).setVisibility(View.INVISIBLE);
            SearchCondition.OPTION_SIX = 0;
            selectTab(messageList, msgButton);
            refreshMessages();
        } else if (v.getId() == R.id.butnMyOrder) {
            findViewById(R.id.myOrderTip).setVisibility(View.INVISIBLE);
            SearchCondition.OPTION_SEVEN = 0;
            // Each click reloads the order URL, which also re-arms the loading flag.
            selectTab(orderWebView, orderButton);
            loadTabUrl(orderWebView, getString(R.string.url_profile_order));
        } else if (v.getId() == R.id.butnCoupon) {
            SearchCondition.OPTION_EIGHT = 0;
            findViewById(R.id.couponTip).setVisibility(View.INVISIBLE);
            selectTab(couponWebView, couponButton);
            loadTabUrl(couponWebView, getString(R.string.url_profile_coupon));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleIntent must run before updateHeader and the MessageAdapter constructor, since both
        // read profileType and userId.
        setContentView(R.layout.profile);

        taskRunner = new LoadingDialog(this);

        // - Handle data
        handleIntent(this.getIntent());

        // - Header
        leftButton = (Button) findViewById(R.id.butnLeft);
        leftButton.setVisibility(View.VISIBLE);
        Drawable drawable_back = this.getResources().getDrawable(R.drawable.header_back);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable_back, null, null);
        leftButton.setText(R.string.header_butn_back);
        leftButton.setOnClickListener(new ProfileBackClickListener(this));
        avatarView = (ImageView) findViewById(R.id.mainAvatar);
        titleView = (TextView) findViewById(R.id.subTitle);
        updateHeader(profileType);
        messageList = (MoreListView) findViewById(R.id.listView);
        // Kept invisible until the adapter is attached further down.
        messageList.setVisibility(View.INVISIBLE);

        // - Buttons

        inviteButton = (RadioButton) findViewById(R.id.butnInvite);
        favorButton = (RadioButton) findViewById(R.id.butnFavor);
        msgButton = (RadioButton) findViewById(R.id.butnMsgCenter);
        orderButton = (RadioButton) findViewById(R.id.butnMyOrder);
        couponButton = (RadioButton) findViewById(R.id.butnCoupon);

        inviteButton.setOnClickListener(this);
        favorButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);

        // Another user's profile hides the action area and skips the badges and the default
        // message-tab check.
        if (profileType == ProfileMode.OTHER) {
            findViewById(R.id.layoutAction).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layoutAction).setVisibility(View.VISIBLE);

            if (messageList.getHeaderViewsCount() > 0) {
                messageList.removeHeaderView(headerView);
            }

            // Notification count
            showCount(SearchCondition.OPTION_SIX, (TextView) findViewById(R.id.msgCenterTip));
            showCount(SearchCondition.OPTION_SEVEN, (TextView) findViewById(R.id.myOrderTip));
            showCount(SearchCondition.OPTION_EIGHT, (TextView) findViewById(R.id.couponTip));
            showCount(SearchCondition.OPTION_TWO, (TextView) findViewById(R.id.inviteTip));
            showCount(SearchCondition.OPTION_NINE, (TextView) findViewById(R.id.favorTip));

            msgButton.setChecked(true);
        }

        // The empty-message layout starts hidden with only its first line of text prepared.
        noMessageLayout = (LinearLayout) findViewById(R.id.layoutNoMessage);
        noMessageText1 = (TextView) noMessageLayout.findViewById(R.id.tvNoMessage1);
        noMessageText1.setVisibility(View.VISIBLE);
        noMessageText1.setText(R.string.no_profile_message1);
        noMessageText2 = (TextView) noMessageLayout.findViewById(R.id.tvNoMessage2);
        noMessageText2.setVisibility(View.GONE);
        noMessageLayout.setVisibility(View.GONE);

        // Built with the mode and user id resolved from the intent; a later onNewIntent does not
        // rebuild it.
        messageAdapter = new MessageAdapter(this, this, profileType, userId);

        messageList.setAdapter(messageAdapter);
        messageList.setVisibility(View.VISIBLE);
        messageAdapter.setListView(messageList);
        messageList.setLoadMoreListener(new ProfileRefreshListener(this));
        messageList.setOnItemClickListener(new ProfileItemClickListener(this));

        orderWebView = (WebView) findViewById(R.id.orderwebview);
        couponWebView = (WebView) findViewById(R.id.couponwebview);

        setupWebView(orderWebView);
        setupWebView(couponWebView);

        bridgeHandler = new ProfileHandler(this);

        messagePanel = (SlidingPanel) findViewById(R.id.spMessage);
        messageTextView = (TextView) findViewById(R.id.tvProfileMessage);
        messageTextView.setOnClickListener(this);

        // -- Rookie

        SharedPreferences preferences = getSharedPreferences(AppUtils.getRookiePrefsName(), MODE_PRIVATE);
        // The tip shows only when the stored count for the Profile tab is 0 and in MY mode, after
        // which AppUtils.incrementTabCount is called for that tab.
        boolean showRookieTips = preferences.getInt(TabType.Profile.name(), 0) == 0;
        if (showRookieTips && this.profileType == ProfileMode.MY) {
            final AddFriendDialog dialog = new AddFriendDialog(this, (byte) 0);
            dialog.setTitle(R.string.profile_add_friend_title);
            dialog.setDefaultConfirmText();
            dialog.setDefaultCancelText();
            dialog.setConfirmListener(new ProfileAddFriendClickListener(this));
            dialog.show();

            AppUtils.incrementTabCount(this, TabType.Profile);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the camera file before super so it is set before any result is delivered.
        avatarFile = (File) savedInstanceState.getSerializable("INSTANT_STATE_CAMERA_FILE");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("INSTANT_STATE_CAMERA_FILE", avatarFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The shaker receiver of NotifyBaseActivity is released here before super.onDestroy.
        if (shakerReceiver != null) {
            unregisterReceiver(shakerReceiver);
            shakerReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent; handleIntent clears handledIntent so
        // the following onResume selects a tab again.
        this.setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        // Shake handling is switched off while this screen is paused.
        ShakeActivity.resumeEnabled = false;
        super.onPause();

        StatisticsManager.startStatistics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatisticsManager.stopStatistics(this);
        try {
            AppUtils.logDebug("FOOD_APP", "LeheApplication.IMAGE_LOCAL_URL:" + LeheApplication.localImageUrl);
            // A pending local avatar is decoded with a 16 KB temp buffer, shown, and then cleared
            // so later resumes do not decode it again; decode errors are only logged.
            if (!TextUtils.isEmpty(LeheApplication.localImageUrl)) {

                BitmapFactory.Options mBitOp = new BitmapFactory.Options();
                mBitOp.inTempStorage = new byte[16 * 1024];
                Bitmap mBitmap = BitmapFactory.decodeFile(LeheApplication.localImageUrl, mBitOp);
                avatarView.setImageBitmap(mBitmap);
                LeheApplication.localImageUrl = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // performClick goes through onClick, e.g. pendingMsgType 15 opens coupons, 14 opens
        // orders, and -1 or any other value opens messages.
        if (!handledIntent) {
            if (pendingMsgType == 14)
                findViewById(R.id.butnMyOrder).performClick();
            else if (pendingMsgType == 15)
                findViewById(R.id.butnCoupon).performClick();
            else
                findViewById(R.id.butnMsgCenter).performClick();
            handledIntent = true;
        }
    }
}
