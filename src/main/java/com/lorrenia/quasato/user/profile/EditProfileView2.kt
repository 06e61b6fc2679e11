/*
 * View contract exposing the Context the presenter reads resources from.
 */
package com.lorrenia.quasato.user.profile

import android.content.Context
import com.lorrenia.framework.base.mvp.MvpView

interface EditProfileView2 : MvpView {
    val context: Context
}
