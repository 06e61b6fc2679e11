/*
 * Single entry point for starting a third-party sign-in and routing activity results back to the
 * platform connectors. The constructor takes the shared Facebook, Twitter, Instagram and Google
 * singletons and points all four at one TokenCallback, so a facade built later replaces the
 * listener an earlier one set. login picks a connector by account type and starts its flow on the
 * given activity. Results reach the connectors only through onActivityResult here, which the host
 * activity has to forward.
 */
package com.lorrenia.quasato.connect.manager;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.connect.facebook.FacebookConnector;
import com.lorrenia.quasato.connect.google.GoogleConnector;
import com.lorrenia.quasato.connect.instagram.InstagramConnectManager;
import com.lorrenia.quasato.connect.manager.twitter.TwitterConnectManager;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

public class ThirdPartyLoginFacade {

    private FacebookConnector facebookConnector;
    private TwitterConnectManager twitterConnector;
    private InstagramConnectManager instagramConnector;
    private GoogleConnector googleConnector;
    private ConnectTokenHandler.TokenCallback listener;

    public ThirdPartyLoginFacade(ConnectTokenHandler.TokenCallback listener) {
        AppMethodBeat.i(61508);
        this.listener = listener;
        facebookConnector = FacebookConnector.getInstance();
        twitterConnector = TwitterConnectManager.getInstance();
        instagramConnector = InstagramConnectManager.getInstance();
        googleConnector = GoogleConnector.getInstance();
        facebookConnector.setListener(listener);
        twitterConnector.setListener(listener);
        instagramConnector.setListener(listener);
        googleConnector.setListener(listener);
        AppMethodBeat.o(61508);
    }

    /**
     * A null account, or one of none of these four types, does nothing.
     */
    public void login(ThirdPartyConstant.TYPE_ACCOUNT account, AppCompatActivity activity) {
        AppMethodBeat.i(61509);
        if (account == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK) {
            // the friends page takes the shared connector's listener and clears it when it closes
            facebookConnector.setListener(listener);
            facebookConnector.login(activity);
        } else if (account == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_TWITTER) {
            twitterConnector.startAuth(activity);
        } else if (account == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_INSTAGRAM) {
            instagramConnector.startAuth(activity);
        } else if (account == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_GOOGLE) {
            googleConnector.signIn(activity);
        }
        AppMethodBeat.o(61509);
    }

    /**
     * Every result goes to the Facebook, Twitter and Google connectors whatever its requestCode.
     * The Google call is given no resultCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(61512);
        facebookConnector.onActivityResult(requestCode, resultCode, data);
        twitterConnector.onAuthResult(requestCode, resultCode, data);
        googleConnector.onSignInResult(requestCode, data);
        AppMethodBeat.o(61512);
    }
}
