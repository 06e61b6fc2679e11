package com.lorrenia.quasato.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.fragment.NotificationSetFragment;
import com.lorrenia.quasato.invite.AdConfig;
import com.lorrenia.quasato.invite.ContentConfigLoader;
import com.lorrenia.quasato.language.SelectLanguageAct;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.web.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and the screens it opens: about (and its privacy page), the general
 * settings page with the app language, and the language picker switching the app's language; log
 * out ends the session on the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the content language sheet lists only languages the fonts can show
public class SettingsScreensTest {
    private static standin.backend.StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = standin.backend.StandinBackend.startForApp();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Taps a view of a screen and returns the screen it starts. */
    private static Intent tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    @Test
    public void settingsOpenAboutPrivacyAndTheLanguagePicker() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();

        AboutActivity about = open(AboutActivity.class, tap(settings, R.id.cmb));
        Intent privacy = tap(about, R.id.cn2);
        assertEquals(WebPage.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("key_url").contains("privacy"));

        SubSettingActivity general = open(SubSettingActivity.class, tap(settings, R.id.cml));
        open(SelectLanguageAct.class, tap(general, R.id.bfc));
    }

    /** The cache row's total counts what the accompaniment folder holds. */
    @Test
    public void cacheTotalCountsTheAccompaniments() throws Exception {
        java.io.File accompaniment = new java.io.File(com.lorrenia.quasato.common.LocalConfigManager.accompanimentDir, "cache_total_test.mp3");
        accompaniment.getParentFile().mkdirs();
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(accompaniment, "rw")) {
            file.setLength(1L << 30); // 1 GB
        }
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            TextView total = settings.findViewById(R.id.ds_);
            for (int i = 0; i < 20 && !total.getText().toString().endsWith("GB"); i++) {
                settle();
            }
            assertEquals("1.0 GB", total.getText().toString());
        } finally {
            accompaniment.delete();
        }
    }

    @Test
    public void logOutEndsTheSessionOnTheBackend() throws Exception {
        standin.backend.Store.User me = backend.store().createUser(false);
        me.phone = "+4433" + (7000000 + me.id);
        PostTextTest.signIn(me, "out-pass-1");
        String token = UserPrefs.INSTANCE.getOauthToken();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.o8).performClick();
        settle();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(com.lorrenia.common.R.id.recycler_view);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        items.findViewHolderForAdapterPosition(1).itemView.performClick(); // Log out
        settle();
        assertNull(backend.store().session(token));
    }

    /** The notification bar switch and a New notifications switch read back as left once their pages are opened again. */
    @Test
    public void notificationSwitchesReadBackAsLeft() throws Exception {
        standin.backend.Store.User me = backend.store().createUser(false);
        me.phone = "+4433" + (7100000 + me.id);
        PostTextTest.signIn(me, "notify-pass-1");
        String token = UserPrefs.INSTANCE.getOauthToken();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();

        assertTrue(settings.findViewById(R.id.cmz).isShown());
        SubSettingActivity bar = open(SubSettingActivity.class, tap(settings, R.id.cmz));
        CheckBox picks = bar.findViewById(R.id.rl);
        boolean picksWere = picks.isChecked();
        picks.performClick();
        bar.findViewById(R.id.ik).performClick(); // back
        SubSettingActivity barAgain = open(SubSettingActivity.class, tap(settings, R.id.cmz));
        assertEquals(!picksWere, ((CheckBox) barAgain.findViewById(R.id.rl)).isChecked());

        assertTrue(settings.findViewById(R.id.cmy).isShown());
        SubSettingActivity news = open(SubSettingActivity.class, tap(settings, R.id.cmy));
        NotificationSetFragment page = (NotificationSetFragment) news.getSupportFragmentManager().findFragmentById(R.id.d2y);
        boolean recordWas = page.mCkCoverMoments.isChecked();
        page.mCkCoverMoments.performClick();
        news.findViewById(R.id.ik).performClick(); // back: the page saves its switches
        settle();
        assertEquals(!recordWas, com.lorrenia.chatlib.ChatTestSupport.get(backend, "push/control-panel", token).get("record").getAsBoolean());
        SubSettingActivity newsAgain = open(SubSettingActivity.class, tap(settings, R.id.cmy));
        assertEquals(!recordWas, ((NotificationSetFragment) newsAgain.getSupportFragmentManager().findFragmentById(R.id.d2y)).mCkCoverMoments.isChecked());
    }

    @Test
    public void pickingALanguageSwitchesTheAppAndRestartsTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Locale before = Locale.getDefault();
        String language = AppPreferences.INSTANCE.getLanguage();
        String country = AppPreferences.INSTANCE.getCountry();
        try {
            SelectLanguageAct picker = Robolectric.buildActivity(SelectLanguageAct.class).setup().get();
            RecyclerView list = picker.findViewById(R.id.dp);
            list.measure(0, 0);
            list.layout(0, 0, 320, 2000);
            // row 0 follows the device; row 1 is Bahasa Indonesia (this flavor lists no English row)
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            settle();
            String indonesian = new Locale("in").getLanguage(); // "in" on Android, "id" on this JVM
            assertEquals(indonesian, AppPreferences.INSTANCE.getLanguage());
            assertEquals("ID", AppPreferences.INSTANCE.getCountry());
            Intent home = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertEquals(indonesian, app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            CommonUtils.applyLocale(app, new Locale(language, country));
            Locale.setDefault(before);
        }
    }

    /** General settings → Content language: the sheet lists languages; the one picked shows on the row and the stand-in keeps it. */
    @Test
    public void aContentLanguagePickedInTheSheetShowsOnTheRowAndIsKept() throws Exception {
        standin.backend.Store.User me = backend.store().createUser(false);
        me.phone = "+4433" + (7200000 + me.id);
        PostTextTest.signIn(me, "content-pass-1");
        ContentConfigLoader.INSTANCE.requestConfig(AdConfig.DEAFULT).blockingFirst(); // set_language: the row is offered
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        SubSettingActivity general = open(SubSettingActivity.class, tap(settings, R.id.cml));
        assertTrue(general.findViewById(R.id.t5).isShown());
        general.findViewById(R.id.t5).performClick();
        View[] hindi = new View[1];
        com.lorrenia.chatlib.ChatTestSupport.waitFor(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            RecyclerView list = sheet == null ? null : sheet.findViewById(R.id.u1);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView english = list.getChildAt(i).findViewById(R.id.y0);
                if (english != null && "(Hindi)".contentEquals(english.getText())) hindi[0] = list.getChildAt(i);
            }
            return hindi[0] != null;
        });
        String name = ((TextView) hindi[0].findViewById(R.id.A0)).getText().toString();
        assertTrue(hindi[0].isShown() && hindi[0].getWidth() > 0 && !name.isEmpty());
        hindi[0].performClick();
        View save = ShadowDialog.getLatestDialog().findViewById(R.id.I1);
        assertTrue(save.isShown() && save.getWidth() > 0);
        save.performClick();
        com.lorrenia.chatlib.ChatTestSupport.waitFor(() -> me.contentLanguage != null && me.contentLanguage.contains("hi-IN"));
        com.lorrenia.chatlib.ChatTestSupport.waitFor(() -> ((TextView) general.findViewById(R.id.cv5)).getText().toString().contains(name));
    }
}
