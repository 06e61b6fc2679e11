package com.lorrenia.quasato.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.lorrenia.quasato.user.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;

import standin.backend.StandinBackend;

import static com.lorrenia.quasato.user.login.ThirdPartySignInTest.assertSignedInAsNewUser;
import static com.lorrenia.quasato.user.login.ThirdPartySignInTest.signIn;
import static org.junit.Assert.assertEquals;

/**
 * The login page's Facebook row, through the served Facebook SDK: its login page opens, and the
 * account it hands back is signed in by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    @BeforeClass
    public static void backend() throws Exception {
        ThirdPartySignInTest.backend = StandinBackend.startForApp();
    }

    @Before
    public void facebookSdk() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".FacebookInitProvider");
    }

    @Test
    public void facebookRowSignsInTheFacebookAccount() throws Exception {
        LoginPageActivity page = signIn(R.id.login_facebook, toFacebook -> {
            assertEquals(com.facebook.FacebookActivity.class.getName(), toFacebook.getComponent().getClassName());
            Bundle request = toFacebook.getBundleExtra("com.facebook.LoginFragment:Request");
            AccessToken token = new AccessToken("fb-token-3", "app", "fb-user-3", Collections.singleton("public_profile"),
                    null, null, AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
            Parcel p = Parcel.obtain(); // the SDK's LoginClient.Result, as its login page returns it
            p.writeString("SUCCESS");
            p.writeParcelable(token, 0);
            p.writeString(null);
            p.writeString(null);
            p.writeParcelable(request.getParcelable("request"), 0);
            p.writeInt(-1);
            p.writeInt(-1);
            p.setDataPosition(0);
            try {
                Parcelable.Creator<?> creator = (Parcelable.Creator<?>) Class.forName("com.facebook.login.LoginClient$Result")
                        .getField("CREATOR").get(null);
                return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) creator.createFromParcel(p));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertSignedInAsNewUser(page, "facebook", "fb-token-3");
    }

}
