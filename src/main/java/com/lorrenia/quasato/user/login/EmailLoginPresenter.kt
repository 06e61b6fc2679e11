package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.user.model.LoginResultModel
import io.reactivex.Observable

/**
 * 处理邮箱登录逻辑
 */
abstract class EmailLoginPresenter : BasePresenter<EmailLoginView>() {

    /**
     * 使用email登录
     */
    abstract fun loginWithEmail(email: String, password: String): Observable<LoginResultModel>

    /**
     * 发送重置密码邮件
     */
    abstract fun requestPasswordReset(email: String): Observable<EmptyResponse>
}
