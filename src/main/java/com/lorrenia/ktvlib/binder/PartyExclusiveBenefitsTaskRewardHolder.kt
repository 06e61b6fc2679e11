/*
 * Binds a reward row by showing the reward number as text and, only for type "exp", setting the
 * icon and the text color.
 */
package com.lorrenia.ktvlib.binder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsTaskRewardBean

open class PartyExclusiveBenefitsTaskRewardHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val ivMoneyType: ImageView by bindView(R.id.q6)
    private val tvPresent: TextView by bindView(R.id.Lg)

    fun bindData(model: PartyExclusiveBenefitsTaskRewardBean) {
        tvPresent.text = model.num.toString()

        // Any type other than "exp" leaves the icon and the text color untouched, so a recycled
        // row keeps whatever an earlier bind or the layout set.
        when (model.type) {
            "exp" -> {
                ivMoneyType.setImageResource(R.drawable.ktv_z0)
                tvPresent.setTextColorID(R.color.ktv_A)
            }
        }
    }


}
