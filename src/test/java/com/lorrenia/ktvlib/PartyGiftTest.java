package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.response.SendGiftResponse;
import com.lorrenia.live.module.gift.GiftSelectorDialogFragment;
import com.lorrenia.live.module.gift.holder.BaseGiftComponentHolder;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.bean.MessageGiftBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.route.core.Router;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job K6 in a KTV party room: the room's gift button opens the shared gift panel; a gift tapped and
 * sent there is paid from the sender's coins (money/gift/sendgift), and the room shows it: its
 * message list, and the room's starlight from the gateway's send_gift notice, in its header too.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyGiftTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aGiftFromThePanelIsPaidAndShownInTheRoom() throws Exception {
        long host = Standin.signUp("+91 90000 88801");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Gift night";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        StandinBackend.startForApp().store().addCoins(Standin.signUp("+91 90000 88802"), 100);
        long coins = gold();

        // the party tab (where the room is found) loads the gift panel's catalogue
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).setData(Uri.parse("sm://index/discovery"))).setup();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        FragmentActivity party = Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PartyFragment[] fragment = new PartyFragment[1];
        Standin.await("the party room was not joined", () -> KtvRoomManager.INSTANCE.isInRoom()
                && (fragment[0] = find(party.getSupportFragmentManager().getFragments(), PartyFragment.class)) != null
                && fragment[0].getView() != null);
        long stars = KtvRoomManager.INSTANCE.getRoomState().getStarCount();

        fragment[0].getView().findViewById(R.id.zc).performClick();
        GiftSelectorDialogFragment[] panel = new GiftSelectorDialogFragment[1];
        Standin.await("the gift panel did not open with my coins and the catalogue", () -> (panel[0] = find(party.getSupportFragmentManager().getFragments(),
                GiftSelectorDialogFragment.class)) != null && panel[0].getSelectorView() != null
                && GiftBackpackState.INSTANCE.getSavedGems() == coins && com.lorrenia.live.GiftManager.gifts != null);
        // one Microphone (10 coins) of the catalogue the party tab loaded: its cell tapped, then Send
        GiftInfoModel microphone = null;
        for (GiftInfoModel g : com.lorrenia.live.GiftManager.gifts) {
            if ("Microphone".equals(g.name)) microphone = g;
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cell(panel[0].getSelectorView(), microphone.gift_id).performClick();
        panel[0].getSelectorView().findViewById(com.lorrenia.live.R.id.btn_send_gift).performClick();

        Standin.await("the gift was not paid and shown", () -> gold() == coins - 10
                && KtvRoomManager.INSTANCE.getRoomState().getStarCount() == stars + 10
                && header(fragment[0], R.id.z3).equals(String.valueOf(stars + 10)) && header(fragment[0], R.id.C3).equals("1")
                && KtvRoomManager.INSTANCE.getRoomState().getBinder().stream().anyMatch(m -> m instanceof MessageGiftBean)
                // its line in the room's chat names the receiver (the room's host: no one sings) and the count
                && PostTextTest.hasText(fragment[0].getView(), "sent Singer" + host) && PostTextTest.hasText(fragment[0].getView(), " x1"));
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /**
     * What a gift costs is taken from the sender's coins at the catalogue's price, whatever price the
     * app sends: a gift beyond the coins left is refused (10900) and costs nothing.
     */
    @Test
    public void aGiftBeyondTheCoinsLeftIsRefused() throws Exception {
        long host = Standin.signUp("+91 90000 88803");
        StandinBackend.startForApp().store().addCoins(Standin.signUp("+91 90000 88804"), 1200);
        long coins = gold();
        assertEquals(10900, crowns(host, (int) (coins / 500) + 1, 500).dm_error);
        assertEquals(coins, gold());
        assertEquals(0, crowns(host, 1, 500).dm_error);
        assertEquals(coins - 500, gold());
        assertEquals(0, crowns(host, 1, 1).dm_error);
        assertEquals(coins - 1000, gold());
    }

    /** Crowns (500 coins each) sent to a user as the party room's gift panel sends them, with the price the app sends. */
    private static SendGiftResponse crowns(long to, int count, int price) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            return LiveApi.INSTANCE.sendGiftDetailed(to, 4, "", count, UUID.randomUUID().toString(), null, 2, null, "ktv",
                    0, 0, 0, 1, null, null, null, price, 0, 0, 0, 0).blockingFirst();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    /** The room header's star total (z3) or member count (C3) as shown. */
    private static String header(PartyFragment fragment, int id) {
        return ((android.widget.TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The coins the backend holds for the signed-in user. */
    static long gold() {
        return LiveApi.INSTANCE.getService().getStatisticsAssets("current_gold,silver").blockingFirst().data.current_gold;
    }

    private static android.view.View cell(android.view.View v, int giftId) {
        if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
            Object h = ((androidx.recyclerview.widget.RecyclerView) v.getParent()).getChildViewHolder(v);
            if (h instanceof BaseGiftComponentHolder && ((BaseGiftComponentHolder) h).getModel().gift_id == giftId) return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View in = cell(((android.view.ViewGroup) v).getChildAt(i), giftId);
            if (in != null) return in;
        }
        return null;
    }

    static <T> T find(List<Fragment> top, Class<T> type) {
        for (Fragment f : new ArrayList<>(top)) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
