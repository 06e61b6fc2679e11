/*
 * Keeps one shared manager that signs in through the Twitter SDK's TwitterAuthClient. startAuth
 * starts the sign-in from an activity; that activity's onActivityResult must pass its result to
 * onAuthResult so the client can finish and run the callback. On success the session's token,
 * secret and user id go into a new TwitterConnectModel for the inherited listener; on failure the
 * listener gets onGetTokenFail.
 */
package com.lorrenia.quasato.connect.manager.twitter;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.lorrenia.quasato.connect.manager.ConnectTokenHandler;
import com.lorrenia.quasato.user.connect.bean.TwitterConnectModel;

public class TwitterConnectManager extends ConnectTokenHandler<TwitterConnectModel> {
    private static volatile TwitterConnectManager instance;
    /**
     * Held between startAuth and onAuthResult; each startAuth replaces it.
     */
    private TwitterAuthClient authClient;

    /**
     * Private so the only instance comes from getInstance.
     */
    private TwitterConnectManager() {}

    public static TwitterConnectManager getInstance() {
        if (instance == null) {
            synchronized (TwitterConnectManager.class) {
                if (instance == null) {
                    instance = new TwitterConnectManager();
                }
            }
        }
        return instance;
    }

    public void startAuth(Activity activity) {
        authClient = new TwitterAuthClient();
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                model = new TwitterConnectModel();
                // The token and the secret both come from the session's one auth token.
                model.token = session.getAuthToken().token;
                model.twitterId = session.getUserId();
                model.secret = session.getAuthToken().secret;
                if (listener != null) listener.onGetTokenSuccess(model);
            }

            @Override
            public void failure(TwitterException exception) {
                if (listener != null) {
                    String.format("Contacts connect error: %s", exception.getMessage());
                    listener.onGetTokenFail();
                }
            }
        });
    }

    public void onAuthResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any startAuth are ignored.
        if (authClient == null) return;
        // Results for other request codes belong to other flows and are left alone.
        if (authClient.getRequestCode() != requestCode) {
            return;
        }
        authClient.onActivityResult(requestCode, resultCode, data);
    }
}
