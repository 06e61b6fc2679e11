package com.lorrenia.quasato.party;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.fragment.LobbyUserListFragment;
import com.lorrenia.ktvlib.fragment.NewPartyFeedFragment;
import com.lorrenia.ktvlib.fragment.BasePartyFeedRoomFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.FriendsPartyBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.GatewayTest;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.party.fragment.BaseEntertainmentFragment;
import com.lorrenia.zeldaplugin.core.PluginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The party tab (sm://index/discovery) shows ktvlib's party feed (through KtvRouter and the
 * plugin), which lists the rooms people created, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyTabTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    /** The party tab opened the gateway connection: closed for the tests after this one. */
    @After
    public void closeGateway() {
        new GatewayTest().closeGateway();
    }

    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : new ArrayList<>(fragments)) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The lobby's Friends tab (style 2, LobbyUserListFragment): the people I follow who are in a room; a row opens that room. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void lobbyFriendsTabListsThePeopleInARoomAndOpensIt() throws Exception {
        long asha = Standin.signUp("+91 90000 33341"), vikram = Standin.signUp("+91 90000 33342");
        long me = Standin.signUp("+91 90000 33343");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Sufi evening";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        for (long uid : new long[]{asha, vikram}) {
            Standin.enter(roomId, uid, "");
            StandinBackend.startForApp().store().follow(me, uid);
        }

        PluginManager.INSTANCE.navigate("ktvlib", "/startLobbyRoom");
        FragmentActivity lobby = Robolectric.buildActivity(LobbyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Standin.await("the lobby shows no tabs", () -> {
            ViewPager pager = lobby.findViewById(com.lorrenia.ktvlib.R.id.m7);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == 3;
        });
        ((ViewPager) lobby.findViewById(com.lorrenia.ktvlib.R.id.m7)).setCurrentItem(2); // swiped to Friends
        List<String> shown = new ArrayList<>();
        RecyclerView[] list = new RecyclerView[1];
        Standin.await("the Friends tab does not list them", () -> {
            LobbyUserListFragment page = find(lobby.getSupportFragmentManager().getFragments(), LobbyUserListFragment.class);
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(com.lorrenia.ktvlib.R.id.fd);
            shown.clear();
            if (list[0] != null) {
                for (Object item : ((MultiTypeAdapter) list[0].getAdapter()).getItems()) {
                    if (item instanceof FriendsPartyBean) shown.add(((FriendsPartyBean) item).getUserId() + " " + ((FriendsPartyBean) item).id);
                }
            }
            return shown.size() >= 2 && list[0].findViewHolderForAdapterPosition(0) != null;
        });
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList(asha + " " + roomId, vikram + " " + roomId)), new java.util.TreeSet<>(shown));
        list[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent enter = shadowOf(lobby).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(roomId, ((RoomBean) enter.getParcelableExtra("ktv_room_bean")).id);
    }

    @Test
    public void partyTabListsTheRoomsPeopleCreated() throws Exception {
        Standin.signUp("+91 90000 33333");
        for (String name : new String[]{"Old songs night", "Bollywood duets"}) {
            BaseRoomBean room = new BaseRoomBean();
            room.name = name;
            ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst();
        }

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("sm://index/discovery"));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        List<String> shown = new ArrayList<>();
        Standin.await("the party feed showed no rooms", () -> {
            // the party tab's page: the solo feed (EntertainmentFragment) or the home's feed tab (NewEntertainmentFragment)
            Fragment feed = find(main.getSupportFragmentManager().getFragments(), BasePartyFeedRoomFragment.class);
            if (feed == null) feed = find(main.getSupportFragmentManager().getFragments(), NewPartyFeedFragment.class);
            View list = feed == null || feed.getView() == null ? null : feed.getView().findViewById(com.lorrenia.ktvlib.R.id.fd);
            shown.clear();
            if (list != null) {
                for (Object item : ((MultiTypeAdapter) ((RecyclerView) list).getAdapter()).getItems()) {
                    if (item instanceof PartyFeedRoomBean) shown.add(((PartyFeedRoomBean) item).roomName);
                }
            }
            return shown.size() >= 2;
        });
        assertNotNull(find(main.getSupportFragmentManager().getFragments(), BaseEntertainmentFragment.class));
        assertEquals("Bollywood duets", shown.get(0));
        assertEquals("Old songs night", shown.get(1));
    }
}
