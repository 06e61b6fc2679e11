package com.lorrenia.quasato.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.invite.MainTabIndexKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: tapping each of the five tabs shows that tab's fragment in the tab container
 * (which takes the screen above the tab bar), and the fragment shows its content: its own pages
 * (child fragments), loaded from the backend where the tab asks it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(150); // the tabs' network calls run on background threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void eachTabShowsItsFragmentWithContent() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        settle();
        MainFragment host = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.bzb);
        TabLayout tabs = host.requireView().findViewById(R.id.app_main_tab_layout);
        assertEquals(5, tabs.getTabCount());
        for (int position : new int[]{2, 0, 1, 3, 4}) {
            tabs.getTabAt(position).select();
            settle();
            Fragment tab = host.getCurrentTab();
            assertNotNull("tab " + position + " shows no fragment", tab);
            assertEquals(position, host.getTabPosition());
            assertTrue(tab.isAdded());
            assertFalse(tab.isHidden());
            View container = host.requireView().findViewById(R.id.app_main_tab_container);
            assertTrue("tab " + position + ": the tab container has no height", container.getHeight() > 0);
            assertEquals(container, tab.requireView().getParent());
            assertFalse("tab " + position + " (" + tab.getClass().getSimpleName() + ") shows none of its pages",
                    tab.getChildFragmentManager().getFragments().isEmpty());
        }
        assertEquals(2, MainTabIndexKt.getTabId(MainTabIndexKt.getDefaultIndex()));
    }
}
