/*
 * Runs Google sign-in through a GoogleApiClient and turns the result into a GoogleModel. connect
 * must be called first and builds the client once per instance. signIn then starts the sign-in
 * activity, and the host must pass the activity result to handleSignInResult. Success is reported
 * only when both an ID token and a server auth code come back. The client is auto-managed by the
 * activity given to connect, and connection failures go to the listener passed there.
 */
package com.lorrenia.quasato.user.animation

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.lorrenia.quasato.user.login.AuthShadowActivity
import com.lorrenia.quasato.user.model.ThirdPartyModel

class GoogleLogin {
    fun connect(context: AppCompatActivity, listener: GoogleApiClient.OnConnectionFailedListener) {
        // Repeated calls keep the first client, so the activity and the failure listener from the
        // first call stay bound to it.
        if (client == null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode(WEB_CLIENT_ID)
                    .requestScopes(
                            Scope("https://www.googleapis.com/auth/contacts.readonly"),
                            Scope("https://www.googleapis.com/auth/plus.login"),
                            Scope("https://www.googleapis.com/auth/user.addresses.read"),
                            Scope("https://www.googleapis.com/auth/user.birthday.read"),
                            Scope("https://www.googleapis.com/auth/user.emails.read"),
                            Scope("https://www.googleapis.com/auth/user.phonenumbers.read"),
                            Scope("https://www.googleapis.com/auth/userinfo.email"),
                            Scope("https://www.googleapis.com/auth/userinfo.profile")
                    )
                    .requestIdToken(WEB_CLIENT_ID)
                    .requestEmail()
                    .requestProfile()
                    .build()

            client = GoogleApiClient.Builder(context)
                    .enableAutoManage(context, listener)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build()
        }
    }

    fun signIn(context: AppCompatActivity) {
        // connect must have run before this, because client has to be non-null here. A client that
        // is already connected is signed out before the sign-in intent is launched.
        if (client!!.isConnected) {
            Auth.GoogleSignInApi.signOut(client!!)
        }
        context.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(client!!), Companion.REQUEST_CODE_GOOGLE_SIGN_IN)
    }

    fun handleSignInResult(requestCode: Int, data: Intent?, listener: GoogleLoginListener) {
        // Results with another request code, or with no data, are ignored, and no listener method
        // is called.
        if (requestCode == Companion.REQUEST_CODE_GOOGLE_SIGN_IN && data != null) {

            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)

            val acct = result?.signInAccount
            val code = result?.status?.statusCode
            val googleModel = ThirdPartyModel.GoogleModel(acct?.idToken, acct?.serverAuthCode)

            // If either value is missing the sign-in is not a success. A status equal to
            // signInCancelCode maps to CANCEL, and any other status, including one from a null
            // result, maps to FAILURE.
            if (googleModel.token == null || googleModel.serviceAuthCode == null) {
                if (code == signInCancelCode) {
                    listener.onError(AuthShadowActivity.ResultCode.CANCEL)
                } else
                    listener.onError(AuthShadowActivity.ResultCode.FAILURE)
            } else {
                // Before success is reported, the client reconnects if it is neither connecting
                // nor connected.
                client?.let {
                    if (!it.isConnecting &&
                            !it.isConnected)
                        it.connect()
                }
                listener.onSuccess(googleModel)
            }
        }
    }

    interface GoogleLoginListener {
        fun onSuccess(model: ThirdPartyModel.GoogleModel)
        fun onError(code: Int)
    }

    /**
     * This status code is reported by handleSignInResult as a cancellation, not a failure.
     */
    private val signInCancelCode: Int = 12501
    private var client: GoogleApiClient? = null

    companion object {
        private const val WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 10002
    }
}
