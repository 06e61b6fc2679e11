/*
 * Turns email login and password-reset requests into Rx streams that the caller subscribes to.
 * Login builds a LoginModel in "email" mode and delegates to UserHelper.loginAndLoad. Reset posts
 * an EmailModel through the shared API service.
 */
package com.lorrenia.quasato.user.login

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.model.EmailModel
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.network.ApiServiceHolder
import io.reactivex.Observable

class EmailLoginPresenterImpl : EmailLoginPresenter() {
    override fun getViewClass(): Class<*> {
        return EmailLoginView::class.java
    }

    override fun loginWithEmail(email: String, password: String): Observable<LoginResultModel> {
        AppMethodBeat.i(75804)
        val loginModel = LoginModel("email", email, password, null, null)
        // Unlike requestPasswordReset, this stream is returned without
        // CacheTransformers.defaultTransformer applied.
        var result = UserHelper.loginAndLoad(loginModel)
        AppMethodBeat.o(75804)
        return result
    }

    override fun requestPasswordReset(email: String): Observable<EmptyResponse> {
        AppMethodBeat.i(75808)
        var result = ApiServiceHolder.service.forgetPassword(EmailModel(email))
            .compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(75808)
        return result
    }
}
