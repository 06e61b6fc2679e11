/*
 * Wraps Facebook Login in a process-wide singleton that turns a login result into a
 * FacebookConnectModel holding the access token and user id. The constructor creates one
 * CallbackManager and registers one login callback on it. Callers must forward activity results to
 * onActivityResult, matching getRequestCode, for that callback to fire. login and
 * loginWithFragment log out any existing session first, then request the read permissions from
 * LoginConfig. Success, cancel and error each report through the inherited listener after a null
 * check.
 */
package com.lorrenia.quasato.connect.facebook;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.connect.manager.ConnectTokenHandler;
import com.lorrenia.quasato.user.LoginConfig;
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel;

import java.util.Arrays;

/**
 * Handler of Facebook connect.
 * */
public class FacebookConnector extends ConnectTokenHandler<FacebookConnectModel> {

    /**
     * volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile FacebookConnector instance;
    private CallbackManager callbackManager;

    private FacebookConnector() {
        AppMethodBeat.i(61513);
        // The manager must exist before registerCallback passes it to the SDK, hence this order.
        this.callbackManager = CallbackManager.Factory.create();
        registerCallback();
        AppMethodBeat.o(61513);
    }

    public static FacebookConnector getInstance() {
        AppMethodBeat.i(61511);
        // The outer check skips locking once built; the inner one, under the lock, stops two
        // threads that both saw null from building two instances and registering two callbacks.
        if (instance == null) {
            synchronized (FacebookConnector.class) {
                if (instance == null) {
                    instance = new FacebookConnector();
                }
            }
        }
        AppMethodBeat.o(61511);
        return instance;
    }

    private void registerCallback() {
        AppMethodBeat.i(61516);
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override public void onSuccess(LoginResult loginResult) {
                AppMethodBeat.i(61510);
                // Each success builds a fresh model that replaces the one held in the inherited
                // field.
                model = new FacebookConnectModel();
                AccessToken accessToken = loginResult.getAccessToken();
                model.token = accessToken.getToken();
                model.userId = accessToken.getUserId();
                if (listener != null) {
                    listener.onGetTokenSuccess(model);
                }
                AppMethodBeat.o(61510);
            }

            // A user cancel is reported with the same onGetTokenFail as an error, so listeners
            // cannot tell them apart.
            @Override public void onCancel() {
                AppMethodBeat.i(61514);
                if (listener != null) {
                    listener.onGetTokenFail();
                }
                AppMethodBeat.o(61514);
            }

            @Override public void onError(FacebookException exception) {
                AppMethodBeat.i(61517);
                if (listener != null) {
                    String.format("Facebook connect error: %s", exception.getMessage());
                    listener.onGetTokenFail();
                }
                AppMethodBeat.o(61517);
            }
        });
        AppMethodBeat.o(61516);
    }

    public void login(Activity activity) {
        AppMethodBeat.i(61518);
        // Logging out an existing session makes the login dialog show again instead of reusing the
        // old token.
        if (AccessToken.getCurrentAccessToken() != null) {
            com.facebook.login.LoginManager.getInstance().logOut();
        }
        com.facebook.login.LoginManager.getInstance()
                .logInWithReadPermissions(activity, Arrays.asList(LoginConfig.getLoginPermissions()));
        AppMethodBeat.o(61518);
    }

    public void loginWithFragment(Fragment fragment) {
        AppMethodBeat.i(61520);
        if (AccessToken.getCurrentAccessToken() != null) {
            com.facebook.login.LoginManager.getInstance().logOut();
        }
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList(LoginConfig.getLoginPermissions()));
        AppMethodBeat.o(61520);
    }

    public int getRequestCode() {
        AppMethodBeat.i(61521);
        // This is the login request code the SDK uses; result handlers compare against it before
        // calling onActivityResult.
        int requestCode = com.facebook.internal.CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        AppMethodBeat.o(61521);
        return requestCode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(61525);
        if (callbackManager == null) {
            AppMethodBeat.o(61525);
            return;
        }
        // The callback manager dispatches matching results to the callback registered in the
        // constructor.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(61525);
    }
}
