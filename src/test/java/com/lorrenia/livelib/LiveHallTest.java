package com.lorrenia.livelib;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.livelib.fragment.LiveHallHomeFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.live.model.LiveModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;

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
        assertEquals(4, hall[0].mViewPager.getAdapter().getCount());
        // the live that was started has its card in the list
        RecyclerView.Adapter adapter = list[0].getAdapter();
        int pos = 0;
        while (!(((MultiTypeAdapter) adapter).getItems().get(pos) instanceof LiveModel
                && "Evening songs".equals(((LiveModel) ((MultiTypeAdapter) adapter).getItems().get(pos)).name))) pos++;
        RecyclerView.ViewHolder card = adapter.createViewHolder(list[0], adapter.getItemViewType(pos));
        adapter.bindViewHolder(card, pos);
        assertEquals("Evening songs", ((TextView) card.itemView.findViewById(R.id.title)).getText().toString());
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
