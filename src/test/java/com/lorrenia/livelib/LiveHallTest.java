package com.lorrenia.livelib;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.livelib.adapter.LiveHallTabAdapter;
import com.lorrenia.livelib.fragment.LiveHallHomeFragment;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.live.model.LiveModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L1, the live hall: the app's "sm://live" link opens the party tab's live page, which loads
 * its category tabs and lists the lives started on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHallTest {
    /** The app's backend: the stand-in on this machine (before the app is made, which reads its address). */
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void liveLinkOpensTheHallListingStartedLives() throws Exception {
        ActivityController<MainActivity> run = LiveAppRun.startMain();
        LiveAppRun.hostGoesLive("Evening songs");
        MainActivity main = run.get();
        assertTrue(LinkRouter.INSTANCE.openRoute(main, "sm://live", null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        run.newIntent(next);

        LiveHallHomeFragment[] hall = new LiveHallHomeFragment[1];
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the hall listed no live", LiveAppRun.waitFor(() -> {
            hall[0] = find(main.getSupportFragmentManager().getFragments());
            list[0] = hall[0] == null || hall[0].getView() == null ? null : hall[0].getView().findViewById(R.id.f4);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        }));
        assertTrue(hall[0].isVisible());
        assertEquals(6, hall[0].mViewPager.getAdapter().getCount());
        // the live that was started has its card in the list
        RecyclerView.Adapter adapter = list[0].getAdapter();
        int pos = 0;
        while (!(((MultiTypeAdapter) adapter).getItems().get(pos) instanceof LiveModel
                && "Evening songs".equals(((LiveModel) ((MultiTypeAdapter) adapter).getItems().get(pos)).name))) pos++;
        RecyclerView.ViewHolder card = adapter.createViewHolder(list[0], adapter.getItemViewType(pos));
        adapter.bindViewHolder(card, pos);
        assertEquals("Evening songs", ((TextView) card.itemView.findViewById(R.id.title)).getText().toString());
    }

    /** History (category 18) lists the lives the viewer watched, a card opening its live; Global (19) every live on air. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aWatchedLiveShowsUnderHistoryAndGlobalListsTheLivesOnAir() throws Exception {
        ActivityController<MainActivity> run = LiveAppRun.startMain();
        MainActivity main = run.get();
        long me = LiveAppRun.signUp("+91 90000 55711");
        long watched = LiveAppRun.hostGoesLive("Ghazal night")[0];
        LiveAppRun.hostGoesLive("Qawwali hour");
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == watched) LiveNavigator.openLiveRoom(main, m, "0", null, "live_hall");
        }
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertTrue("the viewer never joined the live", LiveAppRun.waitFor(() -> StandinGateway.current().members(watched).contains(me)));
        room.pause().stop().destroy();

        assertTrue(LinkRouter.INSTANCE.openRoute(main, "sm://live", null));
        run.newIntent(shadowOf(main).getNextStartedActivity());
        LiveHallHomeFragment[] hall = new LiveHallHomeFragment[1];
        assertTrue("the hall has no tabs", LiveAppRun.waitFor(() -> (hall[0] = find(main.getSupportFragmentManager().getFragments())) != null
                && hall[0].mViewPager.getAdapter() != null));
        LiveHallTabAdapter tabs = (LiveHallTabAdapter) hall[0].mViewPager.getAdapter();
        hall[0].mViewPager.setCurrentItem(tabs.getIndexByTabId(LiveHallTabAdapter.CATEGORY_INDEX_HISTORY));
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("History does not list the live watched", LiveAppRun.waitFor(() ->
                names(list, tabs.findFragmentByPosition(hall[0].mViewPager.getCurrentItem())).equals(java.util.Collections.singletonList("Ghazal night"))
                        && list[0].findViewHolderForAdapterPosition(1) != null));
        list[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.live_root_view).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), open.getComponent().getClassName());

        hall[0].mViewPager.setCurrentItem(tabs.getIndexByTabId(LiveHallTabAdapter.CATEGORY_INDEX_GLOBAL));
        assertTrue("Global does not list the lives on air", LiveAppRun.waitFor(() ->
                names(list, tabs.findFragmentByPosition(hall[0].mViewPager.getCurrentItem())).containsAll(java.util.Arrays.asList("Qawwali hour", "Ghazal night"))));
    }

    /** The names of the live cards a hall page lists. */
    private static java.util.List<String> names(RecyclerView[] list, Fragment page) {
        java.util.List<String> names = new java.util.ArrayList<>();
        list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.f4);
        if (list[0] != null && list[0].getAdapter() != null) {
            for (Object item : ((MultiTypeAdapter) list[0].getAdapter()).getItems()) {
                if (item instanceof LiveModel) names.add(((LiveModel) item).name);
            }
        }
        return names;
    }

    private static LiveHallHomeFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof LiveHallHomeFragment) return (LiveHallHomeFragment) f;
            LiveHallHomeFragment in = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (in != null) return in;
        }
        return null;
    }
}
