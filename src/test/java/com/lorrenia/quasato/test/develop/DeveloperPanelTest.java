package com.lorrenia.quasato.test.develop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.activity.AboutActivity;
import com.lorrenia.quasato.test.TestApiEnvActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The developer panel: twelve quick taps on the version in About show its button, which opens
 * DevelopActivity; its "API server" row opens the test screen for the server the app talks to.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperPanelTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    private static CheckableItemView row(View view, String title) {
        if (view instanceof CheckableItemView && title.contentEquals(((CheckableItemView) view).getTitle().getText())) {
            return (CheckableItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckableItemView found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void versionTapsOpenTheDeveloperPanelAndItsTestScreens() {
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            View button = about.findViewById(R.id.mh);
            assertEquals(View.GONE, button.getVisibility());
            for (int i = 0; i < 12; i++) {
                about.findViewById(R.id.b4).performClick();
                shadowOf(Looper.getMainLooper()).idle(); // a tap's debounce ends on the next frame
            }
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            Intent panel = shadowOf(about).getNextStartedActivity();
            assertEquals(DevelopActivity.class.getName(), panel.getComponent().getClassName());

            DevelopActivity develop = Robolectric.buildActivity(DevelopActivity.class, panel).setup().get();
            CheckableItemView server = row(develop.getWindow().getDecorView(), "API服务器");
            assertNotNull(server);
            server.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent test = shadowOf(develop).getNextStartedActivity();
            assertEquals(TestApiEnvActivity.class.getName(), test.getComponent().getClassName());
            Robolectric.buildActivity(TestApiEnvActivity.class, test).setup();
        } finally {
            AppPreferences.INSTANCE.setDevelopmentEnable(false);
        }
    }
}
