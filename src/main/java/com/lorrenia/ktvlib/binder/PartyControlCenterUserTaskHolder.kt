/*
 * Binds one task entry of a RecyclerView row from a PartyUserTaskBean, setting its value text and
 * choosing the background, leading icon, padding and text color from the bean's type and status.
 * Status 1 picks the first entry of each two-item resource list, and any other status picks the
 * second. Each call resets every styled view, so a recycled row keeps nothing from the bean bound
 * before.
 */
package com.lorrenia.ktvlib.binder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.PartyUserTaskBean

class PartyControlCenterUserTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val container: LinearLayout by bindView(R.id.Cd)
    private val ivType: ImageView by bindView(R.id.Q6)
    private val tvValue: TextView by bindView(R.id.mh)

    val typeIcon = arrayListOf(
        R.drawable.h1,
        R.drawable.k1,
        R.drawable.l1,
        R.drawable.i1,
        R.drawable.j1
    )
    val textColors = arrayListOf(
        R.color.ktv_f,
        R.color.ktv_d
    )
    val backgroundRes = arrayListOf(
        R.drawable.ktv_K,
        R.drawable.ktv_L
    )

    /**
     * Maps type and status to an index into typeIcon. "star" gives 0 whatever the status, "time"
     * gives 1 for status 1 and 2 otherwise, and "sing" gives 3 or 4 the same way. Any other type,
     * null included, gives -1.
     */
    private fun getIconIndexByType(type: String?, status: Int): Int {
        return when (type) {
            "star" -> 0
            "time" -> {
                if (status == 1) {
                    1
                } else {
                    2
                }
            }
            "sing" -> {
                if (status == 1) {
                    3
                } else {
                    4
                }
            }
            else -> -1
        }
    }

    fun bindData(model: PartyUserTaskBean) {
        tvValue.text = model.value
        // Only "star" rows drop the background; every other type, unknown ones included, gets the
        // status-based background.
        if (model.type == "star") {
            container.background = null
        } else {
            val res = if (model.status == 1) {
                backgroundRes[0]
            } else {
                backgroundRes[1]
            }
            container.setBackgroundResource(res)
        }

        val iconIndex = getIconIndexByType(model.type, model.status)
        val maxSize = typeIcon.size
        // Type "chat" yields -1, so the icon is hidden and both sides get 4dp padding. Type "time"
        // with status 0 yields 2, so the icon is shown and the start padding shrinks to 1dp. The
        // size check keeps the index inside typeIcon.
        if (iconIndex < 0 || maxSize <= iconIndex) {
            container.setPaddingRelative(DensityUtils.dpToPx(4f), 0, DensityUtils.dpToPx(4f), 0)
            ivType.visibility = View.GONE
        } else {
            container.setPaddingRelative(DensityUtils.dpToPx(1f), 0, DensityUtils.dpToPx(4f), 0)
            ivType.visibility = View.VISIBLE
            ivType.setImageResource(typeIcon[iconIndex])
        }

        // Text color follows status alone: 1 takes the first color, anything else the second.
        if (model.status == 1) {
            tvValue.setTextColorID(textColors[0])
        } else {
            tvValue.setTextColorID(textColors[1])
        }
    }
}
