/*
 * Shows an anchor's daily task progress by inflating its layout into itself. setData then fills a
 * progress bar, a count label and a level icon from one LiveAnchorTaskBean.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ImageView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskBean
import java.util.Locale

class AnchorTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pbProgress by bindView<ProgressBar>(R.id.J4)
    private val ivLevelIcon by bindView<ImageView>(R.id.k4)
    private val tvProgress by bindView<TextView>(R.id.t6)

    init {
        LayoutInflater.from(context).inflate(R.layout.livelib_A2, this, true)
        // A max of 100 makes the bar a percentage, which matches the scaling done in setData.
        pbProgress.max = 100
    }

    fun setData(data: LiveAnchorTaskBean) {
        data.let {
            // A zero levelIntegral skips the update, so there is no division by zero and the bar
            // keeps its previous value; 30 of 120 gives 25.
            if (it.levelIntegral != 0) {
                pbProgress.progress =
                    ((it.todayIntegral / it.levelIntegral.toFloat()) * 100).toInt()
            }
            // Locale.ENGLISH keeps Western digits whatever the device locale, giving labels such
            // as "30/120".
            tvProgress.text = String.format(
                Locale.ENGLISH,
                "%d/%d",
                it.todayIntegral,
                it.levelIntegral
            )
            GlideHelper.withContext(context).load(it.icon).into(ivLevelIcon)
        }
    }
}
