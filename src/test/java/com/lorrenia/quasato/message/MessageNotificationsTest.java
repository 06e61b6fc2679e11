package com.lorrenia.quasato.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familylib.network.FamilyJoinApi;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;
import com.lorrenia.quasato.message.activity.MessageSystemActivity;
import com.lorrenia.quasato.message.fragment.MessageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab's notifications entry (messages/notification) shows the latest notice, here that
 * a user joined the family the user made, and a tap opens the notifications page its link names.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theNotificationsEntryOpensTheNotificationsPage() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 80019");
        FamilyCreateBean made = new FamilyCreateBean();
        made.setTitle("Night Owls");
        made.setJoinType(2);
        String family = FamilyJoinApi.INSTANCE.getApiService().createFamily(made).blockingFirst().getId();
        ChatTestSupport.Peer joiner = ChatTestSupport.peer(backend);
        ChatTestSupport.get(backend, "family/join?family_id=" + family, joiner.token);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        View entry = host.findViewById(R.id.message_notification);
        ChatTestSupport.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals("Notifications", ((TextView) entry.findViewById(R.id.dwc)).getText().toString());

        entry.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageSystemActivity.class.getName(), open.getComponent().getClassName());
    }
}
