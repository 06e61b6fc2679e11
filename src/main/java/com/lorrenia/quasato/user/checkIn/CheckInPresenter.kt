/*
 * Concrete check-in presenter whose only behaviour is to report CheckInView as its view class.
 */
package com.lorrenia.quasato.user.checkIn

internal class CheckInPresenter : CheckInBasePresenter() {
    override fun getViewClass(): Class<*> {
        return CheckInView::class.java
    }

}
