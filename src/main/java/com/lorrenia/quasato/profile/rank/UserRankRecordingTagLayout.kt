/*
 * A collapsible tag area: a TagGroup filled by RankTagFlowAdapter shows at most maxRow rows, and
 * an arrow switches between that limit and unlimited rows. onMeasure measures the tags first and
 * shows the arrow only when they overflow or are expanded. A click toggles only while the arrow is
 * visible. setExpanded rotates the arrow and notifies the listener, and setExpanded(false)
 * restores the limit stored by setMaxRow.
 */
package com.lorrenia.quasato.profile.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.flow.TagGroup

class UserRankRecordingTagLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(
    context, attributeSet, defStyleAttr) {

    val mTagContainer: TagGroup by bindView(R.id.xn)
    val mIvArrow: ImageView by bindView(R.id.awt)

    private var expanded = false

    private var expandListener: ExpandListener? = null

    private val mAdapter: RankTagFlowAdapter by lazy { RankTagFlowAdapter() }

    /**
     * Int.MAX_VALUE until setMaxRow is called, so collapsing then limits nothing.
     */
    private var maxRow = Int.MAX_VALUE

    interface ExpandListener {
        fun onExpandChanged(expanded: Boolean)
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.al6, this, true)
        orientation = VERTICAL
        // Tag gravity follows the layout direction.
        if (ResourceUtils.isRtl()) {
            mTagContainer.setGravity(2)
        } else {
            mTagContainer.setGravity(1)
        }
        mTagContainer.setAdapter(mAdapter)
        // The click listener covers the whole layout; requestLayout makes the tags lay out again
        // under the new row limit.
        setOnClickListener {
            if (mIvArrow.visibility == View.VISIBLE) {
                setExpanded(!expanded)
                mTagContainer.requestLayout()
            }
        }
    }

    fun setModels(models: List<Any>) {
        mAdapter.setModels(models)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring the tags before super.onMeasure makes isOverflow reflect the current width
        // before the arrow's visibility is chosen.
        measureChild(mTagContainer, widthMeasureSpec, heightMeasureSpec)
        // The arrow is only needed when the tags don't fit or are already expanded
        if (mTagContainer.isOverflow) {
            mIvArrow.visibility = View.VISIBLE
        } else {
            if (expanded) {
                mIvArrow.visibility = View.VISIBLE
            } else {
                mIvArrow.visibility = View.GONE
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setExpandListener(expandListener: ExpandListener?) {
        this.expandListener = expandListener
    }

    fun setExpanded(isExpanded: Boolean) {
        expanded = isExpanded
        if (expanded) {
            // Expanded rotates the arrow to -90 and collapsed rotates it to 90, each over 300 ms.
            mTagContainer.setMaxRow(Int.MAX_VALUE)
            mIvArrow.animate()
                .rotation(-90f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start()
        } else {
            mTagContainer.setMaxRow(maxRow)
            mIvArrow.animate()
                .rotation(90f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start()
        }
        // Fires on every call, even when the state hasn't changed.
        expandListener?.onExpandChanged(expanded)
    }

    fun setMaxRow(maxRow: Int) {
        // The limit applies to the tags at once, whatever the expanded state, and is kept for
        // later collapses.
        this.maxRow = maxRow
        mTagContainer.setMaxRow(maxRow)
    }
}
