/*
 * Tests the vendor page as reached by a shake, from a vendor list and from a vendor link. The file
 * also supplies the helpers the other vendor-page tests import: await, loaded, text, next and
 * open. Pages are built from the intent a real start produced, then awaited until loaded reports
 * photos and comments back. Shown values are compared with what ShakeApi returns for the same
 * vendor. Two tests change page input from outside, a queued photo upload and a leave-message
 * result, and check how the page merges it with what it already shows.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.PanelState;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Dish;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.model.Message2;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The vendor page: opened by a shake or from a vendor list, it shows what the server holds for the vendor. */
@RunWith(RobolectricTestRunner.class)
public class ShakeVendorActivityTest {

    /** Runs the main looper with its clock moving (loading dialogs keep a minimum time) until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Each check first advances the main looper's clock by 200 ms, so delayed posts and
        // minimum dialog times can run out; TestDevice.waitFor repeats this until the condition
        // holds.
        TestDevice.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** Whether the page shows a vendor whose photos and comments have come back. */
    static boolean loaded(ShakeVendorActivity page) {
        // Both loading views are looked up on each call and may be missing before the layout is
        // set, which counts as not loaded; they read GONE once their results are in.
        View photos = page.findViewById(R.id.layoutPhotoLoading), comments = page.findViewById(R.id.comment_loading);
        return photos != null && comments != null && photos.getVisibility() == View.GONE
                && comments.getVisibility() == View.GONE;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the decor view so any view in the screen's window is found by id.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Builds the screen that was started, the way the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails at once if the last started screen is of another type, before trying to build it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a vendor the way the vendor lists do (ActivityLauncher.openShakeVendorForVendor). */
    static ActivityController<ShakeVendorActivity> openController(String vid) throws Exception {
        TestDevice.start();
        // A real list screen is needed both as the launcher's context and as the activity whose
        // started intent is taken.
        Activity list = Robolectric.buildActivity(HistoryShakedActivity.class).setup().get();
        // Fetched so the launcher gets the same Food a list row would hold.
        Food vendor = ShakeApi.getInstance(list).fetchVendorDetail(vid, "");
        ActivityLauncher.openShakeVendorForVendor(list, vendor, 5, -1);
        ActivityController<ShakeVendorActivity> page =
                Robolectric.buildActivity(ShakeVendorActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        await(() -> loaded(page.get()));
        return page;
    }

    static ShakeVendorActivity open(String vid) throws Exception {
        return openController(vid).get();
    }

    @Test
    public void shakeResultShowsTheShakenVendorAndReshakeShowsTheNextOne() {
        TestDevice.start();
        ShakeActivity home = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        home.onCompletion(null); // the shake sound has played
        // A one-slot array lets the lambda store the intent it polls for, since a captured local
        // must stay unchanged.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        ShakeVendorActivity page = Robolectric.buildActivity(ShakeVendorActivity.class, started[0]).setup().get();
        await(() -> loaded(page));
        // Kept by reference: the reshake wait below ends once page.vendor is a different object.
        Food first = page.vendor;
        assertEquals(first.getNickname(), text(page, R.id.tvName));
        assertTrue(page.vendors.size() > 1);

        page.findViewById(R.id.layoutRookie).performClick(); // the first-time tip holds shaking until tapped
        page.findViewById(R.id.butnRight).performClick();
        await(() -> page.vendor != first && loaded(page));
        // A reshake moves to the next vendor of the same round, at index 1.
        assertEquals(page.vendors.get(1), page.vendor);
        assertEquals(page.vendor.getNickname(), text(page, R.id.tvName));

        // The shake settings fold out under the title and back.
        page.findViewById(R.id.butnCenter).performClick();
        // The centre button toggles the panel; each change is awaited rather than checked at once.
        await(() -> page.expandState == PanelState.EXPAND);
        page.findViewById(R.id.butnCenter).performClick();
        await(() -> page.expandState == PanelState.COLLECT);
    }

    @Test
    public void vendorFromAListShowsItsDetailOffersPhotosCommentsAndBoards() throws Exception {
        ShakeVendorActivity page = open("1001");
        ShakeApi api = ShakeApi.getInstance(page);
        assertEquals("蜀香小馆", text(page, R.id.tvName));
        assertEquals("北京王府井大街甲12号", text(page, R.id.tvAddress));
        assertEquals("在线订座", text(page, R.id.bookseat_title));
        // Coupons and deals fill in after the page's main load, so they are awaited apart from
        // loaded.
        await(() -> ((ViewGroup) page.findViewById(R.id.couponLayout)).getChildCount() > 0
                && ((ViewGroup) page.findViewById(R.id.tuanLayout)).getChildCount() > 0);
        assertEquals("凭券立减20元", text(page.findViewById(R.id.couponLayout), R.id.tvContent));
        assertEquals("双人套餐98元", text(page.findViewById(R.id.tuanLayout), R.id.tvContent));
        // The page shows the formatted description of the first menu the server returns.
        ItemConfig menu = (ItemConfig) api.fetchVendorDetail("1001", "").getMenus().get(0);
        assertEquals(menu.getFormattedDescription(), text(page.findViewById(R.id.horizontal_pager), R.id.tvMenus));
        // One child per picture in the first page of pictures.
        assertEquals(api.fetchVendorPictures("1001", 0).size(), ((ViewGroup) page.findViewById(R.id.layoutPhoto)).getChildCount());
        Dish comment = (Dish) api.fetchVendorComments("1001", 0).get(0);
        // A comment row shows these two fields joined by a space.
        assertEquals(comment.getDistrict() + " " + comment.getCover(), text(page.findViewById(R.id.comment_list), R.id.tvContent));
        assertEquals("新菜上市", text(page.findViewById(R.id.manager_news_list), R.id.tvType));
        assertTrue(((ViewGroup) page.findViewById(R.id.leave_message_list)).getChildCount() > 0);
        // Vendors of the same kind nearby: the block that lists them.
        assertTrue(page.findViewById(R.id.layoutSame).isShown());
        page.findViewById(R.id.layoutSame).performClick();
        // The block starts its list screen only after the looper runs, so the start is peeked, not
        // taken, until it is there.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ShakeVendorListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vendorLinkLoadsTheVendorByIdAndAnUnknownIdClosesThePage() {
        TestDevice.start();
        Activity from = Robolectric.buildActivity(HistoryShakedActivity.class).setup().get();
        // The link is turned into a vendor page start carrying the vendor id.
        AppUtils.handleUrl(from, "laiyaoyao://vendor?vid=1003", false);
        ShakeVendorActivity page = next(from, ShakeVendorActivity.class);
        await(() -> loaded(page));
        assertEquals("胡同炸酱面", text(page, R.id.tvName));
        // A page loaded by id shows its bottom bar.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutBottom).getVisibility());

        AppUtils.handleUrl(from, "laiyaoyao://vendor?vid=9999", false);
        ShakeVendorActivity missing = next(from, ShakeVendorActivity.class);
        // An id the server does not know closes the page and reports the failure in a toast.
        await(missing::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取商户失败"));
    }

    @Test
    public void photoTakenHereShowsFirstWhenThePageComesBack() throws Exception {
        ActivityController<ShakeVendorActivity> controller = openController("1001");
        ShakeVendorActivity page = controller.get();
        ViewGroup photos = page.findViewById(R.id.layoutPhoto);
        int shown = photos.getChildCount();
        // Pausing first means the task queued below is seen on resume, the path a return from the
        // photo screens takes.
        controller.pause();
        // What the photo screens queue for upload (SharePhotoSetTagActivity).
        Message2 task = new Message2();
        task.setVendorName("1001");
        task.setVendorId("1001");
        task.setPhotoPath(LeheApplication.getImageDir() + "/new.jpg");
        task.setTags("刚拍的");
        task.setDish("水煮鱼");
        // Queued in the application's shared state, so it is handed to onShareUploaded in the
        // finally block even if an assertion fails.
        LeheApplication.addShareTask(task);
        try {
            controller.resume();
            // The queued photo is added to the ones already shown, one more child.
            assertEquals(shown + 1, photos.getChildCount());
            OrderRecord photo = (OrderRecord) page.photos.get(0);
            assertEquals("水煮鱼", photo.getAddress());
            assertEquals(page.getString(R.string.me), photo.getDeliveryTime());
            // The new photo, first in the list, is shown as the user's own: the dish, the "me"
            // label and the current user's email.
            assertEquals(LeheApplication.currentUser.email, photo.getDeliveryPhone());
        } finally {
            LeheApplication.onShareUploaded(task);
        }
    }

    @Test
    public void newLeaveMessageGoesFirstWithoutRepeatingTheShownOnes() throws Exception {
        ShakeVendorActivity page = open("1001");
        ViewGroup list = page.findViewById(R.id.leave_message_list);
        await(() -> list.getChildCount() > 0);
        // Messages held by the page before writing, used to work out the expected row count.
        int before = page.leaveMessages.size();
        page.findViewById(R.id.add_leave_message).performClick();
        LeaveMessageActivity write = next(page, LeaveMessageActivity.class);
        write.contentEdit.setText("周五晚上有包间吗");
        write.findViewById(R.id.butnConfirm).performClick();
        await(write::isFinishing);
        // Delivers the writing screen's result to the page as the system would on return.
        shadowOf(page).receiveResult(new Intent(page, LeaveMessageActivity.class),
                shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        // The list shows at most three messages: with two held it grows to three, and with three
        // it stays at three while the new one goes first and no shown one appears twice.
        assertEquals(Math.min(3, before + 1), list.getChildCount());
        assertEquals("我 周五晚上有包间吗", text(list.getChildAt(0), R.id.tvContent));
    }
}
