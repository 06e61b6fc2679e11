/*
 * Runs Google Sign-In as a singleton and returns an ID token and a server auth code in a
 * GoogleConnectModel. signIn builds a GoogleApiClient for the calling activity and launches the
 * sign-in intent with request code 10002. The activity must pass its result to onSignInResult with
 * that code. Failed results and connection failures of the auto-managed client both reach the
 * listener's onGetTokenFail. The client and its activity are shared state that signIn rebuilds
 * when the activity changes.
 */
package com.lorrenia.quasato.connect.google;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.connect.manager.ConnectTokenHandler;
import com.lorrenia.quasato.user.connect.bean.GoogleConnectModel;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Handler for connect Google.
 * */
public class GoogleConnector extends ConnectTokenHandler<GoogleConnectModel> implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built lazily by signIn and reused while the same activity signs in again. It is tied to the
     * activity it was built for, which is held weakly in clientActivity.
     */
    private GoogleApiClient client;
    /**
     * Held weakly so the singleton does not keep a finished activity alive; once it is collected,
     * get returns null and signIn treats the next call as coming from a new activity.
     */
    private WeakReference<AppCompatActivity> clientActivity;
    /**
     * volatile so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile GoogleConnector instance;

    private GoogleConnector() {
    }

    public static GoogleConnector getInstance() {
        AppMethodBeat.i(61545);

        // Checked once without the lock and again inside it, so concurrent first calls build only
        // one instance.
        if (instance == null) {
            synchronized (GoogleConnector.class) {
                if (instance == null) {
                    instance = new GoogleConnector();
                }
            }
        }
        AppMethodBeat.o(61545);
        return instance;
    }

    public void signIn(final AppCompatActivity activity) {
        AppMethodBeat.i(61550);
        // The client is configured for each new activity. Calls from the same activity skip the
        // options and scopes below.
        if (this.client == null || clientActivity == null || clientActivity.get() != activity) {
            // The old client is detached from the activity it was auto-managed by before a new one
            // is built; if that activity is already collected there is nothing to detach.
            if (this.client != null && clientActivity != null) {
                AppCompatActivity previous = clientActivity.get();
                if (previous != null) {
                    this.client.stopAutoManage(previous);
                }
            }

            // The server auth code and the ID token are both requested for the same server client
            // ID, and onSignInResult reads both back from the account.
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com");
            builder.requestScopes(
                    new Scope("https://www.googleapis.com/auth/contacts.readonly"),
                    new Scope("https://www.googleapis.com/auth/plus.login"),
                    new Scope("https://www.googleapis.com/auth/user.addresses.read"),
                    new Scope("https://www.googleapis.com/auth/user.birthday.read"),
                    new Scope("https://www.googleapis.com/auth/user.emails.read"),
                    new Scope("https://www.googleapis.com/auth/user.phonenumbers.read"),
                    new Scope("https://www.googleapis.com/auth/userinfo.email"),
                    new Scope("https://www.googleapis.com/auth/userinfo.profile"));
            builder.requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com");
            GoogleSignInOptions options = builder.build();

            GoogleApiClient.Builder apiBuilder = new GoogleApiClient.Builder(activity);
            // Auto-manage ties the client's connection to this activity's lifecycle and sends
            // connection failures to onConnectionFailed on this object.
            apiBuilder.enableAutoManage(activity, this);
            apiBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, options);
            this.client = apiBuilder.build();
            this.clientActivity = new WeakReference<>(activity);
        }
        // Signing out a connected client first makes the account picker show again instead of
        // reusing the last account.
        if (client.isConnected()) {
            Auth.GoogleSignInApi.signOut(client);
        }
        // 10002 must match the check in onSignInResult, or the result is ignored.
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(client), 10002);
        AppMethodBeat.o(61550);
    }

    public void onSignInResult(int requestCode, Intent data) {
        AppMethodBeat.i(61554);
        // Other request codes and null data are ignored without telling the listener.
        if (requestCode == 10002 && data != null) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                // The model is replaced even when the account then turns out to be null.
                model = new GoogleConnectModel();
                if (account != null) {
                    model.token = account.getIdToken();
                    model.serviceAuthCode = account.getServerAuthCode();
                    if (listener != null) {
                        listener.onGetTokenSuccess(model);
                    }
                } else if (listener != null){
                    String.format("Google connect error: %s", "null token");
                    listener.onGetTokenFail();
                }
            } else if (listener != null){
                String.format("Google connect error: %s", "null result");
                listener.onGetTokenFail();
            }
        }
        AppMethodBeat.o(61554);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        AppMethodBeat.i(61557);
        // Any failure to connect the auto-managed client is reported as a token failure.
        if (listener != null) {
            String.format(Locale.getDefault(), "Google connect error: %d%s", connectionResult.getErrorCode(), connectionResult.getErrorMessage());
            listener.onGetTokenFail();
        }
        AppMethodBeat.o(61557);
    }
}
