/*
 * Shows a popular-post card and, only when the tab key is "popular", adds a rank badge to the
 * first rows. setCurrentTab stores the key and must be called before bindData, because bindData
 * reads it after the base class has bound the model. The rank comes from the adapter position
 * minus one. The first three ranks show an image whose size is set in dp, and the next ranks up to
 * position 5 show formatted text instead.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel

class TrendBgmVideoCardViewHolder(itemView: View) : TrendPopularPostBaseCardViewHolder(itemView) {
    /**
     * Holds the value passed to setCurrentTab; any value other than "popular", including null,
     * skips the badge logic.
     */
    private var tabKey: String? = null
    //  排名
    private val tvTopLable: TextView by ViewFinder.bindView(this, R.id.dx_)
    //  排名
    private val ivNO: ImageView by ViewFinder.bindView(this, R.id.d9v)

    init {
        AppMethodBeat.i(34365)
        AppMethodBeat.o(34365)
    }

    override fun bindData(model: TrendBaseTweetViewModel) {
        AppMethodBeat.i(34360)
        super.bindData(model)
        // Marking the holder non-recyclable keeps it from being reused for another row while it
        // still carries this row's badge visibility and sizes.
        if (tabKey == "popular") {
            setIsRecyclable(false)
            // For example, adapterPosition 1 gives index 0, which is the largest badge at 68x50
            // dp; positions 2 and 3 give the smaller 56x41 dp badges.
            when (adapterPosition - 1) {
                0 -> {
                    tvTopLable.visibility = View.GONE
                    ivNO.visibility = View.VISIBLE
                    ivNO.setImageResource(R.drawable.cnr)
                    ivNO.layoutParams.width = ResourceUtils.dpToPx(68)
                    ivNO.layoutParams.height = ResourceUtils.dpToPx(50)
                }
                1 -> {
                    tvTopLable.visibility = View.GONE
                    ivNO.visibility = View.VISIBLE
                    ivNO.setImageResource(R.drawable.cns)
                    ivNO.layoutParams.width = ResourceUtils.dpToPx(56)
                    ivNO.layoutParams.height = ResourceUtils.dpToPx(41)
                }
                2 -> {
                    tvTopLable.visibility = View.GONE
                    ivNO.visibility = View.VISIBLE
                    ivNO.setImageResource(R.drawable.cnt)
                    ivNO.layoutParams.width = ResourceUtils.dpToPx(56)
                    ivNO.layoutParams.height = ResourceUtils.dpToPx(41)
                }
                else -> {
                    // For example, adapterPosition 4 hides the image and shows text formatted with
                    // 4; at position 6 or higher neither view is touched.
                    if (adapterPosition < 6) {
                        ivNO.visibility = View.GONE
                        tvTopLable.visibility = View.VISIBLE
                        tvTopLable.text = ResourceUtils.getFormattedString(R.string.g3, adapterPosition)
                    }
                }
            }
        }
        AppMethodBeat.o(34360)
    }


    /**
     * Affects only later bindData calls, so set it before the holder is bound.
     */
    fun setCurrentTab(key: String?) {
        tabKey = key
    }

}
