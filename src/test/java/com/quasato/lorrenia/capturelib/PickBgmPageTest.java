package com.quasato.lorrenia.capturelib;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorrenia.common.view.CommonErrorView;
import com.quasato.lorrenia.capturelib.pickbgm.PickBgmActivity;
import com.quasato.lorrenia.capturelib.pickbgm.ui.SynopsisFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background music page: PickBgmActivity shows the music tabs (SynopsisFragment) in its own
 * layout; while the backend's tab list loads only the error view's spinner shows, and a failed load
 * shows the error view's message and retry.
 */
@RunWith(RobolectricTestRunner.class)
public class PickBgmPageTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aFailedTabListShowsTheErrorViewWithItsRetry() throws Exception {
        PickBgmActivity page = Robolectric.buildActivity(PickBgmActivity.class).setup().get();
        SynopsisFragment tabs = null;
        for (int i = 0; i < 30 && tabs == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment host : page.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof SynopsisFragment) tabs = (SynopsisFragment) f;
                }
            }
        }
        assertNotNull("the music page shows no tabs", tabs);
        CommonErrorView error = tabs.requireView().findViewById(R.id.p3);
        // the stand-in backend has no tab list: the load fails
        for (int i = 0; i < 30 && error.findViewById(R.id.error_refresh).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.error_lyt).getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.error_refresh).getVisibility());
        assertEquals(View.GONE, error.findViewById(R.id.error_loading).getVisibility());
    }
}
