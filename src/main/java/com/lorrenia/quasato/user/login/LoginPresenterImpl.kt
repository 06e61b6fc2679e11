/*
 * Implements LoginPresenter. It passes login and registration to UserHelper and returns its
 * Observables untouched. It checks a login result through UserManager2, using the account type
 * from the attached view, and maps registration modes to event names. It also builds the terms and
 * privacy agreement text, whose two ClickableSpan subclasses forward taps to an AgreementListener
 * supplied by the caller, so the caller decides what each link does.
 */
package com.lorrenia.quasato.user.login

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.RegisterModel
import io.reactivex.Observable

class LoginPresenterImpl : LoginPresenter() {
    override fun getViewClass(): Class<*> {
        return LoginView::class.java
    }

    override fun login(loginModel: LoginModel): Observable<LoginResultModel> {
        AppMethodBeat.i(75990)
        var result = UserHelper.loginAndLoad(loginModel)
        AppMethodBeat.o(75990)
        return result
    }

    override fun loginForResult(loginModel: LoginModel): Observable<LoginRespResult> {
        AppMethodBeat.i(75991)
        var result = UserHelper.login2(loginModel)
        AppMethodBeat.o(75991)
        return result
    }

    override fun register(registerModel: RegisterModel): Observable<LoginResultModel> {
        AppMethodBeat.i(75997)
        var result = UserHelper.registerAndLoad(registerModel)
        AppMethodBeat.o(75997)
        return result
    }

    override fun validateLoginResult(model: LoginResultModel): Boolean {
        AppMethodBeat.i(76012)
        // With no view attached, the account type falls back to 0. The result is exactly what
        // handleLoginResult returns.
        if (UserManager2.handleLoginResult(model, getView()?.getAccountType() ?: 0)) {
            AppMethodBeat.o(76012)
            return true
        } else {
            AppMethodBeat.o(76012)
            return false
        }
    }

    override fun getRegisterEventName(registerModel: RegisterModel): String? {
        AppMethodBeat.i(76008)
        // vk, facebook, email and google get "_register" appended, and phone becomes
        // "facebook_phone_register". line, phone_password, otp_message, otp_email and kakao keep
        // their mode name. Any other value gives null.
        var eventName: String? = when (registerModel.mode) {
            "vk" -> "vk_register"
            "line" -> "line"
            "facebook" -> "facebook_register"
            "phone" -> "facebook_phone_register"
            "email" -> "email_register"
            "phone_password" -> "phone_password"
            "otp_message" -> "otp_message"
            "otp_email" -> "otp_email"
            "kakao" -> "kakao"
            "google" -> "google_register"
            else -> null
        }
        AppMethodBeat.o(76008)
        return eventName
    }

    override fun buildAgreementText(listener: AgreementListener): CharSequence {
        AppMethodBeat.i(76015)
        var terms = ResourceUtils.getString(R.string.Q)
        var privacy = ResourceUtils.getString(R.string.D)
        // terms and privacy are passed both as format arguments and as the text to mark, each in
        // bold with its own span. The next call adds the privacy span to the text this call
        // returned.
        var text = StringUtils.buildClickableText(ResourceUtils.formatString(R.string.M, terms, privacy), terms, Typeface.BOLD, TermsLinkSpan(listener))
        StringUtils.addClickableSpan(text, privacy, Typeface.BOLD, PrivacyLinkSpan(listener))
        AppMethodBeat.o(76015)
        return text
    }

    /**
     * Forwards a tap on the terms link to the listener.
     */
    class TermsLinkSpan(private val listener: AgreementListener) : ClickableSpan() {

        override fun onClick(widget: View) {
            AppMethodBeat.i(75975)
            listener.onTermsClick()
            AppMethodBeat.o(75975)
        }

        /**
         * Replaces the default link drawing without calling super, so no link color is applied;
         * the text keeps its normal color with anti-aliasing and an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            AppMethodBeat.i(75978)
            ds.isAntiAlias = true
            ds.isUnderlineText = true
            AppMethodBeat.o(75978)
        }
    }

    /**
     * Same as TermsLinkSpan, but calls onPrivacyClick.
     */
    class PrivacyLinkSpan(private val listener : AgreementListener) : ClickableSpan() {

        override fun onClick(widget: View) {
            AppMethodBeat.i(75966)
            listener.onPrivacyClick()
            AppMethodBeat.o(75966)
        }

        override fun updateDrawState(ds: TextPaint) {
            AppMethodBeat.i(75968)
            ds.isAntiAlias = true
            ds.isUnderlineText = true
            AppMethodBeat.o(75968)
        }
    }

    /**
     * Supplied by the caller of buildAgreementText to react to the two links.
     */
    interface AgreementListener {
        fun onTermsClick()
        fun onPrivacyClick()
    }

}
