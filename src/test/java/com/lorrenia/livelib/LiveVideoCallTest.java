package com.lorrenia.livelib;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.livelib.bean.LiveConnectUserModel;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.adapter.LiveVideoCallUserAdapter;
import com.lorrenia.livelib.room.videocall.LiveCallManager;
import com.lorrenia.livelib.room.videocall.LiveCallRequestWaitDialog;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.backend.StandinBackend;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L5: on air, the broadcaster's room hears over the gateway that a viewer asks for a video call
 * (the live-call notice, subtype 12) and lists the request among its pending calls; one addressed
 * to another broadcaster is not listed, and the notice that the request was withdrawn (13) takes it off.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoCallTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aViewersCallRequestReachesTheBroadcastersPendingCalls() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55651");
        LiveRoomActivity room = LiveAppRun.goLive(main, "Call me", me).get();
        long liveId = room.getLiveModel().live_id, viewer = 424242;
        StandinGateway gateway = StandinGateway.current();
        // a request meant for another broadcaster is not this room's
        gateway.notice(liveId, viewer, "Viewer", 6, "{\"subtype\":12,\"fromUid\":\"7\",\"toUid\":\"8\",\"callerUid\":\"7\"}", me);
        gateway.notice(liveId, viewer, "Viewer", 6, "{\"subtype\":12,\"fromUid\":\"" + viewer + "\",\"toUid\":\"" + me
                + "\",\"callerUid\":\"" + viewer + "\",\"connectMode\":0}", me);
        assertTrue("the request is not among the pending calls", LiveAppRun.waitFor(() -> LiveCallManager.Companion.getInstance().getMultiModelCount() > 0));
        assertEquals(1, LiveCallManager.Companion.getInstance().getTotalCount());

        gateway.notice(liveId, viewer, "Viewer", 6, "{\"subtype\":13,\"fromUid\":\"" + viewer + "\",\"toUid\":\"" + me + "\"}", me);
        assertTrue(LiveAppRun.waitFor(() -> LiveCallManager.Companion.getInstance().getTotalCount() == 0));
        assertEquals(0, LiveCallManager.Companion.getInstance().getMultiModelCount());
    }

    /** In an audio room's call waiting list, a long press on the first row reports that row (0). */
    @Test
    public void aLongPressOnTheFirstWaitingRowReportsThatRow() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        int[] pressed = {-2};
        LiveRoomState.INSTANCE.setRoomType(1);
        try {
            LiveVideoCallUserAdapter adapter = new LiveVideoCallUserAdapter(main, LiveVideoCallUserAdapter.DATA_TYPE_WAIT, new LiveVideoCallUserAdapter.OnUserItemClickListener() {
                public void onItemRootClick(int position) {}
                public void onItemButtonClick(LiveConnectUserModel user, int dataType) {}
                public void onItemRootLongClick(int position) { pressed[0] = position; }
            });
            RecyclerView list = new RecyclerView(main);
            list.setLayoutManager(new LinearLayoutManager(main));
            list.setAdapter(adapter);
            adapter.setData(new ArrayList<>(Arrays.asList(new LiveConnectUserModel(), new LiveConnectUserModel())));
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.X5).performLongClick();
        } finally {
            LiveRoomState.INSTANCE.setRoomType(2);
        }
        assertEquals(0, pressed[0]);
    }

    /** The broadcaster's call wait dialog, reopened with 3 seconds left, counts down to 0s and stops there. */
    @Test
    public void theCallWaitCountdownStopsAtZero() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        try {
            LiveCallRequestWaitDialog wait = LiveCallRequestWaitDialog.Companion.create(0, "", 3);
            wait.show(main.getSupportFragmentManager(), "wait");
            shadowOf(Looper.getMainLooper()).idle();
            time.advanceTimeBy(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0s", ((TextView) wait.getView().findViewById(R.id.o3)).getText().toString());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }
}
