/*
 * Tests the vendor manager's news screen against the test server. The first test opens it from the
 * vendor page's more row, which is visible only when there are more news items than the page
 * shows. It then checks the item count, the title, the first item's fields, and that the left
 * button closes the screen. The second test builds the screen directly for a vendor with no news
 * and for one whose load fails, and expects each to close with its own toast.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ShakeVendorActivityTest.await;
import static com.beldavio.food.activities.ShakeVendorActivityTest.next;
import static com.beldavio.food.activities.ShakeVendorActivityTest.open;
import static com.beldavio.food.activities.ShakeVendorActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.model.Food;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The vendor manager's news, opened from the vendor page. */
@RunWith(RobolectricTestRunner.class)
public class ManagerNewsActivityTest {

    @Test
    public void listsTheVendorsNewsFromTheServer() throws Exception {
        ShakeVendorActivity page = open("1001");
        View more = page.findViewById(R.id.manager_news_more);
        await(() -> more.getVisibility() == View.VISIBLE); // four news: the page lists three and this row
        more.performClick();
        ManagerNewsActivity news = next(page, ManagerNewsActivity.class);
        View list = news.findViewById(R.id.listView);
        await(() -> list.getVisibility() == View.VISIBLE);
        // The adapter holds all four items, while the vendor page had room for only three, so the
        // more row was shown.
        assertEquals(4, news.adapter.getCount());
        assertEquals("店长说", text(news, R.id.mainTitle));
        assertEquals("新菜上市", text(list, R.id.tvType));
        assertEquals("夏季新推出冷吃兔。", text(list, R.id.tvContent));
        assertEquals("2099-12-31 23:59:59", text(list, R.id.tvValidity));
        news.findViewById(R.id.butnLeft).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void noNewsOrAServerErrorClosesTheScreenWithANote() {
        TestDevice.start();
        // Each case pairs a vendor id with the toast expected when its screen closes: 1003 has no
        // news and 9999 gets a server error.
        String[][] cases = {{"1003", "没有更多结果了"}, {"9999", "出错了：网络不给力，请稍后再试"}};
        for (String[] c : cases) {
            // The toasts are reset per case so the assertion reads the toast from this vendor's
            // screen.
            ShadowToast.reset();
            Food vendor = new Food();
            vendor.setName(c[0]);
            // The vendor id goes in as the Food's name under EXTRA_VENDOR, as in the message board
            // tests.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerNewsActivity.class)
                    .putExtra("EXTRA_VENDOR", vendor);
            ManagerNewsActivity news = Robolectric.buildActivity(ManagerNewsActivity.class, intent).setup().get();
            await(news::isFinishing);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
