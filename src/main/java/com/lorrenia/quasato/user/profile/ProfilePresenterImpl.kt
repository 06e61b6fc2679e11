/*
 * A minimal presenter that only reports ProfileView as its view class.
 */
package com.lorrenia.quasato.user.profile

class ProfilePresenterImpl : ProfilePresenter() {
    override fun getViewClass(): Class<*> = ProfileView::class.java
}
