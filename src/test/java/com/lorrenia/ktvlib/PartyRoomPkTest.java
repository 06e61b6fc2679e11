package com.lorrenia.ktvlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.ktvlib.element.KtvRoomPkStatusElement;
import com.lorrenia.ktvlib.fragment.KtvRoomPkFragment;
import com.lorrenia.ktvlib.fragment.KtvRoomPkResultDialogFragment;
import com.lorrenia.ktvlib.fragment.KtvRoomPkSettingsFragment;
import com.lorrenia.ktvlib.fragment.KtvRoomPkStartDialogFragment;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.framework.utils.date.IdUtils;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.KtvRoomPkConfig;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStatus;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStopNotify;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job K5, room-vs-room PK: the host of my room asks for a random match (the PK pager's random-match
 * action, event 740015, which the room's PK fragment turns into the gateway's PK apply); the
 * gateway pairs it with a room already waiting and pushes the PK start to both rooms, which my
 * room takes as its running PK (status 2) against that room.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomPkTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aRandomPkMatchesAWaitingRoomAndStarts() throws Exception {
        Standin.signUp("+91 90000 88811");
        long rival = room("Rival voices");
        // the other room's host is already looking for a random opponent
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/standin/rooms/" + rival + "/pk").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());

        Standin.signUp("+91 90000 88812");
        long mine = room("Home team");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + mine));
        FragmentActivity party = Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("the room was not joined with its PK part", () -> KtvRoomManager.INSTANCE.isInRoom()
                && PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), KtvRoomPkFragment.class) != null);

        KtvRoomManager.INSTANCE.getListener().sendMessage(740015, null);
        Standin.await("the PK did not start", () -> {
            KtvRoomPkStatus pk = KtvRoomManager.INSTANCE.getRoomState().getPkStatus();
            return pk != null && pk.pkStatus == 2;
        });
        KtvRoomPkStatus pk = KtvRoomManager.INSTANCE.getRoomState().getPkStatus();
        assertEquals(rival, pk.fromRoomInfo.roomId);
        assertEquals(mine, pk.toRoomInfo.roomId);
        assertEquals("Rival voices", pk.fromRoomInfo.roomName);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** A PK with 3 seconds left shows the big countdown; once it ends the clock is back and the countdown gone. */
    @Test
    public void thePksLastSecondsShowTheCountdownUntilItEnds() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        KtvRoomPkStatusElement status = new KtvRoomPkStatusElement(room);
        room.setContentView(status);
        View countdown = status.findViewById(R.id.A7), clock = status.findViewById(R.id.z7);
        status.setData(SystemClock.elapsedRealtime() + 3000, null, null, null, null);
        Standin.await("the last seconds show no countdown", () -> countdown.getVisibility() == View.VISIBLE);
        Standin.await("the ended PK still shows its countdown", () -> countdown.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, clock.getVisibility());
    }

    /** The PK start screen closed early with the back key: my room still shows the running PK's status bar. */
    @Test
    public void closingThePkStartScreenEarlyStillShowsThePkStatus() throws Exception {
        Standin.signUp("+91 90000 88813");
        long rival = room("Early birds");
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/standin/rooms/" + rival + "/pk").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());

        Standin.signUp("+91 90000 88814");
        long mine = room("Night owls");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + mine));
        FragmentActivity party = Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("the room was not joined with its PK part", () -> KtvRoomManager.INSTANCE.isInRoom()
                && PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), KtvRoomPkFragment.class) != null);

        KtvRoomManager.INSTANCE.getListener().sendMessage(740015, null);
        KtvRoomPkStartDialogFragment[] start = new KtvRoomPkStartDialogFragment[1];
        Standin.await("the PK start screen did not show", () -> (start[0] = PartyGiftTest.find(party.getSupportFragmentManager().getFragments(),
                KtvRoomPkStartDialogFragment.class)) != null && start[0].getDialog() != null && start[0].getDialog().isShowing());
        start[0].getDialog().onBackPressed(); // closed before its own 3.5 s end
        KtvRoomPkFragment pk = PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), KtvRoomPkFragment.class);
        Standin.await("the PK start screen did not close", () -> !start[0].isAdded());
        Standin.await("the running PK's status bar does not show", () -> pk.getView().findViewById(R.id.c2).getVisibility() == View.VISIBLE);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /**
     * My room won its PK: the result shown again after the app was killed in the background (its
     * saved state read back from a parcel) still names the PK's MVP, not a tie without one.
     */
    @Test
    public void aPkResultShownAgainAfterTheAppWasKilledStillNamesTheMvp() throws Exception {
        Standin.signUp("+91 90000 88815");
        long mine = room("Comeback kids");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + mine));
        Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Standin.await("the room was not joined", () -> KtvRoomManager.INSTANCE.isInRoom());

        KtvRoomPkStopNotify result = new KtvRoomPkStopNotify();
        result.roomPkId = "pk-1";
        result.winRoomId = mine;
        result.mvpUserInfo = new UserInfo();
        result.mvpUserInfo.nickName = "Asha";
        ActivityController<FragmentActivity> before = Robolectric.buildActivity(FragmentActivity.class).setup();
        KtvRoomPkResultDialogFragment.Companion.show(before.get().getSupportFragmentManager(), result);
        Bundle saved = new Bundle();
        before.saveInstanceState(saved).pause().stop();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        FragmentActivity after = Robolectric.buildActivity(FragmentActivity.class).setup(restored).get();
        KtvRoomPkResultDialogFragment shown = (KtvRoomPkResultDialogFragment) after.getSupportFragmentManager()
                .findFragmentByTag(KtvRoomPkResultDialogFragment.TAG);
        assertEquals("Asha", ((TextView) shown.getView().findViewById(R.id.y7)).getText().toString());
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** No PK duration is stored yet: the host picks one in the PK settings and it is taken. */
    @Test
    public void aPkDurationIsPickedWhenNoneIsStoredYet() throws Exception {
        KtvRoomPkConfig config = new KtvRoomPkConfig();
        config.setInviterPkDurationOptions(new int[]{300, 600});
        KtvRoomManager.INSTANCE.getRoomState().setPkConfig(config);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KtvRoomPkSettingsFragment()).commitNow();
        TextView time = host.findViewById(R.id.tv_pk_time);
        time.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String tenMinutes = IdUtils.formatDuration(600);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tenMinutes).performClick();
        assertEquals(tenMinutes, time.getText().toString());
        KtvRoomManager.INSTANCE.getRoomState().setPkConfig(null);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static long room(String name) {
        BaseRoomBean room = new BaseRoomBean();
        room.name = name;
        return ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
    }
}
