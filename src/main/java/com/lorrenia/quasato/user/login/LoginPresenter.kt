/*
 * Declares the general login presenter. Login, result-style login and registration each return an
 * Observable for the caller to subscribe to. validateLoginResult, getRegisterEventName and
 * buildAgreementText are synchronous helpers. The agreement listener type lives in
 * LoginPresenterImpl.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.RegisterModel
import io.reactivex.Observable

abstract class LoginPresenter : BasePresenter<LoginView>() {

    abstract fun login(loginModel: LoginModel): Observable<LoginResultModel>

    abstract fun loginForResult(loginModel: LoginModel): Observable<LoginRespResult>

    abstract fun register(registerModel: RegisterModel): Observable<LoginResultModel>

    abstract fun validateLoginResult(model: LoginResultModel): Boolean

    abstract fun getRegisterEventName(registerModel: RegisterModel): String?

    abstract fun buildAgreementText(listener: LoginPresenterImpl.AgreementListener): CharSequence

}
