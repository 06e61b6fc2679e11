package com.lorrenia.livelib;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorrenia.live.model.PendantInfoModel;
import com.lorrenia.live.module.gift.GiftSelectorDialogFragment;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.view.LiveGiftShareView;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L11 in a live room: a signed-up viewer taps the room's gift button and the shared gift panel
 * (GiftSelectorDialogFragment, through the app's GiftPanelPresenter) opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void giftButtonOpensTheGiftPanel() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        LiveAppRun.signUp("+91 90000 55502");
        long liveId = LiveAppRun.hostGoesLive("Gift night")[0];
        LiveModel live = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == liveId) live = m;
        }
        LiveNavigator.openLiveRoom(main, live, "0", null, "live_hall");
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, next).setup();
        LiveGiftShareView[] share = new LiveGiftShareView[1];
        assertTrue("the room shows no gift button", LiveAppRun.waitFor(() ->
                (share[0] = find(room.get().getWindow().getDecorView())) != null));

        share[0].findViewById(R.id.x1).performClick();
        assertTrue("the gift panel did not open", LiveAppRun.waitFor(() -> {
            for (Fragment f : room.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof GiftSelectorDialogFragment && f.isAdded()) return true;
            }
            return false;
        }));
    }

    @Test
    public void anEventWithNoBinderIsSkipped() {
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.enqueue("no binder for this");
        dispatcher.dispatchNext();
    }

    @Test
    public void aPendantUrlWithNoExtensionGivesAName() {
        PendantInfoModel pendant = new PendantInfoModel();
        pendant.image_url = "https://cdn.example.com/pendant/frame";
        assertEquals("https://cdn.example.com/pendant/frame", pendant.getResourceFileName());
    }

    private static LiveGiftShareView find(View v) {
        if (v instanceof LiveGiftShareView) return (LiveGiftShareView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LiveGiftShareView in = find(((ViewGroup) v).getChildAt(i));
                if (in != null) return in;
            }
        }
        return null;
    }
}
