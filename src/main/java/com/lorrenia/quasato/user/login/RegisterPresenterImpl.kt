/*
 * Builds a RegisterModel in "email" mode from the address, email token and password. It returns
 * UserHelper.registerAndLoad wrapped in CacheTransformers.defaultTransformer and leaves
 * subscribing to the caller.
 */
package com.lorrenia.quasato.user.login

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.RegisterModel
import io.reactivex.Observable

class RegisterPresenterImpl : RegisterPresenter() {
    override fun getViewClass(): Class<*> {
        return RegisterView::class.java
    }

    override fun registerWithEmail(email: String, emailToken: String, password: String): Observable<LoginResultModel> {
        AppMethodBeat.i(75839)
        val model = RegisterModel()
        model.emailAddress = email
        model.password = password
        model.token = emailToken
        // "email" is the mode that LoginPresenterImpl.getRegisterEventName maps to
        // "email_register".
        model.mode = "email"
        var result = UserHelper.registerAndLoad(model).compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(75839)
        return result
    }
}
