package com.lorrenia.quasato.message;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.message.activity.MessageVisitorActivity;
import com.lorrenia.quasato.message.fragment.MessageFragment;
import com.lorrenia.quasato.message.fragment.MessageTabBaseFragment;
import com.lorrenia.quasato.message.model.visitor.VisitorModel;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab's "visitors" entry opens the visitors page, which lists the users who opened
 * the user's profile (as their app's profile page asks users/profile/{id}).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageVisitorsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theVisitorsPageListsWhoOpenedTheProfile() throws Exception {
        ChatTestSupport.signInAsGuest();
        String me = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.Peer visitor = ChatTestSupport.peer(backend);
        ChatTestSupport.get(backend, "users/profile/" + me, visitor.token);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        host.findViewById(R.id.ees).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageVisitorActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(MessageVisitorActivity.class, open).setup().get();

        AtomicReference<VisitorModel> listed = new AtomicReference<>();
        ChatTestSupport.waitFor(() -> {
            MessageTabBaseFragment list = (MessageTabBaseFragment) page.getSupportFragmentManager().findFragmentById(R.id.a9r);
            for (Object item : list.getMTypeAdapter().getData()) {
                if (item instanceof VisitorModel) listed.set((VisitorModel) item);
            }
            return listed.get() != null;
        });
        assertEquals(visitor.id, listed.get().getUser().userID);
    }
}
