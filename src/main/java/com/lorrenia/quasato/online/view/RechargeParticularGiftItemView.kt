/*
 * Shows one Reward in a vertical, horizontally centred item: its name (hidden when empty), its num
 * text, and its icon loaded through GlideHelper bound to this view.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.online.bean.Reward
import com.lorrenia.quasato.onlinelib.R

class RechargeParticularGiftItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        AppMethodBeat.i(120929)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Because attachToRoot is true, the inflated children go straight into this LinearLayout,
        // so the orientation and gravity set above apply to them.
        LayoutInflater.from(getContext()).inflate(R.layout.online_b0, this, true)
        AppMethodBeat.o(120929)
    }

    fun bindData(data: Reward) {
        AppMethodBeat.i(120922)
        val name = data.name
        // TextUtils.isEmpty treats null and "" alike, so both hide the label. The else branch sets
        // VISIBLE again because an earlier bindData on the same view may have hidden it.
        if (TextUtils.isEmpty(name)) {
            (findViewById(R.id.R) as TextView).visibility = View.GONE
        } else {
            (findViewById(R.id.R) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.R) as TextView).text = name
        }
        (findViewById(R.id.P) as TextView).text = data.num
        GlideHelper.withView(this).load(data.icon).into(findViewById(R.id.Q) as ImageView)
        AppMethodBeat.o(120922)
    }
}
