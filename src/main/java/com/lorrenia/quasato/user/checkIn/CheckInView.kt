/*
 * Marker MVP view for the check-in screen; it adds no methods of its own.
 */
package com.lorrenia.quasato.user.checkIn

import com.lorrenia.framework.base.mvp.MvpView

interface CheckInView : MvpView {
}
