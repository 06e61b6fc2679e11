/*
 * View contract for share dialogs: it lets presenters dismiss the dialog, finish the activity,
 * reach its fragment and set sticky state.
 */
package com.lorrenia.quasato.share.ui

import androidx.fragment.app.Fragment
import com.lorrenia.framework.base.mvp.MvpView

interface ShareView : MvpView {

    fun dismissAllowStateLoss()

    fun finishActivity()

    fun getFragment(): Fragment?

    fun setStickyStatus(isSticky: Boolean)
}
