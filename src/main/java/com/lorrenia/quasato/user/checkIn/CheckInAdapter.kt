/*
 * Lists check-in content with four registered components and diffing turned on, without move
 * detection. Clicks on the check-in button are forwarded to callback.
 */
package com.lorrenia.quasato.user.checkIn

import android.view.View
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.SectionComponent
import com.lorrenia.common.component.TipComponent
import com.lorrenia.common.view.QuasaToButton

class CheckInAdapter() : LegoAdapter() {

    init {
        this.setDiffUtilEnabled(true)
        this.setDiffUtilDetectMoves(false)
        val component = CheckInAwardViewComponent().apply {
            setCheckInListener(object : QuasaToButton.ClickListener {
                override fun onClick(view: View) {
                    // callback is read when the button is clicked, not when the adapter is built,
                    // so it can be assigned afterward; with no callback the click does nothing.
                    callback?.onCheckIn()
                }
            })
        }

        register(AwardCountComponent())
        register(component)
        register(SectionComponent())
        register(TipComponent())
    }

    var callback: CheckInCallback? = null

    interface CheckInCallback {

        fun onCheckIn()
    }

}
