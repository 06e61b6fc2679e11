/*
 * Marker view contract for registration, adding nothing to MvpView.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.MvpView

interface RegisterView : MvpView {
}
