package com.lorrenia.livelib;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.livelib.beautify.LiveFilterDialogFragment;
import com.lorrenia.livelib.beautify.LiveFilterPanelFragment;
import com.lorrenia.livelib.beautify.component.LiveFilterItemComponent;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.stvideosdk.shadows.ShadowFilterProcessor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L3, the beauty panel of the start-live page: the broadcaster picks the custom beauty, whose
 * face filters reach the camera's filter chain at their default levels (smoothing 0.3), then drags
 * the level bar to 80 and the smoothing level in the chain follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBeautyLevelTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theCustomBeautyAndItsLevelReachTheFilterChain() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        LiveAppRun.signUp("+91 90000 55631");
        LiveRoomActivity room = LiveAppRun.startLivePage(main, "Morning ragas").get();
        room.findViewById(R.id.K8).findViewById(R.id.J3).performClick();
        LiveFilterPanelFragment[] beauty = new LiveFilterPanelFragment[1];
        assertTrue("the beauty panel lists nothing", LiveAppRun.waitFor(() -> {
            Fragment dialog = room.getSupportFragmentManager().findFragmentByTag(LiveFilterDialogFragment.class.getSimpleName());
            for (Fragment f : dialog == null ? Collections.<Fragment>emptyList() : dialog.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveFilterPanelFragment && ((LiveFilterPanelFragment) f).getType() == 0) beauty[0] = (LiveFilterPanelFragment) f;
            }
            return beauty[0] != null && beauty[0].getData() != null;
        }));

        int custom = 0;
        while (((LiveFilterItemComponent.Model) beauty[0].getData().get(custom)).id != 20300) custom++;
        RecyclerView list = beauty[0].getView().findViewById(R.id.f9);
        list.scrollToPosition(custom);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(custom).itemView.performClick();
        assertTrue("the custom beauty's smoothing did not reach the filter chain", LiveAppRun.waitFor(() ->
                ShadowFilterProcessor.ARGS.containsKey(0) && "0.3".equals(ShadowFilterProcessor.ARGS.get(0).get(0))));

        View level = room.findViewById(R.id.w);
        assertTrue("the level bar is not shown", level.isShown());
        float x = level.getWidth() * 0.8f + (1 - 2 * 0.8f) * 8 * level.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        level.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        level.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        assertTrue("the level bar's 80 did not reach the filter chain", LiveAppRun.waitFor(() ->
                "0.8".equals(ShadowFilterProcessor.ARGS.get(0).get(0))));
    }
}
