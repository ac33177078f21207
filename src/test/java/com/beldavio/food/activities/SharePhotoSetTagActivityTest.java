/*
 * Drives the photo tagging screen that the vendor picker opens and checks what it queues and
 * starts. PhotoSteps.openTagScreen gives each test a fresh screen, and PhotoSteps.next reads the
 * intent it started. The first test ticks a mood box, types a tag, switches to dish mode and takes
 * a dish back from the dish picker, then confirms. It reads the newest Message2 on the
 * application's upload queue. The second test checks the cap of five checked tags and removing one
 * by tapping it. The third runs the tag list's slide both ways and then the Weibo share toggle.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.PanelState;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.Message2;
import com.beldavio.food.model.PagedResult;
import com.weibo.sdk.android.a.a_2;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Tagging a shared photo, opened by the vendor picker's next button, and queueing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePhotoSetTagActivityTest {

    /**
     * Types into the content field and taps confirm. The tests show the text becomes a checked tag
     * after the ticked boxes, joined with a comma, unless five tags are already checked; in that
     * case it stays in the field.
     */
    private static void add(SharePhotoSetTagActivity tag, String text) {
        ((EditText) tag.findViewById(R.id.etContent)).setText(text);
        tag.findViewById(R.id.butnConfirm).performClick();
    }

    @Test
    public void tagsMoodsAndADishAndQueuesThePhoto() throws Exception {
        SharePhotoSetTagActivity tag = PhotoSteps.openTagScreen();
        CheckBox mood = (CheckBox) tag.tagViews.get(0);
        mood.performClick();
        add(tag, "辣得过瘾");
        // Tags are joined in the order they were checked: the box first, then the typed text.
        assertEquals(mood.getText() + ",辣得过瘾", tag.getCheckedTags());

        // Dish mode: the vendor's dish boxes, and the dish picker for more.
        tag.findViewById(R.id.butnDish).performClick();
        CheckBox dish = (CheckBox) tag.dishViews.get(0);
        dish.performClick();
        assertEquals(dish.getText().toString(), tag.getCheckedDish());
        tag.findViewById(R.id.butnMore).performClick();
        // The more button is expected to start the dish picker. Its reply is fed back through
        // receiveResult as a RESULT_OK result carrying the chosen dish.
        Intent more = PhotoSteps.next(tag, SharePhotoSelectDishActivity.class);
        shadowOf(tag).receiveResult(more, Activity.RESULT_OK, new Intent().putExtra("EXTRA_DISH", "宫保鸡丁"));
        assertEquals("宫保鸡丁", tag.getCheckedDish());
        // A dish from the picker replaces the ticked box, so only one dish is kept.
        assertFalse(dish.isChecked());

        tag.findViewById(R.id.butnRight).performClick();
        List queue = LeheApplication.getUploadQueue();
        // Earlier work may have left entries on the shared queue, so the test reads the last one.
        Message2 task = (Message2) queue.get(queue.size() - 1);
        // The task carries the upload in Message2 fields: title the vendor's name, content the
        // vendor's nickname, receiver the tag string, time the dish and sender the path of a
        // non-empty photo file.
        assertEquals(tag.vendor.getName(), task.getTitle());
        assertEquals("蜀香小馆", task.getContent());
        assertEquals(mood.getText() + ",辣得过瘾", task.getReceiver());
        assertEquals("宫保鸡丁", task.getTime());
        assertEquals(2, task.getLevel());
        assertTrue(new File(task.getSender()).length() > 0);
        // From the home screen's camera the vendor's page opens next; the vendor picker closes.
        Intent vendorPage = PhotoSteps.next(tag, ShakeVendorActivity.class);
        // The vendor page gets a PagedResult whose first item is the tagged vendor.
        PagedResult shown = (PagedResult) vendorPage.getSerializableExtra("EXTRA_VENDOR_LIST");
        assertEquals(tag.vendor.getName(), ((Food) shown.getItems().get(0)).getName());
        // The vendor picker is reached through its static instance and must close along with the
        // tag screen.
        assertTrue(SharePhotoSetVendorActivity.instance.isFinishing());
        assertTrue(tag.isFinishing());
    }

    @Test
    public void tagsStopAtFiveAndATappedTagIsRemoved() throws Exception {
        SharePhotoSetTagActivity tag = PhotoSteps.openTagScreen();
        for (int i = 0; i < 5; i++) {
            ((CheckBox) tag.tagViews.get(i)).performClick();
        }
        // With five boxes already ticked, the sixth tap is refused: it stays unticked and a toast
        // reports the limit of five.
        CheckBox sixth = (CheckBox) tag.tagViews.get(5);
        sixth.performClick();
        assertFalse(sixth.isChecked());
        assertEquals(tag.getString(R.string.tag_size, 5), ShadowToast.getTextOfLatestToast());
        add(tag, "再加一个");
        // The typed tag is refused as well, so there are still five children and the text stays in
        // the field.
        assertEquals(5, tag.checkedTagLayout.getChildCount());
        assertEquals("再加一个", ((EditText) tag.findViewById(R.id.etContent)).getText().toString());

        // Tapping a checked tag's view removes it and also unticks the box it came from.
        tag.checkedTagLayout.getChildAt(0).performClick();
        assertEquals(4, tag.checkedTagLayout.getChildCount());
        assertFalse(((CheckBox) tag.tagViews.get(0)).isChecked());
    }

    /** Lets the slide animation of the tag list run to its end. */
    private static void slide(SharePhotoSetTagActivity tag) {
        // Stops after ten rounds of 100 ms, so a slide that never settles cannot hang the test.
        // Each round advances the main looper and then draws the window to a Canvas, so steps that
        // run while drawing also advance.
        for (int i = 0; i < 10 && (tag.panelState == PanelState.EXPANDING || tag.panelState == PanelState.COLLECTING); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tag.getWindow().getDecorView().draw(new Canvas());
        }
    }

    @Test
    public void panelsOpenAndCloseAndWeiboIsBoundOnTheFirstTap() throws Exception {
        SharePhotoSetTagActivity tag = PhotoSteps.openTagScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out the photo
        // The list's y before any slide. After expanding it should be slideOffset lower; for
        // example y 300 with an offset of 200 gives 500, and collapsing brings it back to 300.
        int listTop = ((AbsoluteLayout.LayoutParams) tag.listLayout.getLayoutParams()).y;
        tag.photoImage.performClick();
        slide(tag);
        assertEquals(PanelState.EXPAND, tag.panelState);
        assertEquals(listTop + tag.slideOffset, ((AbsoluteLayout.LayoutParams) tag.listLayout.getLayoutParams()).y);
        tag.photoImage.performClick();
        slide(tag);
        assertEquals(PanelState.COLLECT, tag.panelState);
        assertEquals(listTop, ((AbsoluteLayout.LayoutParams) tag.listLayout.getLayoutParams()).y);

        tag.findViewById(R.id.butnShare).performClick();
        assertEquals(View.VISIBLE, tag.shareLayout.getVisibility());
        tag.findViewById(R.id.layoutWeibo).performClick(); // sign-in refused
        // The refusal arrives later as a toast, so the test waits for any toast before checking
        // that Weibo stayed unticked.
        TestDevice.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(tag.weiboChecked);

        Bundle signedIn = new Bundle();
        signedIn.putString("access_token", "token-1");
        signedIn.putString("expires_in", "86400");
        signedIn.putString("uid", "42");
        a_2.grant(signedIn);
        // The finally block grants null again, so the signed-in bundle does not reach later tests
        // even if the wait fails.
        try {
            tag.findViewById(R.id.layoutWeibo).performClick();
            TestDevice.waitFor(() -> tag.weiboChecked);
        } finally {
            a_2.grant(null);
        }
        // Once the binding succeeds, the hook mark shows; a further tap unticks Weibo.
        assertEquals(View.VISIBLE, tag.findViewById(R.id.hookWeibo).getVisibility());
        tag.findViewById(R.id.layoutWeibo).performClick();
        assertFalse(tag.weiboChecked);
        tag.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, tag.shareLayout.getVisibility()); // back closes the panel first
        assertFalse(tag.isFinishing());
    }
}
