package com.lorrenia.quasato.message;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familylib.network.FamilyJoinApi;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.message.activity.FamilyApplyMessageActivity;
import com.lorrenia.quasato.message.activity.MessageSystemActivity;
import com.lorrenia.quasato.message.component.system.SystemFamilyJoinComponent;
import com.lorrenia.quasato.message.fragment.MessageFamilyFragment;
import com.lorrenia.quasato.message.fragment.MessageFragment;
import com.lorrenia.quasato.message.fragment.MessageSystemFragment;
import com.lorrenia.quasato.message.model.system.SystemCommonModel;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab's "system" entry opens the system messages page, which lists what the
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

    /** The page's family tab shows the owner the applications to the family; its row opens them. */
    @Test
    public void theFamilyTabLeadsTheOwnerToTheApplications() throws Exception {
        Store.User owner = backend.store().createUser(false);
        owner.phone = "+4456" + (7000000 + owner.id);
        PostTextTest.signIn(owner, "family-tab-1");
        String family = ChatTestSupport.post(backend, "family/create", backend.store().signIn(owner).token,
                "{\"title\":\"Night Owls\",\"join_type\":1}").get("family_id").getAsString();
        ChatTestSupport.get(backend, "family/join?family_id=" + family, ChatTestSupport.peer(backend).token);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageSystemActivity.class).putExtra(MessageSystemActivity.FRAGMENT_INDEX, "1");
        FragmentActivity page = Robolectric.buildActivity(MessageSystemActivity.class, open).setup().get();
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        ChatTestSupport.waitFor(() -> {
            MessageFamilyFragment tab = (MessageFamilyFragment) page.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MessageFamilyFragment && f.getView() != null).findFirst().orElse(null);
            list.set(tab == null ? null : ChatTestSupport.findView(tab.getView(), RecyclerView.class));
            return list.get() != null && ((LegoAdapter) list.get().getAdapter()).getData().stream().anyMatch(i -> i instanceof SystemFamilyJoinComponent.FamilyJoinModel);
        });
        android.view.View row = ChatTestSupport.itemView(list.get(), SystemFamilyJoinComponent.FamilyJoinModel.class);
        assertEquals("1 member", ((android.widget.TextView) row.findViewById(R.id.ba8)).getText().toString());
        row.performClick();
        assertEquals(FamilyApplyMessageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
