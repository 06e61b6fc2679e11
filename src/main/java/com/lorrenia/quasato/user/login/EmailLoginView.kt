/*
 * Marker view contract for email login, adding nothing to MvpView.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.MvpView

interface EmailLoginView : MvpView
