package com.lorrenia.quasato.ktvinterfacelib;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.App;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.SearchRoomActivity;
import com.lorrenia.ktvlib.fragment.SearchRoomFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The party tab's search button (KtvRouter.searchPartyRoom, through the ktvlib plugin) opens the
 * room search; a keyword finds the rooms whose name holds it, and picking one hands on to the
 * party room (PartyActivity) with that room.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomSearchTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void searchFindsARoomByNameAndOpensIt() throws Exception {
        Standin.signUp("+91 90000 44444");
        long wanted = 0;
        for (String name : new String[]{"Retro Ghazal club", "Rock anthems"}) {
            BaseRoomBean room = new BaseRoomBean();
            room.name = name;
            long id = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
            if (name.startsWith("Retro")) wanted = id;
        }

        // the plugin starts its pages from the app's context (App.INSTANCE)
        Application app = App.INSTANCE;
        KtvRouter.INSTANCE.searchPartyRoom();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchRoomActivity.class.getName(), search.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(SearchRoomActivity.class, search).setup().get();
        SearchRoomFragment fragment = (SearchRoomFragment) page.getSupportFragmentManager().getFragments().get(0);

        EditText box = page.findViewById(com.lorrenia.ktvlib.R.id.Z1);
        box.setText("ghazal");
        fragment.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView list = page.findViewById(com.lorrenia.ktvlib.R.id.fd);
        List<RoomBean> found = new ArrayList<>();
        Standin.await("the search found nothing", () -> {
            found.clear();
            for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
                if (item instanceof RoomBean) found.add((RoomBean) item);
            }
            return !found.isEmpty();
        });
        assertEquals(1, found.size());
        assertEquals(wanted, found.get(0).id);

        fragment.onItemClick(list, found.get(0));
        Intent room = shadowOf(page).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(PartyActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(wanted, ((RoomBean) room.getParcelableExtra("ktv_room_bean")).id);
    }

    @Test
    public void searchStillFindsRoomsAfterComingBackToTheScreen() throws Exception {
        Standin.signUp("+91 90000 44445");
        long wanted = 0;
        for (String name : new String[]{"Qawwali lounge", "Bhajan hour"}) {
            BaseRoomBean room = new BaseRoomBean();
            room.name = name;
            long id = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
            if (name.startsWith("Bhajan")) wanted = id;
        }

        KtvRouter.INSTANCE.searchPartyRoom();
        Intent search = shadowOf(App.INSTANCE).getNextStartedActivity();
        ActivityController<SearchRoomActivity> controller = Robolectric.buildActivity(SearchRoomActivity.class, search).setup();
        FragmentActivity page = controller.get();
        SearchRoomFragment fragment = (SearchRoomFragment) page.getSupportFragmentManager().getFragments().get(0);
        // another screen covers the search and the user comes back to it
        controller.pause().stop();
        controller.start().resume();

        EditText box = page.findViewById(com.lorrenia.ktvlib.R.id.Z1);
        box.setText("bhajan");
        fragment.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView list = page.findViewById(com.lorrenia.ktvlib.R.id.fd);
        List<RoomBean> found = new ArrayList<>();
        Standin.await("the search after coming back found nothing", () -> {
            found.clear();
            for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
                if (item instanceof RoomBean) found.add((RoomBean) item);
            }
            return !found.isEmpty();
        });
        assertEquals(1, found.size());
        assertEquals(wanted, found.get(0).id);
    }
}
