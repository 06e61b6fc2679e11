package com.lorrenia.quasato;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.fragment.MainFragment;
import com.lorrenia.quasato.invite.MainTabIndexKt;
import com.lorrenia.quasato.locker.service.LockScreenService;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.guide.NuxLanguageActivity;
import com.lorrenia.quasato.user.guide.NuxOnboardingTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts: Robolectric builds the application the manifest names, the launcher
 * (SplashActivity) signs in a guest and asks for the content language, its end runs the start task
 * (the lock-screen service starts), the language page hands on to MainActivity, and MainActivity
 * shows the default tab (sing).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the language page lists only languages the fonts can show
public class AppStartTest {
    /** The app's backend: the stand-in on this machine. */
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    @Test
    public void appStartsAndShowsTheDefaultTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QuasaToReleaseApplication);
        assertNotNull(QuasaToApplication.getComponent());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(150); // the app's network calls run on background threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("SplashActivity started nothing", next);
        splash.destroy(); // as Android does once it has finished: the app's start task runs
        ComponentName locker = new ComponentName(app, LockScreenService.class);
        for (int i = 0; i < 150 && shadowOf(app).getAllStartedServices().stream().noneMatch(s -> locker.equals(s.getComponent())); i++) {
            Thread.sleep(100);
        }
        assertTrue("the start task started no lock-screen service",
                shadowOf(app).getAllStartedServices().stream().anyMatch(s -> locker.equals(s.getComponent())));
        next = pickContentLanguage(app, next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainFragment host = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) host = (MainFragment) f;
        }
        assertNotNull("MainActivity holds no MainFragment", host);
        assertEquals(MainTabIndexKt.getDefaultIndex(), host.getTabPosition());
        assertEquals(2, MainTabIndexKt.getTabId(host.getTabPosition()));
        assertNotNull("no tab fragment is shown", host.getCurrentTab());
    }

    /**
     * A first start asks for the content language (the content config's set_language): on the
     * language page a person taps English, which opens the home page. Returns what it opened.
     */
    public static Intent pickContentLanguage(Application app, Intent languagePage) throws Exception {
        assertEquals(NuxLanguageActivity.class.getName(), languagePage.getComponent().getClassName());
        NuxLanguageActivity page = Robolectric.buildActivity(NuxLanguageActivity.class, languagePage).setup().get();
        NuxOnboardingTest.clickRow(page.findViewById(R.id.rcc_recycler), R.id.D3, "English", R.id.p1);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(150); // the choice is saved on the backend first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the language page opened nothing", next);
        return next;
    }
}
