/*
 * Exercises the vendor page's buttons, blocks, dialogs and options menu on vendors opened as from
 * a vendor list. Each control is checked by the intent it starts or the dialog or toast it shows.
 * Favourites and the eat status are checked by what the server returns afterwards. Pages come from
 * ShakeVendorActivityTest.open, which waits until photos and comments have loaded, so the views
 * below already hold their data. Asynchronous steps go through await; synchronous clicks are
 * checked at once.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ShakeVendorActivityTest.await;
import static com.beldavio.food.activities.ShakeVendorActivityTest.next;
import static com.beldavio.food.activities.ShakeVendorActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beldavio.food.R;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.dialog.ContactEntry;
import com.beldavio.food.dialog.MedalDialog;
import com.beldavio.food.model.Food;
import com.beldavio.food.views.SlidingPanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The vendor page's controls: each opens its target or runs its request against the server. */
@RunWith(RobolectricTestRunner.class)
public class ShakeVendorActivityControlsTest {

    /**
     * Clicks a view and takes the intent it started, or null if none; taking it also removes it,
     * so the next call sees only the next start.
     */
    private static Intent clicked(ShakeVendorActivity page, View view) {
        view.performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * When the component's package is a prefix of its class name, Robolectric returns the rest
     * starting with a dot, as in .activities.NavigationActivity, which is what the assertions
     * compare against.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void callNavigateAndFavouriteWithEatStatus() throws Exception {
        ShakeVendorActivity page = open("1001");
        Intent dial = clicked(page, page.findViewById(R.id.butnCall));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65110001", dial.getDataString());
        Intent route = clicked(page, page.findViewById(R.id.butnNavigation));
        assertEquals(".activities.NavigationActivity", target(route));
        assertEquals("蜀香小馆", route.getStringExtra("EXTRA_NAME"));

        // The same client the page uses, so the server state checked below is the one the page's
        // requests changed.
        ShakeApi api = ShakeApi.getInstance(page);
        page.findViewById(R.id.butnAddFavourite).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.butnCancelFavourite).getVisibility());
        // Adding a favourite opens the message panel asking for the eat status; both the panel and
        // the server's record must be there before the choice is tapped.
        await(() -> page.messagePanel.getState() == SlidingPanelState.OPEN && favourite(api) != null);
        page.findViewById(R.id.butn2).performClick(); // 我吃过
        await(() -> page.messagePanel.getState() == SlidingPanelState.CLOSE);
        // The panel closes first, and the status the server then holds for the vendor reads 2.
        await(() -> favourite(api).getEatStatus() == 2);

