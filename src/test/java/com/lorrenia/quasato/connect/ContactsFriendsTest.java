package com.lorrenia.quasato.connect;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.connect.activity.ContactsFriendActivity;
import com.lorrenia.quasato.connect.activity.FindFriendActivity;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find friends through contacts (sm://contacts_friend): with the contacts permission granted the page
 * sends the phone's contact book up and lists the contacts who are on the app, with the names the
 * book gives them; one is followed from the list, and a contact not on the app is invited by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsFriendsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** The phone's contact book: one row a phone number (contact id, number, display name). */
    public static class Contacts extends ContentProvider {
        static final java.util.List<Object[]> rows = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) rows.forEach(cursor::addRow);
            return cursor;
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

    @Test
    public void contactsOnTheAppAreListed() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4444" + (7000000 + me.id);
        Store.User friend = backend.store().createUser(false);
        friend.phone = "+4445" + (7000000 + friend.id);
        friend.stageName = "Contact Singer " + friend.id;
        PostTextTest.signIn(me, "contacts-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Contacts.rows.add(new Object[]{1, friend.phone, "Aunt May"});
        Contacts.rows.add(new Object[]{2, "+15550000000", "Nobody Here"});
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(host, "sm://contacts_friend", null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsFriendActivity.class.getName(), open.getComponent().getClassName());
        ContactsFriendActivity page = Robolectric.buildActivity(ContactsFriendActivity.class, open).setup().get();
        boolean listed = false;
        for (int i = 0; i < 200 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(page.getWindow().getDecorView(), friend.stageName);
        }
        assertTrue("the contact on the app is not listed", listed);
        assertTrue("the contact's own name is not shown", PostTextTest.hasText(page.getWindow().getDecorView(), "Aunt May"));

        page.getWindow().getDecorView().findViewById(R.id.d0).performClick();
        Standin.await("following the contact did not reach the server", () -> backend.store().follows(me.id, friend.id));

        // a contact who is not on the app is invited by text message
        RecyclerView list = page.findViewById(R.id.cr9);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000); // every row on screen at once
        View invite = null;
        for (int c = 0; c < list.getChildCount() && invite == null; c++) {
            if (PostTextTest.hasText(list.getChildAt(c), "Nobody Here")) invite = list.getChildAt(c).findViewById(R.id.btn_invite);
        }
        assertTrue("the contact who is not on the app is not offered an invite", invite != null);
        invite.performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+15550000000", sms.getDataString());
        assertTrue("the invite does not say who invites", sms.getStringExtra("sms_body").startsWith(me.stageName + " invites you to "));

        // find friends asks for the location, saying why, and lists each person to follow once
        Store.User suggested = backend.store().createUser(false);
        LinkRouter.INSTANCE.openUrl(host, "sm://findfriend/?", null);
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PostTextTest.idle();
        assertTrue(PostTextTest.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "location"));
        for (int i = 0; i < 20; i++) PostTextTest.idle(); // the list asks for more pages while its end shows
        assertEquals(1, ((LegoAdapter) ChatTestSupport.findView(find.getWindow().getDecorView(), RecyclerView.class).getAdapter()).getData().stream()
                .filter(o -> o instanceof UserIntroWithFollowComponent.UserIntroModel && suggested.idString().equals(((UserIntroWithFollowComponent.UserIntroModel) o).userId)).count());
    }
}
