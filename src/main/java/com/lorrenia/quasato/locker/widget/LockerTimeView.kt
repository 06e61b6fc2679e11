/*
 * Shows the current time and date in two text views of an inflated layout, refreshed whenever
 * TimeTickObservable notifies its observers. The subscription lasts only while the view is
 * attached to a window.
 */
package com.lorrenia.quasato.locker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.systemstate.TimeTickObservable
import java.util.Date
import java.util.Observable
import java.util.Observer

class LockerTimeView : LinearLayout, Observer {

    private val mTvTime: TextView by bindView(R.id.dw2)
    private val mTvTDate: TextView by bindView(R.id.de0)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(attrs, 0)
    }


    private fun inflateLayout(attrs: AttributeSet?, defStyle: Int) {
        inflate(context, R.layout.aq7, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TimeTickObservable.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        TimeTickObservable.deleteObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * The notification argument is ignored. Both fields are rebuilt from the system clock, and
     * they are filled only when a notification arrives, not when the view is attached.
     */
    override fun update(o: Observable?, arg: Any?) {
        Logger.warning("time changed")
        // The clock is read once and formatted twice, so the time and date fields always describe
        // the same instant.
        val date = Date()
        mTvTime.text = DateUtils2.formatDateWithType(date, DatePattern.HH_MM)
        mTvTDate.text = DateUtils2.formatDateWithType(date, DatePattern.E_MMM_d)
    }
}
