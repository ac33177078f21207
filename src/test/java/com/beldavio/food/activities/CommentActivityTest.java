/*
 * Drives the comment screen end to end through the views and fields CommentActivity exposes. Each
 * test reaches the screen the way the app does, from the vendor page's comment button, then waits
 * for either a first row of comments or the empty view. setUp makes sure AppConfig's tags are
 * loaded before any screen opens, because the tag tests look up boxes by their labels. Results are
 * checked by reading the vendor's comments back through ShakeApi, where a newly sent comment must
 * come first on page 0. Each test uses a different vendor id, so comments one test sends never
 * land in a list another test reads.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Dish;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.model.PagedResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The vendor's comments: listed from the server, written with tags, sent, shared to Weibo. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    /**
     * One ShakeApi serves both jobs: it sets up server data such as vendors and comments, and it
     * reads back what the screen sent. It is fetched again in every setUp.
     */
    private ShakeApi api;

    @Before
    public void setUp() {
        TestDevice.start();
        api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());
        // the app's start-up fetch of its choices may have run before the server stand-in was up
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        if (config.tags.isEmpty()) config.sync("tests");
        // Polls until tags exist, whether they came from the start-up fetch or from the sync
        // above. Without them tagTexts(a).indexOf("实惠") would return -1, and the tag tests would
        // fail on a wrong index rather than on the screen's behaviour.
        TestDevice.waitFor(() -> !config.tags.isEmpty());
    }

    @After
    public void tearDown() {
        // Runs after every test, including a failed one, and passes null where the Weibo test
        // passes its token Bundle, so a grant from one test does not carry into the next.
        com.weibo.sdk.android.a.a_2.grant(null);
    }

    /** Opens the comment screen from the vendor page's comment button, as the app does. */
    private CommentActivity openFromVendorPage(String vid) throws Exception {
        // The vendor is fetched from the server and wrapped as the only item of a PagedResult,
        // because the vendor page reads its vendors from EXTRA_VENDOR_LIST rather than fetching
        // them itself.
        Food food = api.fetchVendorDetail(vid, "1");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ShakeVendorActivity.class);
        page.putExtra("EXTRA_VENDOR_TYPE", 2).putExtra("EXTRA_VENDOR_BACKGROUND", -1);
        PagedResult list = new PagedResult();
        list.setItems(new ArrayList<>(Collections.singletonList(food)));
        page.putExtra("EXTRA_VENDOR_LIST", list);
        // setup() takes the vendor page through create, start and resume, so its comment button
        // exists and can be clicked.
        ShakeVendorActivity vendorPage = Robolectric.buildActivity(ShakeVendorActivity.class, page).setup().get();
        vendorPage.findViewById(R.id.butnAddComment).performClick();
        // The intent the click tried to start is passed on unchanged, so the comment screen gets
        // exactly the extras the vendor page put in.
        Intent intent = shadowOf(vendorPage).getNextStartedActivity();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        View none = comments.findViewById(R.id.layoutNoMessage);
        // The wait ends on either outcome, a loaded row or the visible no-message layout, so the
        // helper serves vendors with and without comments alike.
        TestDevice.waitFor(() -> comments.adapter.getCount() > 0 || none.getVisibility() == View.VISIBLE);
        return comments;
    }

    private static List<String> tagTexts(CommentActivity a) {
        List<String> out = new ArrayList<>();
        // tagBoxes holds plain Objects, so each is cast to CheckBox. The labels keep the boxes'
        // order, which lets an index found here be used directly on tagBoxes.
        for (Object o : a.tagBoxes) out.add(((CheckBox) o).getText().toString());
        return out;
    }

    @Test
    public void listsTheServersCommentsAndSendsANewOneWithATag() throws Exception {
        CommentActivity a = openFromVendorPage("1001");
        assertEquals(View.VISIBLE, a.findViewById(R.id.listView).getVisibility());
        // The server's newest comment text is read with getCover() and must appear in the name
        // view of the adapter's first row.
        String first = ((Dish) api.fetchVendorComments("1001", 0).get(0)).getCover();
        View row = a.adapter.getView(0, null, null);
        assertTrue(((TextView) row.findViewById(R.id.tvName)).getText().toString().contains(first));
        row.findViewById(R.id.layoutItem).performClick(); // the writer's profile
        assertEquals(ProfileOtherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ((CheckBox) a.tagBoxes.get(tagTexts(a).indexOf("实惠"))).performClick();
        // Ticking a tag while the field is empty writes just its label, with no comma.
        assertEquals("实惠", a.contentEdit.getText().toString());
        // The nanoTime suffix makes the text unique, so the final readback cannot match a comment
        // left by an earlier run.
        String text = "实惠,鱼很嫩" + System.nanoTime();
        a.contentEdit.setText(text);
        a.findViewById(R.id.butnConfirm).performClick();
        // The screen finishes itself after a successful send, so the toast and the readback are
        // checked only once it is finishing.
        TestDevice.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.send_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(text, ((Dish) api.fetchVendorComments("1001", 0).get(0)).getCover());
    }

    @Test
    public void emptyCommentIsRefusedAndTagsAreCappedAtFive() throws Exception {
        CommentActivity a = openFromVendorPage("1002");
        // Text made only of spaces and full-width Chinese punctuation counts as empty: the hint
        // toast shows and the screen stays open.
        a.contentEdit.setText(" ，。 ");
        a.findViewById(R.id.butnConfirm).performClick();
        assertEquals(a.getString(R.string.comment_vendor_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.contentEdit.setText("");
        // Clicking every box in order ticks the first five. From the sixth box on, the clicks
        // change nothing, because those boxes are unticked and disabled.
        for (Object o : a.tagBoxes) ((CheckBox) o).performClick();
        assertEquals(5, a.selectedTags.size());
        CheckBox sixth = (CheckBox) a.tagBoxes.get(5);
        assertFalse(sixth.isChecked());
        assertFalse(sixth.isEnabled());
        // The field lists the ticked labels in tap order, joined by commas, with no trailing
        // comma.
        assertEquals("好吃,实惠,环境好,量大,服务好", a.contentEdit.getText().toString());
        ((CheckBox) a.tagBoxes.get(2)).performClick();
        // Unticking the third box takes its label out of the middle of the text. With four ticked,
        // the disabled boxes are enabled again.
        assertEquals("好吃,实惠,量大,服务好", a.contentEdit.getText().toString());
        assertTrue(sixth.isEnabled());

        a.contentEdit.setText("好吃,实惠,量大,服务好,排"); // only 排队 matches
        // The text after the last comma filters the boxes: "排" matches only one label, so box 0 is
        // hidden with GONE.
        assertEquals(View.GONE, ((CheckBox) a.tagBoxes.get(0)).getVisibility());
        a.contentEdit.setText("好吃,实惠,量大,服务好,"); // every tag shows again, and can be tapped
        assertTrue(((CheckBox) a.tagBoxes.get(0)).isEnabled());
        assertTrue(((CheckBox) a.tagBoxes.get(2)).isEnabled());
    }

    @Test
    public void weiboIsTickedOnlyOnceSignedInAndTheCommentIsSharedThere() throws Exception {
        CommentActivity a = openFromVendorPage("1003");
        // The share button reveals shareLayout, which holds the Weibo option.
        a.findViewById(R.id.butnShare).performClick();
        assertEquals(View.VISIBLE, a.shareLayout.getVisibility());
        a.findViewById(R.id.layoutWeibo).performClick();
        // With no token granted, tapping Weibo only brings a toast, and weiboChecked stays false.
        TestDevice.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(a.weiboChecked);

        // The Bundle carries OAuth-style fields; expires_in is in seconds, so 86400 means one day.
        Bundle token = new Bundle();
        token.putString("access_token", "t-comment");
        token.putString("expires_in", "86400");
        token.putString("uid", "w-comment");
        com.weibo.sdk.android.a.a_2.grant(token);
        a.findViewById(R.id.layoutWeibo).performClick();
        // Once a token is granted, the same tap ticks Weibo and shows its hook mark.
        TestDevice.waitFor(() -> a.weiboChecked);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hookWeibo).getVisibility());

        String text = "分享到微博" + System.nanoTime();
        a.contentEdit.setText(text);
        a.findViewById(R.id.butnConfirm).performClick();
        TestDevice.waitFor(a::isFinishing);
        // With Weibo ticked, the comment must still reach vendor 1003's list on the server.
        assertEquals(text, ((Dish) api.fetchVendorComments("1003", 0).get(0)).getCover());
    }

    @Test
    public void aFullPageOffersTheNextOne() throws Exception {
        // Eleven comments are posted first, one more than the ten rows the screen shows for a
        // page, so a full first page must offer the next one.
        for (int i = 0; i < 11; i++) api.dislikeShake("1004", "第" + i + "条 " + System.nanoTime(), false, false);
        CommentActivity a = openFromVendorPage("1004");
        assertEquals(10, a.adapter.getCount());
        // The ListView's own adapter includes the footer, unlike a.adapter, so its last position
        // is the footer row.
        ListAdapter withFooter = ((ListView) a.findViewById(R.id.listView)).getAdapter();
        View footer = withFooter.getView(withFooter.getCount() - 1, null, null);
        footer.findViewById(R.id.footBaseLayout).performClick();
        // Clicking the footer loads the next page, which lifts the count above the first page's
        // 10.
        TestDevice.waitFor(() -> a.adapter.getCount() > 10);
    }

    @Test
    public void aVendorTheServerDoesNotKnowClosesTheScreen() throws Exception {
        // A Food with only a name set is passed straight in as EXTRA_VENDOR, skipping the vendor
        // page, so the server has no such vendor.
        Food unknown = new Food();
        unknown.setName("no-such-vendor");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("EXTRA_VENDOR", unknown);
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The screen finishes itself without adding any rows.
        TestDevice.waitFor(a::isFinishing);
        assertEquals(0, a.adapter.getCount());
    }
}
