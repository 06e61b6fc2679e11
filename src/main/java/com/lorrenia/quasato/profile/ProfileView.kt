/*
 * View contract for the profile screen, letting its presenter close dialogs.
 */
package com.lorrenia.quasato.profile

import com.lorrenia.framework.base.mvp.MvpView

interface ProfileView : MvpView {
    fun dismissDialog()
}
