package com.lorrenia.quasato.activity.childrenprotect;

import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.common.view.dialog.CountTimeDialog;
import com.lorrenia.quasato.AppStartTest;
import com.lorrenia.quasato.common.NuxRouter;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.guide.NuxGuideContactsActivity;
import com.lorrenia.quasato.user.model.NuxStep;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-user age step: the onboarding router opens the age check; an adult's birthday is saved
 * to the account, a child is sent on to parental consent, which mails the parent, then asks for the
 * consent payment on Play: a person's purchase is answered unpaid; a paid one (a test's) buys the consent.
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

    @Test
    public void consentPaymentIsAskedOfPlayAndAPaidOneGoesOn() throws Exception {
        if (!UserManager2.INSTANCE.isLoggedIn()) {
            UserHelper.Companion.anonymousLogin2().subscribe();
            waitUntil(UserManager2.INSTANCE::isLoggedIn);
        }
        Store.User me = backend.store().user(UserManager2.INSTANCE.getCurrentUserId());
        android.app.Activity age = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ParentalConsentActivity.Companion.start(age, false, ParentalPurchaseActivity.PURCHASE_SUCCESS_TARGET_NUX); // as the age page does
        ParentalConsentActivity consent = Robolectric.buildActivity(ParentalConsentActivity.class, shadowOf(age).getNextStartedActivity()).setup().get();
        ((EditText) consent.findViewById(R.id.c7n)).setText("parent@example.com");
        consent.findViewById(R.id.c7p).performClick();
        waitUntil(() -> shadowOf(consent).peekNextStartedActivity() != null); // the mail sent, the countdown ends
        Intent toPay = shadowOf(consent).getNextStartedActivity();
        assertEquals(ParentalPurchaseActivity.class.getName(), toPay.getComponent().getClassName());
        ParentalPurchaseActivity pay = Robolectric.buildActivity(ParentalPurchaseActivity.class, toPay).setup().get();

        pay.findViewById(R.id.dn5).performClick(); // Play has the consent pack; the person does not pay
        ChatTestSupport.waitFor(() -> ShadowToast.showedCustomToast(
                pay.getString(com.lorrenia.quasato.purchase.R.string.purchase_q), R.id.toast_text));
        assertFalse(me.consentBought);

        long coins = backend.store().coins(me.id);
        InAppBillingService.payNextPurchase();
        pay.findViewById(R.id.dn5).performClick();
        waitUntil(() -> pay.isFinishing() && backend.store().coins(me.id) == coins + 60);
        assertTrue(me.consentBought);
        assertEquals(NuxGuideContactsActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownStopsWhenItsPageFinishes() {
        android.app.Activity age = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ParentalConsentActivity.Companion.start(age, false, ParentalPurchaseActivity.PURCHASE_SUCCESS_TARGET_NUX);
        ParentalConsentActivity consent = Robolectric.buildActivity(ParentalConsentActivity.class, shadowOf(age).getNextStartedActivity()).setup().get();
        CountTimeDialog countdown = new CountTimeDialog(consent, false); // as the page shows once the mail is sent
        countdown.show();
        consent.finish(); // the page goes before the count reaches 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TextView count = countdown.findViewById(R.id.q0);
        String shown = count.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the countdown runs on after its page finished", shown, count.getText().toString());
    }
}
