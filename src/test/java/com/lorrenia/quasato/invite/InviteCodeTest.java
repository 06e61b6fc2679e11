package com.lorrenia.quasato.invite;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.lofter.PostTextTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertTrue;

/** An invite code copied from a friend's invite is taken when the home page opens: the welcome names the inviter. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aCopiedInviteCodeWelcomesFromTheInviter() throws Exception {
        Store.User inviter = backend.store().createUser(false);
        inviter.stageName = "Inviting Ina " + inviter.id;
        Store.User me = backend.store().createUser(false);
        me.phone = "+4439" + (7000000 + me.id);
        PostTextTest.signIn(me, "invite-pass-1");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "Sing with me! ##inviteCode_QT" + inviter.idString() + "##"));

        Robolectric.buildActivity(MainActivity.class).setup();
        boolean welcomed = false;
        for (int i = 0; i < 200 && !welcomed; i++) {
            PostTextTest.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            welcomed = dialog != null && dialog.isShowing()
                    && PostTextTest.hasText(dialog.getWindow().getDecorView(), inviter.stageName + " invited you!");
        }
        assertTrue("no welcome from the inviter", welcomed);
    }
}
