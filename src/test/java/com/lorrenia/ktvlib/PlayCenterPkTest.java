package com.lorrenia.ktvlib;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.ktvlib.fragment.KtvRoomPkFragment;
import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job K5 from the play centre: in my own party room (its details give me the room PK feature) the
 * play-centre button opens the drawer of the room's play-centre entries (ktv/play-center), and its
 * PK entry opens the room PK dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCenterPkTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void thePlayCentresPkEntryOpensThePkDialog() throws Exception {
        Standin.signUp("+91 90000 66611");
        BaseRoomBean bean = new BaseRoomBean();
        bean.name = "Stage fight";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(bean).blockingFirst().room.id;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        FragmentActivity party = Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("the room's play centre did not load", () -> {
            PartyFragment room = PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), PartyFragment.class);
            return KtvRoomManager.INSTANCE.isInRoom() && room != null
                    && room.getView().findViewById(R.id.r9).getVisibility() == View.VISIBLE
                    && PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), KtvRoomPkFragment.class) != null;
        });

        PartyFragment room = PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), PartyFragment.class);
        room.getView().findViewById(R.id.r9).performClick(); // the play-centre button (bound as R.id.r9)
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View entry = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) { // the drawer, over the room's other dialogs
            if (dialog.isShowing() && entry == null) {
                entry = laidOut(dialog.getWindow().getDecorView(), "Room PK");
            }
        }
        assertNotNull("the play centre has no PK entry", entry);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        Standin.await("the PK dialog did not open", () -> PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), KtvRoomPkFragment.class)
                .getChildFragmentManager().findFragmentByTag("KtvRoomPkPagerDialogFragment") != null);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    private static View laidOut(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return find(root, text);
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
}
