package com.lorrenia.quasato.playmanager;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.floatingview.FloatingViewManager;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayWorkTest;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.PlayerFacade;
import com.lorrenia.quasato.playmanager.ui.control.PlayControlView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating player: a play list page turns it on while a work plays; it sits over the resumed
 * page, and its play button pauses and resumes the work.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    /**
     * App.INSTANCE is taken once per class loader: in a run of many tests it may name an earlier
     * test's app. The playing cover and floating player turn without end: frames run only as the
     * test's clock moves.
     */
    @Before
    public void currentApp() {
        com.lorrenia.framework.App.INSTANCE = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    private static PlayControlView find(View view) {
        if (view instanceof PlayControlView) return (PlayControlView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PlayControlView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void floatingPlayerShowsOverThePageAndPausesThePlay() {
        PlayerFacade.playSingleNow(PlayWorkTest.bindServiceAndMakeWork("f1"),
                PlayExtras.create(new LogRecordBean("playlist", "", 0)), "test");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PlayerController.get().isPlaying());

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayFloatingController.INSTANCE.onActivityResumed(page); // as the play list pages do
        PlayFloatingController.INSTANCE.setFloatingEnabled(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        PlayControlView floating = find(page.findViewById(android.R.id.content));
        assertNotNull("the floating player is not over the page", floating);
        floating.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("the floating play button did not pause", PlayerController.get().isPlaying());
        floating.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("the floating play button did not resume", PlayerController.get().isPlaying());

        PlayFloatingController.INSTANCE.onActivityPaused(page);
        PlayFloatingController.INSTANCE.setFloatingEnabled(false);
        FloatingViewManager.INSTANCE.removeOnMainThread();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerController.get().stopPlayback();
    }
}
