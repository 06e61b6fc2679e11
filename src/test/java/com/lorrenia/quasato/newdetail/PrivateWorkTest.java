package com.lorrenia.quasato.newdetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel;
import com.lorrenia.quasato.invite.MainTabIndexKt;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.online.Standin;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;
import java.util.List;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A work made private or public from its page's share panel. A class of its own (WatchWorkTest's pages,
 * helpers): the Me tab starts the floating player, whose cover then turns without end whenever a work
 * plays, in every later test of the same run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PrivateWorkTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        WatchWorkTest.backend();
        backend = StandinBackend.startForApp();
    }

    /**
     * The owner makes her work private from its share panel, then public, then private again: her Me tab's
     * row and the same page's panel follow each change at once; others no longer see it on her profile.
     */
    @Test
    public void aPrivateWorkIsHiddenFromOthers() throws Exception {
        Store.User user = backend.store().createUser(false), other = backend.store().createUser(false);
        user.phone = "+4467" + (7000000 + user.id);
        other.phone = "+4469" + (7000000 + other.id);
        PostTextTest.signIn(user, "watch-pass-11");
        String shown = WatchWorkTest.publish(user, 45_000L), hidden = WatchWorkTest.publish(user, 45_000L);
        ShadowChoreographer.setPaused(true); // frames run only as the test's clock moves
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.app_main_tab_layout)).getTabAt(MainTabIndexKt.indexOfId(4)).select();
        String label = RuntimeEnvironment.getApplication().getString(R.string.d1w);
        Standin.await("the Me tab does not list the work", () -> meRow(main.getWindow().getDecorView(), hidden) != null);
        assertFalse("the Me tab marks a public work private", PostTextTest.hasText(meRow(main.getWindow().getDecorView(), hidden), label));
        ContentActivity page = WatchWorkTest.openPage(hidden);
        WatchWorkTest.shareEntry(page, "Set to private").performClick();
        Standin.await("the Me tab does not mark the work private", () -> PostTextTest.hasText(meRow(main.getWindow().getDecorView(), hidden), label));
        WatchWorkTest.shareEntry(page, "Set to public").performClick();
        Standin.await("the Me tab still marks the work private", () -> {
            View row = meRow(main.getWindow().getDecorView(), hidden);
            return row != null && !PostTextTest.hasText(row, label);
        });
        WatchWorkTest.shareEntry(page, "Set to private").performClick();
        Standin.await("the Me tab does not mark the work private again", () -> PostTextTest.hasText(meRow(main.getWindow().getDecorView(), hidden), label));
        PostTextTest.signIn(other, "watch-pass-12");
        assertEquals("others still see the private work", Collections.singletonList(shown), WatchWorkTest.profileWorks(user));
    }

    /** The Me tab's row of this work, as it is shown. */
    private static View meRow(View v, String workId) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof LegoAdapter) {
            List<?> data = ((LegoAdapter) ((RecyclerView) v).getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (!(data.get(i) instanceof TweetBaseViewModel) || !workId.equals(((TweetBaseViewModel) data.get(i)).tweetId)) continue;
                RecyclerView.ViewHolder row = ((RecyclerView) v).findViewHolderForAdapterPosition(i);
                if (row != null && row.itemView.isShown() && row.itemView.getHeight() > 0) return row.itemView;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = meRow(((ViewGroup) v).getChildAt(i), workId);
            if (row != null) return row;
        }
        return null;
    }
}
