/*
 * A marker view interface for the profile screen that adds nothing to MvpView.
 */
package com.lorrenia.quasato.user.profile

import com.lorrenia.framework.base.mvp.MvpView

interface ProfileView : MvpView {
}