        page.findViewById(R.id.butnCancelFavourite).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Cancelling removes the favourite on the server, so the fetched detail loses its owner
        // name again.
        await(() -> favourite(api) == null);
    }

    /** The vendor as the server holds it for this user when it is a favourite, else null. */
    private static Food favourite(ShakeApi api) {
        // A non-empty owner name in the fetched detail is taken as the favourite mark; a failing
        // request becomes an AssertionError, so lambdas passed to await can call this without
        // handling checked exceptions.
        try {
            Food vendor = api.fetchVendorDetail("1001", "");
            return vendor.getOwnerName().isEmpty() ? null : vendor;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void couponGoesOnlyToAWellFormedPhone() throws Exception {
        ShakeVendorActivity page = open("1001");
        // Coupons arrive after the page's main load, so the block may still be empty here.
        await(() -> ((ViewGroup) page.findViewById(R.id.couponLayout)).getChildCount() > 0);
        page.findViewById(R.id.couponLayout).findViewById(R.id.layoutItem).performClick();
        ContactEntry dialog = (ContactEntry) ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.tvContent);
        // Each case pairs a typed phone with the toast it must give: an empty field, a number too
        // short to be a phone, then a well-formed number that gets the coupon sent.
        String[][] cases = {{"", "请输入手机号"}, {"12345", "手机号格式不对"}, {"13800138000", "优惠券已发送到手机"}};
        for (String[] c : cases) {
            // Cleared each round so the wait below stands on this round's toast, not the previous
            // one.
            ShadowToast.reset();
            phone.setText(c[0]);
            dialog.findViewById(R.id.butnConfirm).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void blocksOpenTheirScreensDialogsAndPages() throws Exception {
        ShakeVendorActivity page = open("1001");
        ViewGroup medals = page.findViewById(R.id.layoutMedal);
        medals.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MedalDialog);
        // Dismissed so that the latest dialog later is the one the camera button opens.
        ShadowDialog.getLatestDialog().dismiss();

        Intent photo = clicked(page, ((ViewGroup) page.findViewById(R.id.layoutPhoto)).getChildAt(0));
        assertEquals(".activities.PopImageDialog", target(photo));
        // The photo viewer receives the page's own photo list, compared by equals.
        assertEquals(page.photos, photo.getSerializableExtra("EXTRA_PHOTO_LIST"));
        assertEquals(".activities.MenusActivity", target(clicked(page,
                ((ViewGroup) page.findViewById(R.id.horizontal_pager)).getChildAt(0))));
        assertEquals(".activities.CommentActivity", target(clicked(page, page.findViewById(R.id.comment_more))));
        assertEquals(".activities.ManagerNewsActivity", target(clicked(page, page.findViewById(R.id.manager_news_more))));
        assertEquals(".activities.LeaveMessageActivity", target(clicked(page, page.findViewById(R.id.add_leave_message))));
        assertEquals(".activities.RecommendDetailActivity", target(clicked(page, page.findViewById(R.id.layoutRecommend))));
        Intent seat = clicked(page, page.findViewById(R.id.layoutBookseat));
        // Booking and group deals open a web page whose address carries the vendor id, and for a
        // deal also the deal's id; only the start of the address is checked.
        assertTrue(seat.getStringExtra("EXTRA_WEBVIEW_URL").startsWith("http://127.0.0.1/web/bookseat?vid=1001"));
        Intent tuan = clicked(page, page.findViewById(R.id.tuanLayout).findViewById(R.id.layoutItem));
        assertTrue(tuan.getStringExtra("EXTRA_WEBVIEW_URL").startsWith("http://127.0.0.1/web/tuan?vid=1001&id=t1"));
        assertEquals(".activities.HistoryActivity", target(clicked(page, page.findViewById(R.id.butnShowHistory))));
        assertEquals(".activities.HistoryShakedActivity", target(clicked(page, page.findViewById(R.id.butnShowShake))));

        page.findViewById(R.id.butnCamera).performClick(); // the photo source chooser
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.dismiss();
    }

    @Test
    public void dinnerSmsShareAndReportChoices() throws Exception {
        ShakeVendorActivity page = open("1001");
        page.findViewById(R.id.butnDinner).performClick();
        AlertDialog dinner = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the dinner choices starts an SMS whose body names the vendor.
        shadowOf(dinner).clickOnItem(0); // 短信
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("蜀香小馆"));

        page.findViewById(R.id.layoutShareWeibo).performClick(); // no Weibo account is bound here
        // With no bound account, sharing fails asynchronously and a toast reports it.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("授权失败"));

        page.findViewById(R.id.layoutReport).performClick();
        // Item 0 thanks the user at once; item 2 instead opens a screen to describe the error.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 已关门
        assertEquals("谢谢你的报错", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.layoutReport).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2); // 其他
        assertEquals(".activities.ReportOtherActivity", target(shadowOf(page).getNextStartedActivity()));
    }

    @Test
    public void vendorWithoutMenusOrPhotosOffersToAddThemAndTheMenuTakesPhotosCommentsOrReports() throws Exception {
        // This vendor has no menus and no photos, so the empty-state views show instead of the
        // lists.
        ShakeVendorActivity page = open("1003");
        assertEquals(View.VISIBLE, page.findViewById(R.id.noMenus).getVisibility());
        assertEquals(".activities.AddMenusActivity", target(clicked(page, page.findViewById(R.id.butnAddMenus))));
        assertEquals(View.VISIBLE, page.findViewById(R.id.noImage).getVisibility());
        page.findViewById(R.id.imageLayout).performClick(); // no photos yet: take the first one
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        Menu menu = shadowOf(page).getOptionsMenu();
        assertEquals(3, menu.size());
        // Items are found by the ids the page gives them: the first opens comments, the second a
        // three-choice dialog, and the third shows a dialog of its own.
        page.onMenuItemClick(menu.findItem(20000001));
        assertEquals(".activities.CommentActivity", target(shadowOf(page).getNextStartedActivity()));
        page.onMenuItemClick(menu.findItem(20000002));
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        page.onMenuItemClick(menu.findItem(20000003));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
