package com.lorrenia.quasato.activity.childrenprotect;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.AppStartTest;
import com.lorrenia.quasato.common.NuxRouter;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.NuxStep;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-user age step: the onboarding router opens the age check; an adult's birthday is saved
 * to the account, a child is sent on to parental consent, which mails the parent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the language page lists only languages the fonts can show
public class AgeCheckTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void adultIsSavedAndChildAsksAParent() throws Exception {
        if (!UserManager2.INSTANCE.isLoggedIn()) { // else: the account signed in before stays
            UserHelper.Companion.anonymousLogin2().subscribe();
            waitUntil(UserManager2.INSTANCE::isLoggedIn);
        }
        Store.User me = backend.store().user(UserManager2.INSTANCE.getCurrentUserId());

        android.app.Activity splash = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NuxRouter.routeNux(splash, NuxStep.SupportSteps.Companion.getAGE_VERIFICATION());
        // the content config asks for the content language first; the language page hands on to the step
        Intent toAge = AppStartTest.pickContentLanguage(RuntimeEnvironment.getApplication(), shadowOf(splash).getNextStartedActivity());
        assertEquals(CheckAgeActivity.class.getName(), toAge.getComponent().getClassName());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        CheckAgeActivity adult = Robolectric.buildActivity(CheckAgeActivity.class, toAge).setup().get();
        ((DatePicker) adult.findViewById(R.id.a18)).updateDate(year - 30, 4, 20);
        adult.findViewById(R.id.f7).performClick();
        waitUntil(adult::isFinishing);
        assertEquals((year - 30) + "0520", me.birthday);

        CheckAgeActivity child = Robolectric.buildActivity(CheckAgeActivity.class, toAge).setup().get();
        ((DatePicker) child.findViewById(R.id.a18)).updateDate(year - 9, 0, 1);
        child.findViewById(R.id.f7).performClick();
        Intent toConsent = shadowOf(child).getNextStartedActivity();
        assertEquals(ParentalConsentActivity.class.getName(), toConsent.getComponent().getClassName());

        ParentalConsentActivity consent = Robolectric.buildActivity(ParentalConsentActivity.class, toConsent).setup().get();
        ((EditText) consent.findViewById(R.id.c7n)).setText("not-an-address");
        consent.findViewById(R.id.c7p).performClick();
        assertEquals(android.view.View.VISIBLE, consent.findViewById(R.id.a5h).getVisibility());
        ((EditText) consent.findViewById(R.id.c7n)).setText("parent@example.com");
        consent.findViewById(R.id.c7p).performClick();
        waitUntil(() -> backend.store().outbox().stream().anyMatch(m -> m.to.equals("parent@example.com")));
        assertTrue(backend.store().outbox().stream().noneMatch(m -> m.to.equals("not-an-address")));
    }
}
