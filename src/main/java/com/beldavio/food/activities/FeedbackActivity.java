/*
 * Collects either general feedback text or a report about an order image, depending on the message
 * type and record passed in the launching intent. onCreate reads those extras, shows the matching
 * input area and title, and wires the header buttons. The right header button leads to the static
 * submit method. submit validates the visible fields, starts a background task and closes the
 * screen.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.food.MessageType;
import com.beldavio.food.R;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.task.FeedbackTask;
import com.beldavio.food.task.ReportImageTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DeviceInfoUtils;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextFormatUtils;

import java.io.Serializable;

public class FeedbackActivity extends Activity {

	/**
	 * Holds the feedback text; onCreate pre-fills it from the stored PREFERENCES_PARAMS_FEEDBACK
	 * parameter when that value is non-empty.
	 */
	EditText contentEdit;
	/**
	 * Contact and description fields of the image report; they are read only when the screen is
	 * not in feedback mode.
	 */
	EditText contactEdit, reportContentEdit;

	/**
	 * Record taken from the EXTRA_PHOTO_PICTURE extra; when it is null, submit does nothing in
	 * report mode.
	 */
	OrderRecord picture;

	// Header
	private Button leftButton, rightButton;
	private TextView titleView;

	/**
	 * onCreate replaces this default with the intent extra, so a launch without EXTRA_MESSAGE_TYPE
	 * leaves it null and the report layout is shown.
	 */
	MessageType messageType = MessageType.FEEDBACK;

	/**
	 * Sends the feedback, or the image report when not in feedback mode.
	 */
	static void submit(FeedbackActivity activity) {
		if (activity.messageType == MessageType.FEEDBACK) {
			String content = activity.contentEdit.getText().toString().trim();
			// Punctuation is stripped before the emptiness test, so input such as "..." counts as
			// empty and only a toast is shown.
			if (TextUtils.isEmpty(TextFormatUtils.stripPunctuation(content))) {
				AppUtils.showToast(activity, R.string.feedback_empty);
			} else {
				// The success toast is shown and the screen finishes right after the task is
				// queued, without waiting for it; any result goes to FeedbackCallback.
				AppUtils.showToast(activity, R.string.feedback_succeed);
				// The task receives two strings in this order: the trimmed text and the device
				// description.
				TaskExecutor.executeTask(new FeedbackTask(activity,
						new FeedbackCallback(activity, content)), new String[] {
						content, DeviceInfoUtils.getDeviceInfo(activity) });
				activity.finish();
			}
		} else if (activity.picture != null) {
			String contact = activity.contactEdit.getText().toString().trim();
			String reportContent = activity.reportContentEdit.getText()
					.toString().trim();
			// Contact is checked before the description, so with both empty only the contact
			// message appears.
			if (TextUtils.isEmpty(TextFormatUtils.stripPunctuation(contact))) {
				AppUtils.showToast(activity, R.string.image_report_contact_emp);
			} else if (TextUtils.isEmpty(TextFormatUtils.stripPunctuation(reportContent))) {
				AppUtils.showToast(activity, R.string.image_report_content_emp);
			} else {
				// The array carries the record's id and number, the constant 2, then contact and
				// description, in that order.
				TaskExecutor.executeTask(new ReportImageTask(activity),
						new Serializable[] { activity.picture.getOrderId(),
								activity.picture.getOrderNo(), 2, contact,
								reportContent });
				AppUtils.showToast(activity, R.string.image_report_succeed);
				activity.finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		messageType = (MessageType) getIntent().getSerializableExtra(
				"EXTRA_MESSAGE_TYPE");
		picture = (OrderRecord) getIntent().getSerializableExtra(
				"EXTRA_PHOTO_PICTURE");

		contentEdit = (EditText) findViewById(R.id.feedbackContent);
		String contentStr = AppUtils.getParam(this,
				"PREFERENCES_PARAMS_FEEDBACK");
		if (!TextUtils.isEmpty(contentStr)) {
			contentEdit.setText(contentStr);
		}
		contactEdit = (EditText) findViewById(R.id.reportContact);
		reportContentEdit = (EditText) findViewById(R.id.reportContent);

		// Only one of the two input areas stays visible; a null message type takes the report
		// branch.
		if (messageType == MessageType.FEEDBACK) {
			findViewById(R.id.reportLayout).setVisibility(View.GONE);
		} else {
			contentEdit.setVisibility(View.GONE);
			findViewById(R.id.reportLayout).setVisibility(View.VISIBLE);
		}

		// Header
		leftButton = (Button) findViewById(R.id.butnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.header_butn_back);
		leftButton.setOnClickListener(new FeedbackCloseClickListener(this));
		titleView = (TextView) findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		if (messageType == MessageType.FEEDBACK) {
			titleView.setText(R.string.header_title_feedback);
		} else {
			titleView.setText(R.string.header_title_image_report);
		}
		rightButton = (Button) findViewById(R.id.butnRight);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.header_send, 0, 0);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.header_butn_ok);
		rightButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	@Override
	protected void onPause() {
		StatisticsManager.startStatistics(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatisticsManager.stopStatistics(this);
		super.onResume();
	}
}
