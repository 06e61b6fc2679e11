/*
 * Base presenter for the profile screen, bound to ProfileView; subclasses supply both loading
 * methods.
 */
package com.lorrenia.quasato.profile

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ProfileMvpPresenter : BasePresenter<ProfileView>() {
    abstract fun loadUserData(userId: Long)
    abstract fun loadData()

    override fun getViewClass(): Class<*> = ProfileView::class.java
}
