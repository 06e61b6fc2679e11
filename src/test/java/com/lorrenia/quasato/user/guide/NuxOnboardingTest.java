package com.lorrenia.quasato.user.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.quasato.invite.AdConfig;
import com.lorrenia.quasato.invite.ContentConfigLoader;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * New-user onboarding as the app routes it after sign-in (the "/checkNuxLanguage" route): the
 * preferred-country page, the content-language page and the people-to-follow page, each saving
 * the choice on the backend and handing on to the next step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the language page lists only languages the fonts can show
public class NuxOnboardingTest {
    private static StandinBackend backend;
    private Store.User me;
    /** The page that signed the user in and routes on (as the login page does). */
    private Activity host;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Before
    public void signUp() throws Exception {
        me = backend.store().createUser(false);
        me.email = "nux" + me.id + "@example.com";
        me.password = "nux-pass";
        UserHelper.Companion.loginAndLoad(new LoginModel("email", me.email, "nux-pass", null, null, null)).subscribe();
        waitUntil(() -> me.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));
        AppPreferences.INSTANCE.setContentLanguageCode("");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Scrolls the list to the row whose text view {@code textId} reads {@code text} and clicks it. */
    public static void clickRow(RecyclerView list, int textId, String text, int clickId) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(pos);
            TextView label = row == null ? null : row.itemView.findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) {
                row.itemView.findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void languagePageSavesTheLanguageAndGoesOnToPeopleToFollow() throws Exception {
        AppPreferences.INSTANCE.setHasSettedNotification(true); // notifications allowed: the language step shows
        AppRouter.checkNuxLanguage(host, "pyml");
        Intent toLanguage = shadowOf(host).getNextStartedActivity();
        assertEquals(NuxLanguageActivity.class.getName(), toLanguage.getComponent().getClassName());
        NuxLanguageActivity page = Robolectric.buildActivity(NuxLanguageActivity.class, toLanguage).setup().get();
        clickRow(page.findViewById(R.id.rcc_recycler), R.id.D3, "Indonesian", R.id.p1);
        waitUntil(() -> "id".equals(me.contentLanguage));
        assertEquals("id", AppPreferences.INSTANCE.getContentLanguageCode());
        assertTrue(page.isFinishing());
        assertEquals(NuxGuideFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void peopleToFollowPageFollowsTheCheckedPeople() throws Exception {
        AppPreferences.INSTANCE.setHasSettedNotification(false);
        Store.User singer = backend.store().createUser(false);
        Store.User other = backend.store().createUser(false);
        backend.store().follow(other.id, singer.id);
        AppRouter.checkNuxLanguage(host, "pyml");
        Intent toFriends = shadowOf(host).getNextStartedActivity();
        NuxGuideFriendsActivity page = Robolectric.buildActivity(NuxGuideFriendsActivity.class, toFriends).setup().get();
        RecyclerView list = page.findViewById(R.id.J1);
        waitUntil(() -> list.getAdapter().getItemCount() >= 3); // the families header, then the people, most followed first
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        CheckBox first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.s);
        first.setPressed(true);
        first.performClick();
        page.findViewById(R.id.i).performClick();
        waitUntil(page::isFinishing);
        assertTrue(backend.store().follows(me.id, singer.id));
        assertFalse(backend.store().follows(me.id, other.id)); // not checked: not followed
    }

    /** The new e-mail account's profile page sends an empty address (no Google account picked): saving keeps the sign-in address. */
    @Test
    public void profilePageSaveKeepsTheSignInAddress() throws Exception {
        String address = me.email;
        me.avatar = "http://127.0.0.1/avatar.png";
        me.gender = 2;
        NuxInfoActivity page = Robolectric.buildActivity(NuxInfoActivity.class).setup().get();
        com.lorrenia.quasato.user.view.InputEditText name = page.findViewById(R.id.edt_stage_name);
        waitUntil(() -> me.stageName.equals(name.getText()));
        page.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> !me.isNew);
        assertEquals(address, me.email);
    }

    @Test
    public void contactsPageAsksTheNextStepAndGoesOnToPeopleToFollow() throws Exception {
        backend.store().createUser(false); // someone to follow
        NuxGuideContactsActivity page = Robolectric.buildActivity(NuxGuideContactsActivity.class).setup().get();
        waitUntil(() -> "pyml".equals(page.getMNextStep()));
        page.findViewById(R.id.i).performClick();
        assertEquals(NuxGuideFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countryPageSavesThePreferredCountryAndGoesOnToLanguage() throws Exception {
        // the content config, as the app loads it for a signed-in user, caches the country list for
        // the country step and asks for the content language (set_language)
        ContentConfigLoader.INSTANCE.loadConfig(AdConfig.DEAFULT);
        waitUntil(() -> !UserPrefs.INSTANCE.getNuxSelectCountryList().isEmpty() && AppPreferences.INSTANCE.getHasSettedNotification());
        AppRouter.checkNuxLanguage(host, "");
        Intent toCountry = shadowOf(host).getNextStartedActivity();
        assertEquals(NuxPreferCountryActivity.class.getName(), toCountry.getComponent().getClassName());
        NuxPreferCountryActivity page = Robolectric.buildActivity(NuxPreferCountryActivity.class, toCountry).setup().get();
        clickRow(page.findViewById(R.id.B), R.id.G3, "Afghanistan", R.id.r1);
        waitUntil(() -> "AF".equals(me.preferCountry));
        assertTrue(page.isFinishing());
        assertEquals(NuxLanguageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
