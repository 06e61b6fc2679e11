/*
 * Draws paid and free family experience on one progress bar: primary progress is the paid amount,
 * secondary progress is paid plus free, and both are measured against the combined limit. Each
 * observable property reruns updateProgress when it changes. minRetain and maxRetain are read from
 * XML attributes and keep partial values away from the ends of the bar.
 */
package com.lorrenia.quasato.familylib.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.math.MathUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.familylib.R
import kotlin.properties.Delegates

class FamilyExperienceElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pgbExperience: ProgressBar by ViewFinder.bindView(this, R.id.R3)

    // 经验最小展示比例
    var minRetain by Delegates.observable(0f) { _, _, _ ->
        updateProgress()
    }

    // 经验最大展示比例
    var maxRetain by Delegates.observable(0f) { _, _, _ ->
        updateProgress()
    }

    // 付费经验等级最大值
    var paidExpLimit by Delegates.observable(0) { _, _, _ ->
        updateProgress()
    }

    // 付费经验等级当前值
    var paidExpValue by Delegates.observable(0) { _, _, _ ->
        updateProgress()
    }

    // 免费经验等级最大值
    var freeExpLimit by Delegates.observable(0) { _, _, _ ->
        updateProgress()
    }

    // 免费经验等级当前值
    var freeExpValue by Delegates.observable(0) { _, _, _ ->
        updateProgress()
    }

    init {
        // Inflation comes first because setting minRetain below already calls updateProgress,
        // which touches the bar.
        View.inflate(context, R.layout.family_V0, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.FamilyExperienceElement)
        this.minRetain = array.getFloat(R.styleable.FamilyExperienceElement_minRetain, 0f)
        this.maxRetain = array.getFloat(R.styleable.FamilyExperienceElement_maxRetain, 0f)
        array.recycle()
    }


    private fun updateProgress() {
        val freeExp = freeExpValue + paidExpValue
        val freeLimit = freeExpLimit + paidExpLimit
        // Needs a positive combined limit and a combined value within 0..limit; otherwise the bar
        // is shown empty with max 100.
        if (freeLimit > 0 && freeExp >=0 && freeLimit >= freeExp) {
            pgbExperience.max = freeLimit
            // Zero, or paid at its own limit, is shown exactly. Any other value is clamped into
            // [limit*minRetain, limit*(1-maxRetain)]: with limit 100, minRetain 0.1 and maxRetain
            // 0.1, paid 3 shows as 10 and paid 95 shows as 90.
            pgbExperience.progress = when {
                paidExpValue == 0 -> 0
                paidExpValue == paidExpLimit -> paidExpValue
                else -> MathUtils.clamp(paidExpValue.toFloat(), freeLimit * minRetain, freeLimit * (1 - maxRetain)).toInt()
            }
            pgbExperience.secondaryProgress = when {
                freeExpValue == 0 -> 0
                freeExp == freeLimit -> freeExp
                else -> MathUtils.clamp(freeExp.toFloat(), freeLimit * minRetain, freeLimit * (1 - maxRetain)).toInt()
            }
        } else {
            pgbExperience.max = 100
            pgbExperience.progress = 0
            pgbExperience.secondaryProgress = 0
        }
    }

    fun setExperience(paidExpLimit: Int, paidExpValue: Int, freeExpLimit: Int, freeExpValue: Int) {
        // Each assignment recomputes the bar, so partial states may briefly hit the fallback
        // branch; only the last recompute sticks.
        this.paidExpLimit = paidExpLimit
        this.paidExpValue = paidExpValue
        this.freeExpLimit = freeExpLimit
        this.freeExpValue = freeExpValue
    }


}
