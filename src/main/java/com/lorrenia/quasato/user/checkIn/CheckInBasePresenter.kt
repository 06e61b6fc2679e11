/*
 * Declares the abstract presenter base for the check-in screen, bound to CheckInView.
 */
package com.lorrenia.quasato.user.checkIn

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CheckInBasePresenter : BasePresenter<CheckInView>()
