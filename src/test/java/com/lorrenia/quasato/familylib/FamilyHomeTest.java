package com.lorrenia.quasato.familylib;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * F3: the family home opens as the moment feed's family cards open it
 * (FamilyServiceLocator.openFamilyMoment) and shows the family the backend describes.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void familyHomeShowsTheFamily() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        String id = ChatTestSupport.post(backend, "family/create", owner.token,
                "{\"title\":\"Harmony House\",\"slogan\":\"Sing together\",\"join_type\":2}").get("family_id").getAsString();

        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyMoment(feed, id, null, false, 0);
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), open.getComponent().getClassName());
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class, open).setup().get();
        ChatTestSupport.waitFor(() -> shows(home.getWindow().getDecorView(), "Harmony House"));
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
