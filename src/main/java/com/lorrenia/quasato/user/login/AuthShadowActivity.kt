/*
 * Runs one third-party sign-in, chosen by the "key_connect_type" extra, and returns the outcome to
 * its caller as a result code. onCreate reads the type, logs a request event and starts the
 * matching provider flow. Facebook and Kakao report through listeners passed when their flow
 * starts, while Google, VK and LINE are handled in onActivityResult, which routes on the same
 * type. A success puts the provider data under "key_connect_data" in mResultIntent, which already
 * carries the connect type. Each branch that reaches an outcome logs it through AppEventLogger
 * under the page "shadow", sets a result and finishes the activity.
 */
package com.lorrenia.quasato.user.login

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.lorrenia.config.ChannelKeys
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.quasato.user.animation.FacebookLogin
import com.lorrenia.quasato.user.animation.GoogleLogin
import com.lorrenia.quasato.user.animation.KakaoLogin
import com.lorrenia.quasato.user.animation.VkLogin
import com.lorrenia.quasato.user.model.ThirdPartyModel

class AuthShadowActivity : BaseActivity() {

    /**
     * Values read from "key_connect_type". NONE is the default when the extra is missing, and
     * onCreate then fails at once.
     */
    object ConnectType {
        const val NONE = -1
        const val FACEBOOK = 100001
        const val GOOGLE = 100002
        const val OTHER = 100003
        const val LINE = 100005
        const val VK = 100006
        const val KAKAO = 100007
    }

    /**
     * Result codes passed to setResult. Only SUCCESS is sent together with mResultIntent; the
     * other outcomes carry no data.
     */
    object ResultCode {
        const val FAILURE = 500001 //失败
        const val CANCEL = 500002 //取消
        const val SUCCESS = 500003 //成功
        const val PENDING = 500004
        const val EXPIRED = 500006
    }

    /**
     * This is lazy, so the first read in onCreate fixes the type for the life of the activity, and
     * onActivityResult routes on the same value.
     */
    private val mType: Int by lazy {
        intent.getIntExtra("key_connect_type", ConnectType.NONE)
    }

    private val mIsAccountKitCustom: Boolean by lazy {
        intent.getBooleanExtra("key_accountkit_custom", false)
    }

    /**
     * Built once and reused, so each success branch adds "key_connect_data" to an intent that
     * already echoes the connect type back to the caller.
     */
    private val mResultIntent: Intent by lazy {
        Intent().putExtra("key_connect_type", mType)
    }

    /**
     * Stored in a field so the logout task scheduled on the IO scheduler can reach the client
     * after onCreate moves on.
     */
    private var lineApiClient: com.linecorp.linesdk.api.LineApiClient? = null

    private val mPage = "shadow"
    private val mFacebookHelper: FacebookLogin by lazy {
        FacebookLogin()
    }
    private val mGoogleHelper: GoogleLogin by lazy {
        GoogleLogin()
    }
    private val mVKHelper: VkLogin by lazy {
        VkLogin()
    }
    private val mKakaoHelper: KakaoLogin by lazy {
        KakaoLogin()
    }

    /**
     * A stateless listener passed to mGoogleHelper.connect in onCreate. It only builds a message
     * string from the error code and text.
     */
    private object GoogleConnectionFailedListener : GoogleApiClient.OnConnectionFailedListener {
        override fun onConnectionFailed(error: ConnectionResult) {
            val msg = "init google client error: " + error.errorCode + "-->" + error.errorMessage
        }
    }

