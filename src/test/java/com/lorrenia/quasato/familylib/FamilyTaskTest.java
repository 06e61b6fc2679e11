package com.lorrenia.quasato.familylib;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator;
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean;
import com.lorrenia.quasato.familylib.component.FamilyTaskCheckInComponent;
import com.lorrenia.quasato.familylib.ui.FamilyTaskDialogCheckInFragment;
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelDialogFragment;
import com.lorrenia.quasato.user.UserManager2;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task centre (opened as the family moments' task entry opens it) checks the user in for
 * the day on its first visit, shows the reward, and lists the week's check-in card with today done.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTaskTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void firstVisitOfTheDayChecksIn() throws Exception {
        ChatTestSupport.signInAsGuest();
        FragmentActivity moments = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyList(moments);
        Intent open = shadowOf(moments).getNextStartedActivity();
        assertEquals(FamilyTaskActivity.class.getName(), open.getComponent().getClassName());
        FamilyTaskActivity page = Robolectric.buildActivity(FamilyTaskActivity.class, open).setup().get();

        RecyclerView[] cards = new RecyclerView[1];
        ChatTestSupport.waitFor(() -> {
            cards[0] = ChatTestSupport.findView(page.getWindow().getDecorView(), RecyclerView.class);
            return cards[0] != null && cards[0].getAdapter() != null && cards[0].getAdapter().getItemCount() > 0;
        });
        FamilyTaskCheckInComponent.ExposedTaskBean week = null;
        for (Object item : ((LegoAdapter) cards[0].getAdapter()).getData()) {
            if (item instanceof FamilyTaskCheckInComponent.ExposedTaskBean) week = (FamilyTaskCheckInComponent.ExposedTaskBean) item;
        }
        int checked = 0;
        for (FamilyTaskListBean day : week.getList()) {
            if (day.isToday() == 1) assertEquals(1, day.getStatus());
            checked += day.getStatus();
        }
        assertEquals(1, checked);
        boolean rewardShown = false; // the check-in's reward dialog (the prize wheel on the week's wheel day)
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            rewardShown |= f instanceof FamilyTaskDialogCheckInFragment;
            for (Fragment child : f.getChildFragmentManager().getFragments()) rewardShown |= child instanceof PrizeWheelDialogFragment;
        }
        assertTrue(rewardShown);
        // closing the check-in's reward (Back, as its close icon) shows the new balance in the header
        DialogFragment checkInReward = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(FamilyTaskDialogCheckInFragment.class.getSimpleName());
        if (checkInReward != null) {
            checkInReward.getDialog().onBackPressed();
            ChatTestSupport.waitFor(() -> "10".contentEquals(((TextView) page.findViewById(R.id.F5)).getText()));
        }
    }

    /** The task centre checks in once a day: a second visit the same day only loads the tasks. */
    @Test
    public void aSecondVisitTheSameDayDoesNotCheckInAgain() throws Exception {
        ChatTestSupport.signInAsGuest();
        for (int visit = 0; visit < 2; visit++) {
            FragmentActivity moments = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FamilyServiceLocator.openFamilyList(moments);
            FamilyTaskActivity page = Robolectric.buildActivity(FamilyTaskActivity.class, shadowOf(moments).getNextStartedActivity()).setup().get();
            ChatTestSupport.waitFor(() -> {
                RecyclerView cards = ChatTestSupport.findView(page.getWindow().getDecorView(), RecyclerView.class);
                return cards != null && cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0;
            });
        }
        assertNotEquals("You have checked in today", ShadowToast.getTextOfLatestToast()); // the server's refusal
        String token = backend.store().signIn(backend.store().user(UserManager2.INSTANCE.getCurrentUserId())).token;
        assertEquals("1", ChatTestSupport.get(backend, "live-go-service-v1/user/task-info", token)
                .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject().get("sign_days").getAsString());
    }

    /** The week's check-in card keeps its fold when the task list is drawn again. */
    @Test
    public void theCheckInCardKeepsItsFoldWhenTheListRedraws() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98444 20202");
        FragmentActivity moments = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyList(moments);
        FamilyTaskActivity page = Robolectric.buildActivity(FamilyTaskActivity.class, shadowOf(moments).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> page.findViewById(R.id.ll_check_in_card_container) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView cards = ChatTestSupport.findView(page.getWindow().getDecorView(), RecyclerView.class);
        int[] heights = new int[2];
        for (int i = 0; i < 2; i++) {
            cards.getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            heights[i] = page.findViewById(R.id.ll_check_in_card_container).getLayoutParams().height;
        }
        assertEquals(heights[0], heights[1]);
    }

    /** The family home's task card opens the task centre when its title row is tapped. */
    @Test
    public void theFamilyHomeTaskCardOpensTheTaskCentre() throws Exception {
        ChatTestSupport.signInAsGuest();
        String token = backend.store().signIn(backend.store().user(UserManager2.INSTANCE.getCurrentUserId())).token;
        String id = ChatTestSupport.post(backend, "family/create", token,
                "{\"title\":\"Task House\",\"slogan\":\"Sing together\",\"join_type\":2}").get("family_id").getAsString();
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyMoment(feed, id, null, false, 0);
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> home.findViewById(R.id.ll_card_click) != null);
        home.findViewById(R.id.ll_card_click).performClick();
        assertEquals(FamilyTaskActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A family home rebuilt (as on turning the phone) shows its task card once, not twice. */
    @Test
    public void aRebuiltFamilyHomeShowsOneTaskCard() throws Exception {
        FamilyModifyTest.signIn(backend, "+91 98111 70117"); // a family founder of its own, signed out at the end
        try {
            String token = backend.store().signIn(backend.store().user(UserManager2.INSTANCE.getCurrentUserId())).token;
            String id = ChatTestSupport.post(backend, "family/create", token,
                    "{\"title\":\"Tide Singers\",\"join_type\":2}").get("family_id").getAsString();
            FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FamilyServiceLocator.openFamilyMoment(feed, id, null, false, 0);
            org.robolectric.android.controller.ActivityController<FamilyHomeActivity> home =
                    Robolectric.buildActivity(FamilyHomeActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
            ChatTestSupport.waitFor(() -> home.get().findViewById(R.id.ll_card_click) != null);
            home.recreate();
            ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(home.get().getWindow().getDecorView(), "Tide Singers")
                    && home.get().findViewById(R.id.ll_card_click) != null);
            assertEquals(1, ((android.view.ViewGroup) home.get().findViewById(R.id.h3)).getChildCount());
        } finally {
            UserManager2.INSTANCE.logout(false, true);
        }
    }
}
