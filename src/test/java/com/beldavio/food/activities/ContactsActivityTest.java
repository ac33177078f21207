/*
 * Tests inviting friends from the address book against the test server. A ContentProvider
 * registered under the contacts authority answers the screen's query with three fixed rows. The
 * first test binds a phone number through the dialog, waits for the list the server has matched,
 * and invites one contact. It then checks the server's invite list, uses the letter index and
 * opens the profile of a friend who joined. The second test binds without a network and expects a
 * failure toast. It then shows that cancelling the bind dialog on a fresh screen finishes that
 * screen.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.list.adapter.InviteItem;
import com.beldavio.food.model.Consent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting from the address book: bind a phone, match the contacts with the server, invite. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /** The phone's address book, as the contacts provider answers the screen's query. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the columns the screen asked for, so each row must give four values
            // in that order. The phone numbers differ in format, and 12345 belongs to the contact
            // the test expects to be left out.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1, "辣妹子", "138 0000 0001", "la mei zi"});
            cursor.addRow(new Object[] {2, "张三", "+86 139-0000-0009", "zhang san"});
            cursor.addRow(new Object[] {3, "李四", "12345", "li si"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric create the provider; the remaining methods return
            // empty results.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        TestDevice.start();
        // Registered under the contacts authority, so the screen's address-book query reaches
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
    }

    /** The row showing this name, or null (also while the list has no adapter yet). */
    private static View row(ListView list, String name) {
        // Header views are skipped. Each row's tag is its InviteItem holder, and the name text on
        // it identifies the row. Views are built through the adapter, so rows count even when they
        // are off screen.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (name.equals(((InviteItem) view.getTag()).nameText.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static void bind(String number) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).setText(number);
        ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();
    }

    @Test
    public void bindsThePhoneMatchesContactsWithTheServerAndInvites() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.butnInvite).performClick();
        profile.findViewById(R.id.tvInviteContact).performClick();
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        // Two digits are rejected with the illegal-number toast.
        bind("12");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(contacts.getString(R.string.contacts_number_illege), ShadowToast.getTextOfLatestToast());
        bind("13912345678");
        ListView list = contacts.findViewById(R.id.listView);
        // The joined contact counts as found once the server has matched the numbers, which shows
        // as its invite button being hidden.
        TestDevice.waitFor(() -> row(list, "辣妹子") != null
                && ((InviteItem) row(list, "辣妹子").getTag()).inviteButton.getVisibility() == View.GONE);
        assertEquals("13912345678", LeheApplication.currentUser.phone);
        assertEquals("13912345678", ShakeApi.getInstance(contacts).fetchShakeUser().phone);
        // The contact with the number 12345 gets no row.
        assertNull(row(list, "李四"));

        InviteItem zhang = (InviteItem) row(list, "张三").getTag();
        assertEquals(contacts.getString(R.string.contacts_invite), zhang.inviteButton.getText().toString());
        zhang.inviteButton.performClick();
        // After a successful invite the button reads invite again.
        TestDevice.waitFor(() -> zhang.inviteButton.getText().toString()
                .equals(contacts.getString(R.string.contacts_invite_again)));
        boolean asked = false;
        for (Object o : ShakeApi.getInstance(contacts).fetchInviteList(null)) {
            // The server's invite list must hold an entry whose mode is the contact's name and
            // whose rule is STATUS_ONE.
            asked |= "张三".equals(((Consent) o).getMode()) && Consent.STATUS_ONE.equals(((Consent) o).getRule());
        }
        assertTrue(asked);

        // The letter index jumps to the contacts under Z and shows the letter for a moment.
        View letters = contacts.findViewById(R.id.letterListView);
        // A touch one pixel above the bottom of the index picks its last letter, Z.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                1, letters.getHeight() - 1, 0));
        assertEquals("Z", contacts.letterOverlay.getText().toString());
        assertEquals(View.VISIBLE, contacts.letterOverlay.getVisibility());

        // A friend who joined opens their own profile, filled in from the server.
        View joined = row(list, "辣妹子");
        // Clicking the joined friend's row starts a profile screen for them, built here as
        // ProfileOtherActivity.
        list.performItemClick(joined, 1, 0);
        ProfileActivity other = Robolectric.buildActivity(ProfileOtherActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        // settle waits until the subtitle shows the friend's name from the server; layoutAction is
        // then gone on this other user's profile.
        ProfileActivityTest.settle(() -> "辣妹子".equals(((TextView) other.findViewById(R.id.subTitle)).getText().toString()));
        assertEquals(View.GONE, other.findViewById(R.id.layoutAction).getVisibility());
    }

    @Test
    public void bindFailsWithoutNetworkAndCancellingTheFirstBindLeaves() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) contacts.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the bind request fails, so the current user's phone stays null or
        // empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        bind("13912345678");
        String failed = contacts.getString(R.string.contacts_number_bind_failed, contacts.getString(R.string.CommonException));
        TestDevice.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LeheApplication.currentUser.phone == null || LeheApplication.currentUser.phone.isEmpty());

        ContactsActivity again = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // No phone was stored, so a fresh screen shows the bind dialog again; cancelling it closes
        // the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.butnCancel).performClick();
        assertTrue(again.isFinishing());
    }
}
