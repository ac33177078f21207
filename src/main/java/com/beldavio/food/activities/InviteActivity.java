/*
 * Invite screen offering three ways to invite people: Weibo, QQ and the device contacts. Each
 * option is a TextView that sends its clicks to this activity's onClick. onClick dispatches on the
 * view id, either to the shareHelper field from BaseActivity or to ActivityLauncher.openContacts.
 * The right header button gets an icon but stays invisible.
 */
package com.beldavio.food.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.food.BaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;
import com.beldavio.food.util.StatisticsManager;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
	private TextView weiboView, qqView, contactView;

	// Header
	private Button leftButton, rightButton;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);

		// Header
		leftButton = (Button) findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new InviteCloseListener(this));

		titleView = (TextView) findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.header_title_invite);

		rightButton = (Button) findViewById(R.id.butnRight);
		// INVISIBLE rather than GONE keeps the button's space in the header, and no click listener
		// is attached.
		rightButton.setVisibility(View.INVISIBLE);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.header_honor, 0, 0);

		// Initialize the parts
		weiboView = (TextView) findViewById(R.id.tvInviteWeibo);
		qqView = (TextView) findViewById(R.id.tvInviteQQ);
		contactView = (TextView) findViewById(R.id.tvInviteContact);
		weiboView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		contactView.setOnClickListener(this);
	}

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

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tvInviteWeibo) {
			// Both share calls use the Friend scene and pass null for the last three arguments;
			// only the share type differs.
			shareHelper.shareTo(this, ShareScene.Friend,
					ShareType.Weibo, null, null, null);
		} else if (view.getId() == R.id.tvInviteQQ) {
			shareHelper.shareTo(this, ShareScene.Friend,
					ShareType.Tencent, null, null, null);
		} else if (view.getId() == R.id.tvInviteContact) {
			// Contacts are opened through the launcher rather than shared.
			ActivityLauncher.openContacts(this);
		}
	}
}
