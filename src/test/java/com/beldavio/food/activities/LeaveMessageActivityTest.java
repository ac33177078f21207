/*
 * Tests the vendor message board against the test server. One path opens the board from a vendor
 * page and waits for the list. It compares the first row with the newest message fetched from the
 * API, then posts a message. It checks the toast, the OK result that carries the trimmed text, and
 * that this text is now the server's newest message. The other paths build the screen through
 * openFor and check three cases: blank or punctuation-only text is refused and nothing is posted,
 * a vendor with no messages shows the empty note, and a failing vendor id closes the screen.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ShakeVendorActivityTest.await;
import static com.beldavio.food.activities.ShakeVendorActivityTest.next;
import static com.beldavio.food.activities.ShakeVendorActivityTest.open;
import static com.beldavio.food.activities.ShakeVendorActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Leaving a message for a vendor, opened from the vendor page. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageActivityTest {

    /**
     * Skips the vendor page and builds the board straight from an intent. The vendor id goes in as
     * the Food's name, the same id the tests then pass to fetchBoardMessages.
     */
    private static LeaveMessageActivity openFor(String vid) {
        Food vendor = new Food();
        vendor.setName(vid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class)
                .putExtra("EXTRA_VENDOR", vendor);
        return Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheMessagesAndPostsANewOne() throws Exception {
        ShakeVendorActivity page = open("1001");
        page.findViewById(R.id.add_leave_message).performClick();
        LeaveMessageActivity board = next(page, LeaveMessageActivity.class);
        View list = board.findViewById(R.id.listView);
        await(() -> list.getVisibility() == View.VISIBLE);
        ShakeApi api = ShakeApi.getInstance(board);
        // Item 0 of page 0 is the newest message, and its row shows the province and area joined
        // by one space.
        Region newest = (Region) api.fetchBoardMessages("1001", 0).get(0);
        assertEquals(newest.getProvince() + " " + newest.getArea(), text(list, R.id.tvName));

        // The surrounding spaces are stripped before sending, so the result's area equals the text
        // without them.
        board.contentEdit.setText("  包间要提前几天订？ ");
        board.findViewById(R.id.butnConfirm).performClick();
        await(board::isFinishing);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());
        Region sent = (Region) shadowOf(board).getResultIntent().getSerializableExtra("EXTRA_LEAVE_MESSAGE");
        assertEquals("包间要提前几天订？", sent.getArea());
        // Fetching page 0 again shows that the posted text is now first on the server.
        assertEquals(sent.getArea(), ((Region) api.fetchBoardMessages("1001", 0).get(0)).getArea());
    }

    @Test
    public void emptyOrPunctuationOnlyMessageIsRefused() throws Exception {
        TestDevice.start();
        LeaveMessageActivity board = openFor("1002");
        // The count taken before the refused attempts lets the last assertion show that none of
        // them reached the server.
        int held = ShakeApi.getInstance(board).fetchBoardMessages("1002", 0).size();
        for (String text : new String[] {"", " 。，！？ "}) {
            // The toasts are reset each round so the assertion sees this click's toast and not the
            // one from the round before.
            ShadowToast.reset();
            board.contentEdit.setText(text);
            board.findViewById(R.id.butnConfirm).performClick();
            assertEquals("说说你的看法", ShadowToast.getTextOfLatestToast());
            assertFalse(board.isFinishing());
        }
        assertEquals(held, ShakeApi.getInstance(board).fetchBoardMessages("1002", 0).size());
    }

    @Test
    public void noMessagesShowTheEmptyNoteAndAFailedLoadCloses() {
        TestDevice.start();
        LeaveMessageActivity empty = openFor("1004");
        // Vendor 1004 has no messages, so the empty note appears and the list stays hidden.
        await(() -> empty.findViewById(R.id.layoutNoMessage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.listView).getVisibility());

        // Vendor 9999's load fails, so the screen closes itself with a toast that starts with the
        // error prefix.
        LeaveMessageActivity failed = openFor("9999");
        await(failed::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("出错了"));
    }
}
