package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.ktvlib.fragment.MultiVoiceSeatFragment;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.SeatInfo;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.GatewayTest;
import com.lorrenia.quasato.online.Standin;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A voice-chat room (room mode 1) opened by its link: a tap on a seat of the seat grid opens the
 * seat's actions; taking the seat and leaving it go through the room gateway, and the grid shows
 * the seat's holder from the gateway's seats (its seat-change notice makes the room fetch them).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVoiceSeatTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @After
    public void closeGateway() {
        new GatewayTest().closeGateway(); // the next test signs up another user
    }

    @Test
    public void aTappedSeatIsTakenAndLeft() throws Exception {
        long me = Standin.signUp("+91 90000 77777");
        long roomId = openVoiceRoom("Late talk");

        tapSeat(1, "Take the seat");
        Standin.await("the seat was not taken", () -> Standin.seats(roomId).equals(Collections.singletonMap(101, me))
                && holder(101) == me);

        tapSeat(1, "Leave the seat");
        Standin.await("the seat was not left", () -> Standin.seats(roomId).isEmpty() && holder(101) == 0);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The host's control: a seat the host locks can't be taken until it is unlocked. */
    @Test
    public void aLockedSeatIsNotTaken() throws Exception {
        long me = Standin.signUp("+91 90000 77778");
        long roomId = openVoiceRoom("Quiet corner");

        tapSeat(2, "Lock the seat");
        Standin.await("the seat was not locked", () -> status(102) == 2);
        tapSeat(2, "Take the seat");
        Thread.sleep(500); // the gateway answers the join: refused
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Standin.seats(roomId).isEmpty());
        assertEquals(0, holder(102));

        tapSeat(2, RuntimeEnvironment.getApplication().getString(R.string.F5)); // the locked seat's menu unlocks it
        Standin.await("the seat was not unlocked", () -> status(102) == 0);
        tapSeat(2, "Take the seat");
        Standin.await("the unlocked seat was not taken", () -> Standin.seats(roomId).equals(Collections.singletonMap(102, me)));
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** A seat someone took before I came is seen when I join; as the room's host I pull its holder off. */
    @Test
    public void theHostSeesATakenSeatAndPullsItsHolderOff() throws Exception {
        long guest = Standin.signUp("+91 90000 77779");
        long me = Standin.signUp("+91 90000 77780");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Open mic";
        room.roomMode = 1;
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        Standin.takeSeat(roomId, guest, "Asha", 103);

        open(roomId);
        Standin.await("the taken seat was not shown", () -> holder(103) == guest);
        tapSeat(3, "Leave the seat"); // on another's seat the host's menu pulls its holder off
        Standin.await("the holder was not pulled off", () -> Standin.seats(roomId).isEmpty() && holder(103) == 0);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    static FragmentActivity current;

    /** Makes a voice-chat room of mine and opens it as its link does; waits until it is joined. */
    static long openVoiceRoom(String name) throws Exception {
        BaseRoomBean room = new BaseRoomBean();
        room.name = name;
        room.roomMode = 1;
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        open(roomId);
        return roomId;
    }

    static void open(long roomId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        Intent open = shadowOf(app).getNextStartedActivity();
        current = Robolectric.buildActivity(PartyActivity.class, open).setup().get();
        Standin.await("the voice room was not joined", () -> KtvRoomManager.INSTANCE.isInRoom() && seatGrid() != null);
    }

    /** Taps the seat at a position of the seat grid and picks an action of its menu. */
    static void tapSeat(int position, String action) throws Exception {
        RecyclerView grid = seatGrid();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        RecyclerView.ViewHolder seat = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("no seat at " + position, seat);
        seat.itemView.findViewById(com.lorrenia.ktvlib.R.id.Ej).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        View item = find(menu, action);
        assertNotNull("no action " + action, item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    static RecyclerView seatGrid() {
        for (Fragment f : fragments(current.getSupportFragmentManager().getFragments())) {
            if (f instanceof MultiVoiceSeatFragment && f.getView() != null) {
                return (RecyclerView) f.getView();
            }
        }
        return null;
    }

    private static java.util.List<Fragment> fragments(java.util.List<Fragment> top) {
        java.util.List<Fragment> all = new java.util.ArrayList<>();
        for (Fragment f : top) {
            all.add(f);
            if (f.isAdded()) {
                all.addAll(fragments(f.getChildFragmentManager().getFragments()));
            }
        }
        return all;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A seat's state in the app's room state (0 open, 1 muted, 2 locked). */
    static int status(int seatId) {
        for (SeatInfo seat : KtvRoomManager.INSTANCE.getRoomState().getSeatInfos()) {
            if (seat.getSeatId() == seatId && seat.getSeatItem() != null) {
                return seat.getSeatItem().seatStatus;
            }
        }
        return -1;
    }

    /** Who holds a seat in the app's room state (0: nobody). */
    static long holder(int seatId) {
        for (SeatInfo seat : KtvRoomManager.INSTANCE.getRoomState().getSeatInfos()) {
            if (seat.getSeatId() == seatId) {
                return seat.getUserInfo() == null ? 0 : seat.getUserInfo().uid;
            }
        }
        return -1;
    }
}
