/*
 * Declares email registration, returning an Observable that the caller subscribes to; email, email
 * token and password are all non-null.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.model.LoginResultModel
import io.reactivex.Observable

abstract class RegisterPresenter : BasePresenter<RegisterView>() {

    /**
     * 使用邮箱进行注册
     */
    abstract fun registerWithEmail(email: String, emailToken: String, password: String): Observable<LoginResultModel>

}
