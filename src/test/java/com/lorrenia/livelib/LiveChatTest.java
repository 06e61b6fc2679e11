package com.lorrenia.livelib;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.fragment.LiveInputDialogFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.livelib.bean.RoomChatMsgBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.backend.StandinBackend;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L2's chat: a signed-up viewer's live room joins the live's room on the gateway; a comment
 * typed in the room's input goes out to the room, and what the host says there is pushed back and
 * shows in the room's chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aCommentGoesToTheRoomAndTheHostsReplyShowsInTheChat() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55611");
        long[] live = LiveAppRun.hostGoesLive("Chat hour");
        LiveModel model = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == live[0]) model = m;
        }
        LiveNavigator.openLiveRoom(main, model, "0", null, "live_hall");
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, next).setup();
        StandinGateway gateway = StandinGateway.current();
        assertTrue("the room never joined the gateway", LiveAppRun.waitFor(() -> gateway.members(live[0]).contains(me)));

        room.get().findViewById(R.id.btn_input).performClick();
        LiveInputDialogFragment[] input = new LiveInputDialogFragment[1];
        assertTrue("the input did not open", LiveAppRun.waitFor(() -> {
            for (Fragment f : room.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveInputDialogFragment && f.getView() != null) input[0] = (LiveInputDialogFragment) f;
            }
            return input[0] != null;
        }));
        ((EditText) input[0].getView().findViewById(R.id.live_input_text)).setText("Lovely voice!");
        input[0].getView().findViewById(R.id.live_input_send).performClick();
        assertTrue("the comment did not reach the room", LiveAppRun.waitFor(() -> gateway.chat(live[0]).contains(me + ": Lovely voice!")));

        gateway.say(live[0], live[1], "Host", "Thank you all");
        assertTrue("the host's message is not in the chat list", LiveAppRun.waitFor(() -> {
            Object adapter = field(field(room.get(), "mLiveRoomChatDelegate"), "chatAdapter");
            for (RoomChatMsgBean m : (List<RoomChatMsgBean>) field(adapter, "mDataList")) {
                if ("Thank you all".equals(m.chatContent)) return true;
            }
            return false;
        }));
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
