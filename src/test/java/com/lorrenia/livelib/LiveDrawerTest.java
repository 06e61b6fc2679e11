package com.lorrenia.livelib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.livelib.props.LivePropsDialogFragment;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.dialog.LiveAnchorDrawerDialogFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.stvideosdk.shadows.ShadowFilterProcessor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertTrue;

/**
 * Job L3 on air: the broadcaster opens the drawer from the room's bottom bar; it lists the
 * effects the backend gives the host, and picking "Props" closes it and opens the props panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFilterProcessor.class)
public class LiveDrawerTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theDrawersPropsEntryOpensThePropsPanel() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55671");
        LiveRoomActivity room = LiveAppRun.goLive(main, "Night qawwali", me).get();
        room.findViewById(R.id.drawer_more).performClick();
        View[] props = new View[1];
        assertTrue("the drawer lists no Props entry", LiveAppRun.waitFor(() -> {
            LiveAnchorDrawerDialogFragment drawer = (LiveAnchorDrawerDialogFragment) room.getSupportFragmentManager()
                    .findFragmentByTag(LiveAnchorDrawerDialogFragment.class.getSimpleName());
            return drawer != null && drawer.getView() != null && (props[0] = entry(drawer.getView(), "Props")) != null;
        }));
        props[0].performClick();
        assertTrue("the props panel did not open", LiveAppRun.waitFor(() ->
                room.getSupportFragmentManager().findFragmentByTag(LivePropsDialogFragment.class.getSimpleName()) != null));
        assertTrue("the drawer stays open", LiveAppRun.waitFor(() ->
                room.getSupportFragmentManager().findFragmentByTag(LiveAnchorDrawerDialogFragment.class.getSimpleName()) == null));
    }

    /** The drawer entry (its clickable item view) whose name is [name]. */
    private static View entry(View v, String name) {
        if (v instanceof TextView && v.getId() == R.id.Rb && name.contentEquals(((TextView) v).getText())) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = entry(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
