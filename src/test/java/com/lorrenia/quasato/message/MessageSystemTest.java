package com.lorrenia.quasato.message;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familylib.network.FamilyJoinApi;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;
import com.lorrenia.quasato.message.activity.MessageSystemActivity;
import com.lorrenia.quasato.message.fragment.MessageFragment;
import com.lorrenia.quasato.message.fragment.MessageSystemFragment;
import com.lorrenia.quasato.message.model.system.SystemCommonModel;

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
 * M3: the message tab's "system" entry opens the system messages page, which lists what the
 * backend told the user: here that a user joined the family the user made.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSystemTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theSystemPageListsThatSomeoneJoinedTheFamily() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 80009");
        FamilyCreateBean made = new FamilyCreateBean();
        made.setTitle("Evening Choir");
        made.setJoinType(2);
        String family = FamilyJoinApi.INSTANCE.getApiService().createFamily(made).blockingFirst().getId();
        ChatTestSupport.Peer joiner = ChatTestSupport.peer(backend);
        ChatTestSupport.get(backend, "family/join?family_id=" + family, joiner.token);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        host.findViewById(R.id.d3z).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageSystemActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(MessageSystemActivity.class, open).setup().get();

        AtomicReference<SystemCommonModel> listed = new AtomicReference<>();
        ChatTestSupport.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof MessageSystemFragment) || f.getView() == null) continue;
                for (Object item : ((MessageSystemFragment) f).getMTypeAdapter().getData()) {
                    if (item instanceof SystemCommonModel) listed.set((SystemCommonModel) item);
                }
            }
            return listed.get() != null;
        });
        assertEquals("Peer joined your family Evening Choir", listed.get().content);
    }
}
