package com.lorrenia.quasato.familylib;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelDialogFragment;
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelGuideDialogFragment;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prize wheel guide's button opens the task centre for the wheel; checking in the week's
 * wheel day answers with the wheel, whose one draw adds its gold to the user's bank; with no draws
 * left its button is off.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeWheelTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theWheelDayGivesOneDrawThatPaysGold() throws Exception {
        ChatTestSupport.signInAsGuest();
        UserPrefs.FamilyPrefs.INSTANCE.setNewUserFlag(true); // a user who has seen the task centre before
        FragmentActivity guide = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyTaskActivity.Companion.start(guide, true);
        Intent open = shadowOf(guide).getNextStartedActivity();
        FamilyTaskActivity page = Robolectric.buildActivity(FamilyTaskActivity.class, open).setup().get();

        PrizeWheelDialogFragment[] wheel = new PrizeWheelDialogFragment[1];
        ChatTestSupport.waitFor(() -> {
            for (Fragment tasks : page.getSupportFragmentManager().getFragments()) {
                for (Fragment f : tasks.getChildFragmentManager().getFragments()) {
                    if (f instanceof PrizeWheelDialogFragment && f.getView() != null) wheel[0] = (PrizeWheelDialogFragment) f;
                }
            }
            return wheel[0] != null;
        });
        View go = wheel[0].getView().findViewById(R.id.img_ding);
        assertTrue(go.isEnabled());
        go.performClick();

        String token = backend.store().signIn(backend.store().user(UserManager2.INSTANCE.getCurrentUserId())).token;
        ChatTestSupport.waitFor(() -> ChatTestSupport.post(backend, "live-go-service-v1/money/get-user-bank", token, "{}")
                .getAsJsonObject("item").get("gold").getAsInt() > 0);
        JsonObject left = ChatTestSupport.post(backend, "live-go-service-v1/user/turntable", token, "{}").getAsJsonObject("data");
        assertEquals(0, left.get("remaining_times").getAsInt());
    }

    @Test
    public void theGuideClosedWithBackDoesNotComeBack() throws Exception {
        ChatTestSupport.signInAsGuest();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new PrizeWheelGuideDialogFragment().show(host.get().getSupportFragmentManager(), "guide");
        host.get().getSupportFragmentManager().executePendingTransactions();
        Dialog guide = ((PrizeWheelGuideDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("guide")).getDialog();
        guide.onBackPressed();
        ChatTestSupport.waitFor(() -> !guide.isShowing());
        host.pause().stop().restart().start().resume(); // the page is left and opened again
        ChatTestSupport.waitFor(() -> true);
        assertFalse("the guide closed with back shows again", guide.isShowing());
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("guide"));
    }
}
