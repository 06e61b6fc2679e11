package com.lorrenia.quasato.familylib;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family home's header labels use familylib's own strings: the serial reads "ID: <id>", not a
 * text of another module that shares the short resource name (R.string.a0 is the user module's
 * "Beginner").
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeLabelsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void headerShowsTheFamilyIdLabel() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        String id = ChatTestSupport.post(backend, "family/create", owner.token,
                "{\"title\":\"Label House\",\"slogan\":\"Sing\",\"join_type\":2}").get("family_id").getAsString();

        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyMoment(feed, id, null, false, 0);
        Intent open = shadowOf(feed).getNextStartedActivity();
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class, open).setup().get();
        ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(home.getWindow().getDecorView(), "ID: " + id));
        assertFalse(FamilyHomeTest.shows(home.getWindow().getDecorView(), "Beginner"));
    }
}