    /**
     * Routes on mType rather than on requestCode. Each helper gets the requestCode itself, and a
     * type with no branch here leaves the result untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mType == ConnectType.FACEBOOK) {
            // Only forwards the raw result to the helper. This branch itself neither sets a result
            // nor finishes.
            mFacebookHelper.onActivityResult(requestCode, resultCode, data)
        }
        else if (mType == ConnectType.GOOGLE) {
            mGoogleHelper.handleSignInResult(requestCode, data, object : GoogleLogin.GoogleLoginListener {
                override fun onError(errorCode: Int) {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "google", null, CollectionUtils.buildMap("result", "failed"))
                    // The helper's errorCode is passed through as the result code, so it is not
                    // mapped onto a ResultCode value.
                    setResult(errorCode)
                    finish()
                }

                override fun onSuccess(model: ThirdPartyModel.GoogleModel) {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "google", null, CollectionUtils.buildMap("result", "success"))
                    mResultIntent.putExtra("key_connect_data", model)
                    setResult(ResultCode.SUCCESS, mResultIntent)
                    finish()
                }
            })
        }
        else if(mType == ConnectType.VK){
            mVKHelper.onActivityResult(requestCode, resultCode, data, object : VkLogin.VkLoginListener{

                override fun onSuccess(token: ThirdPartyModel.VkModel) {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "vk", null, CollectionUtils.buildMap("result", "success"))
                    mResultIntent.putExtra("key_connect_data", token)
                    setResult(ResultCode.SUCCESS, mResultIntent)
                    finish()
                }

                override fun onError(errorCode: Int) {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "vk", null, CollectionUtils.buildMap("result", "failed"))
                    setResult(ResultCode.FAILURE)
                    finish()
                }
            })
        }
        else if (mType == ConnectType.LINE) {
            // The LINE outcome is parsed straight from the returned intent, whatever the
            // requestCode was.
            val result = LineLoginApi.getLoginResultFromIntent(data)
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "line", null, CollectionUtils.buildMap("result", "success"))
                    // A SUCCESS response with no credential or token still ends as FAILURE. The
                    // success event has already been logged before this check.
                    val accessToken = result.lineCredential?.accessToken?.tokenString
                    if (accessToken == null)
                        setResult(ResultCode.FAILURE)
                    else {
                        mResultIntent.putExtra("key_connect_data", accessToken)
                        setResult(ResultCode.SUCCESS, mResultIntent)
                    }
                    finish()
                }
                LineApiResponseCode.CANCEL -> {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "line", null, CollectionUtils.buildMap("result", "cancel"))
                    setResult(ResultCode.CANCEL)
                    finish()
                }
                else -> {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "line", null, CollectionUtils.buildMap("result", "failed"))
                    setResult(ResultCode.FAILURE)
                    finish()
                }
            }
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change to the Matrix trace library's AppMethodBeat.
        com.tencent.matrix.trace.core.AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Back ends the flow as CANCEL with no data extra and logs a back click event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(ResultCode.CANCEL)
        AppEventLogger.getInstance().reportEvent(mPage, "click", "back", null, null)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a type there is no flow to start, so the activity fails before any event is
        // logged.
        if (mType == ConnectType.NONE) {
            setResult(ResultCode.FAILURE)
            finish()
            return
        }
        if (mType == ConnectType.FACEBOOK) {
            AppEventLogger.getInstance().reportEvent(mPage, "request_connect", "facebook", null, null)
            mFacebookHelper.login(this, object : FacebookLogin.FacebookLoginListener {
                override fun onSuccess(model: ThirdPartyModel.FacebookModel) {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "facebook", null, CollectionUtils.buildMap("result", "success"))
                    mResultIntent.putExtra("key_connect_data", model)
                    setResult(ResultCode.SUCCESS, mResultIntent)
                    finish()
                }

                override fun onCancel() {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "facebook", null, CollectionUtils.buildMap("result", "cancel"))
                    setResult(ResultCode.CANCEL)
                    finish()
                }

                override fun onError() {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "facebook", null, CollectionUtils.buildMap("result", "failed"))
                    setResult(ResultCode.FAILURE)
                    finish()
                }
            })
        }
        else if (mType == ConnectType.GOOGLE) {
            AppEventLogger.getInstance().reportEvent(mPage, "request_connect", "google", null, null)
            // connect is called before signIn, and the sign-in result is handled in the GOOGLE
            // branch of onActivityResult.
            mGoogleHelper.connect(this, GoogleConnectionFailedListener)
            mGoogleHelper.signIn(this)
        }
        else if(mType == ConnectType.VK){
            AppEventLogger.getInstance().reportEvent(mPage, "request_connect", "vk", null, null)
            // The VK outcome is handled in the VK branch of onActivityResult, not through a
            // listener here.
            mVKHelper.login(this)
        }
        else if(mType == ConnectType.KAKAO){
            AppEventLogger.getInstance().reportEvent(mPage, "request_connect", "kakao", null, null)
            mKakaoHelper.login(this,object :KakaoLogin.KakaoLoginListener{
                override fun onSuccess(token: OAuthToken?, error: Throwable?) {
                    // Success needs both a token and no error. For example, a token that comes
                    // with a non-null error still ends as FAILURE.
                    if(token != null && error == null){
                        AppEventLogger.getInstance().reportEvent(mPage, "connect", "kakao", null, CollectionUtils.buildMap("result", "success"))
                        mResultIntent.putExtra("key_connect_data", token)
                        setResult(ResultCode.SUCCESS, mResultIntent)
                        finish()
                    }else{
                        AppEventLogger.getInstance().reportEvent(mPage, "connect", "kakao", null, CollectionUtils.buildMap("result", "failed"))
                        setResult(ResultCode.FAILURE)
                        finish()
                    }
                }

                override fun onError(error: Throwable?) {
                    AppEventLogger.getInstance().reportEvent(mPage, "connect", "kakao", null, CollectionUtils.buildMap("result", "failed"))
                    setResult(ResultCode.FAILURE)
                    finish()
                }

            })
        } else if (mType == ConnectType.LINE) {
            AppEventLogger.getInstance().reportEvent(mPage, "request_connect", "line", null, null)
            try {
                // The same id is used as the LINE channel id for both the API client and the login
                // intent.
                val lineChannelId = ChannelKeys.getAppId()
                val apiClientBuilder = com.linecorp.linesdk.api.LineApiClientBuilder(applicationContext,
                        lineChannelId)
                lineApiClient = apiClientBuilder.build()
                // Log out any previous LINE session in the background before a new login
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(Runnable { lineApiClient?.logout() })
                val builder = LineAuthenticationParams.Builder()
                // Only the OpenID Connect scope is requested.
                val opentIds = listOf(com.linecorp.linesdk.Scope.OPENID_CONNECT)
                builder.scopes(opentIds)
                val loginIntent = LineLoginApi.getLoginIntent(this, lineChannelId,
                        builder.build())
                // Request code 10004 is not checked on return, because onActivityResult routes
                // LINE results by mType.
                startActivityForResult(loginIntent, 10004)
            } catch (e: Exception) {
                setResult(ResultCode.FAILURE)
                finish()
            }

        }
    }
}
