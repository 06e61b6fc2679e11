/*
 * Base presenter for LockScreenView; each subclass decides how loadContent fetches and delivers
 * content.
 */
package com.lorrenia.quasato.locker

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LockScreenPresenter : BasePresenter<LockScreenView>() {

    abstract fun loadContent()
}
