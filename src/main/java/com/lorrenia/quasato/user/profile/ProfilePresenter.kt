/*
 * Declares an empty presenter base bound to ProfileView, adding no methods.
 */
package com.lorrenia.quasato.user.profile

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ProfilePresenter : BasePresenter<ProfileView>() {
}
