/*
 * Shows the battery level as text while the device is plugged in and hides itself otherwise,
 * driven by notifications from BatteryStatusObservable. It subscribes only while attached to a
 * window. Each update that carries a BatteryStatus sets the visibility, and it sets the text only
 * when the device is plugged in.
 */
package com.lorrenia.quasato.locker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.systemstate.BatteryStatus
import com.lorrenia.quasato.systemstate.BatteryStatusObservable
import java.util.Observable
import java.util.Observer

class LockerChargeView : AppCompatTextView, Observer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BatteryStatusObservable.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        BatteryStatusObservable.deleteObserver(this)
        super.onDetachedFromWindow()
    }

    override fun update(o: Observable?, arg: Any?) {
        Logger.warning("battery changed")
        // Notifications whose argument is not a BatteryStatus leave both visibility and text
        // unchanged.
        if (arg is BatteryStatus) {
            if (arg.plugged) {
                visibility = View.VISIBLE
                text = ResourceUtils.getString(R.string.b_j, arg.level)
            } else {
                visibility = View.GONE
            }
        }
    }
}
