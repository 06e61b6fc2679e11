/*
 * Label that inflates its own layout and, given a type string, applies a matching background, icon
 * and text for "live" or "ktv", optionally logging a show event. Any other type leaves the current
 * look unchanged.
 */
package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorrenia.common.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils

class RoomStateLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val llytLayout: LinearLayout by ViewDelegateUtils.bindView(this, R.id.W)
    private val ivIcon: ImageView by ViewDelegateUtils.bindView(this, R.id.O)
    private val tvContent: TextView by ViewDelegateUtils.bindView(this, R.id.A0)

    init {
        LayoutInflater.from(context).inflate(R.layout.M, this)
    }

    private fun logStateRecommend(type: String?) {
        // Any type other than "ktv", null or unknown included, logs as "live_recommend". For
        // example, setLabelType("foo", true) changes nothing on screen but still logs
        // "live_recommend".
        val eventName = when (type) {
            "ktv" -> "ktv_recommend"
            else -> "live_recommend"
        }
        // The page and source names are read from StateManager at the moment of logging, not when
        // the label was set up.
        AppEventLogger.getInstance().trackShow(StateManager.getInstance().getTopPageName(), eventName, StateManager.getInstance().currentSourceName, null)
    }

    fun setLabelType(type: String?, needLog: Boolean?) {
        when (type) {
            "live" -> {
                llytLayout.setBackgroundResource(R.drawable.f)
                ivIcon.setImageResource(R.drawable.L)
                tvContent.text = ResourceUtils.getString(R.string.g)
            }
            "ktv" -> {
                llytLayout.setBackgroundResource(R.drawable.e)
                ivIcon.setImageResource(R.drawable.K)
                tvContent.text = ResourceUtils.getString(R.string.j)
            }
        }
        // needLog is nullable, and null counts as false.
        if (needLog == true) {
            logStateRecommend(type)
        }
    }

}
