/*
 * Lets the user correct a vendor's phone and traffic text and submit them. onCreate prefills the
 * phone field from the vendor's address and the traffic field from its city name, and wires a
 * clear button and a focus listener for each field. submitReport normalizes the phone, trims the
 * traffic text and queues a RecordSaveTask with the parameters 3, vendor name, phone, traffic and
 * an empty string.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.task.RecordSaveTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.StatisticsManager;

import java.io.Serializable;

public class ReportOtherActivity extends Activity {
	private Button backButton;
	private TextView titleView;
	private Button submitButton;

	com.beldavio.food.model.Food vendor;
	EditText telEdit;
	EditText trafficEdit;
	private View clearTelButton;
	private View clearTrafficButton;

	/**
	 * The success toast and finish follow right after the task is queued, without waiting for its
	 * result. Any exception, such as a missing vendor, leaves the form open with no message.
	 */
	static void submitReport(ReportOtherActivity activity) {
		try {
			String tel = com.beldavio.food.util.PhoneUtils.normalizePhone(activity.telEdit.getText().toString());
			String traffic = activity.trafficEdit.getText().toString().trim();
			TaskExecutor.executeTask(new RecordSaveTask(activity),
					new Serializable[] { Integer.valueOf(3), activity.vendor.getName(), tel, traffic, "" });
			com.beldavio.food.util.AppUtils.showToast(activity, R.string.report_succeed);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_other);

		// Any failure here finishes the activity, such as a missing EXTRA_VENDOR making getAddress
		// throw. The header setup below still runs, because finish does not end onCreate.
		try {
			vendor = (com.beldavio.food.model.Food) getIntent().getSerializableExtra(
					"EXTRA_VENDOR");
			telEdit = (EditText) findViewById(R.id.etTel);
			trafficEdit = (EditText) findViewById(R.id.etTraffic);

			clearTelButton = findViewById(R.id.ivClearTel);
			clearTrafficButton = findViewById(R.id.ivClearTraffic);

			clearTelButton.setOnClickListener(new ReportOtherClearTitleClickListener(this));
			clearTrafficButton.setOnClickListener(new ReportOtherClearContentClickListener(this));

			telEdit.setOnFocusChangeListener(new ReportOtherTitleFocusListener(this));
			trafficEdit.setOnFocusChangeListener(new ReportOtherContentFocusListener(this));

			// The address is copied into the phone field unless it is empty or equals the literal
			// placeholder compared here.
			if (!TextUtils.isEmpty(vendor.getAddress())
					&& !vendor.getAddress().equals("无")) {
				telEdit.setText(vendor.getAddress());
			}
			trafficEdit.setText(vendor.getCityName());
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

		backButton = (Button) findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new ReportOtherFinishClickListener(this));
		submitButton = (Button) findViewById(R.id.butnRight);
		submitButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.header_send, 0, 0);

		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.header_butn_submit);
		submitButton.setOnClickListener(new ReportOtherSubmitClickListener(this));
		titleView = (TextView) findViewById(R.id.mainTitle);
		titleView.setText(R.string.header_title_report_other);
	}

	@Override
	protected void onPause() {
		StatisticsManager.startStatistics(ReportOtherActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatisticsManager.stopStatistics(ReportOtherActivity.this);
		super.onResume();
	}
}
