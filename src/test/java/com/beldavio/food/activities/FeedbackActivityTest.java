/*
 * Tests the feedback screen in its two modes: plain feedback, opened from the main menu or by its
 * intent, and a photo report, opened from the picture dialog. Drafts are kept under the DRAFT
 * preference key through AppUtils.saveParam and getParam. A new screen fills in the draft, a sent
 * message clears it, and a message that fails offline is written back. send presses the right
 * header button, and each check reads the latest toast and whether the screen is finishing.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.AppUtils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the main menu, and the photo report from the picture dialog. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Preference key that holds the unsent feedback text, read and written through AppUtils.
     */
    private static final String DRAFT = "PREFERENCES_PARAMS_FEEDBACK";
    private Context app;

    @Before
    public void setUp() {
        TestDevice.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static FeedbackActivity open(Intent intent) {
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private static void send(FeedbackActivity a) {
        a.findViewById(R.id.butnRight).performClick();
    }

    @Test
    public void feedbackFromTheMainMenuIsSentAndItsDraftDropped() {
        AppUtils.saveParam(app, DRAFT, "上次没发出去的");
        // MainScreen.prepare runs before ShakeActivity is built; that screen's options menu item
        // then starts the feedback screen.
        MainScreen.prepare();
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        shadowOf(shake).getOptionsMenu().performIdentifierAction(10000002, 0);
        FeedbackActivity a = open(shadowOf(shake).getNextStartedActivity());
        assertEquals("上次没发出去的", a.contentEdit.getText().toString());
        // Opened from the menu, the screen hides the report section; only the photo report shows
        // it.
        assertEquals(View.GONE, a.findViewById(R.id.reportLayout).getVisibility());

        // Text made only of spaces, punctuation and a line break counts as empty, so the screen
        // shows a toast and stays open.
        a.contentEdit.setText(" 。，\n");
        send(a);
        assertEquals(a.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.contentEdit.setText("希望能按人均排序");
        send(a);
        assertEquals(a.getString(R.string.feedback_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The draft is cleared asynchronously, so the test waits after the screen has finished.
        TestDevice.waitFor(() -> AppUtils.getParam(app, DRAFT).isEmpty());
    }

    @Test
    public void feedbackThatCouldNotBeSentComesBackAsTheDraft() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The saved NetworkInfo is put back before the second screen opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, FeedbackActivity.class);
        FeedbackActivity a = open(intent.putExtra("EXTRA_MESSAGE_TYPE", com.beldavio.food.MessageType.FEEDBACK));
        a.contentEdit.setText("离线写的意见");
        send(a);
        // The failed send writes the text back as the draft, and the next screen shows it.
        TestDevice.waitFor(() -> "离线写的意见".equals(AppUtils.getParam(app, DRAFT)));
        shadowOf(cm).setActiveNetworkInfo(network);
        FeedbackActivity again = open(new Intent(app, FeedbackActivity.class)
                .putExtra("EXTRA_MESSAGE_TYPE", com.beldavio.food.MessageType.FEEDBACK));
        assertEquals("离线写的意见", again.contentEdit.getText().toString());
    }

    @Test
    public void photoReportFromThePictureDialogNeedsContactAndText() throws Exception {
        OrderRecord photo = (OrderRecord) ShakeApi.getInstance(app).fetchVendorPictures("1001", 0).get(0);
        java.util.ArrayList<OrderRecord> list = new java.util.ArrayList<>();
        list.add(photo);
        // The picture dialog needs the photo list and the index of the photo being shown.
        Intent show = new Intent(app, PopImageDialog.class).putExtra("EXTRA_PHOTO_LIST", list).putExtra("EXTRA_PHOTO_PICTURE", 0);
        PopImageDialog dialog = Robolectric.buildActivity(PopImageDialog.class, show).setup().get();
        dialog.findViewById(R.id.butnReport).performClick();
        // The first report choice opens the feedback screen in report mode.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        FeedbackActivity a = open(shadowOf(dialog).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.reportLayout).getVisibility());
        // Report mode hides the plain text box and uses the contact and report fields instead.
        assertEquals(View.GONE, a.contentEdit.getVisibility());

        send(a);
        // The contact is checked first, then the report text. Each missing field gives its own
        // toast and keeps the screen open.
        assertEquals(a.getString(R.string.image_report_contact_emp), ShadowToast.getTextOfLatestToast());
        a.contactEdit.setText("13800000009");
        send(a);
        assertEquals(a.getString(R.string.image_report_content_emp), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.reportContentEdit.setText("这张图不是这家店的");
        send(a);
        assertEquals(a.getString(R.string.image_report_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
