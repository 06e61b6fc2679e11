/*
 * Binds one family task report row: showData keeps the item and writes its task name, today's
 * finish count and ratio, and the change in each into text views. Each change is shown with a
 * small icon through getImageSpan, and the icon resource and text color come from the item's pair
 * methods. A click listener set once in init reads the stored item at click time, opens the family
 * members route and logs a click. Before the first showData, a click does nothing.
 */
package com.lorrenia.quasato.familylib.component

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyReportBean
import java.util.Locale

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val tvCompleteNumber: TextView by bindView(R.id.b0)

    private val tvCompleteChangeNumber: TextView by bindView(R.id.a0)

    private val tvCompleteRadioNumber: TextView by bindView(R.id.d0)

    private val tvCompleteChangeRadioNumber: TextView by bindView(R.id.c0)

    private val tvTitle: TextView by bindView(R.id.Z5)

    private var reportItem: FamilyReportBean.FamilyReportItem? = null

    /**
     * Adds two spaces and puts the icon on one of them. In LTR, text "5" becomes "  5" with the
     * span on index 0 to 1. In RTL it becomes "5  " with the span on index 2 to 3.
     */
    private fun getImageSpan(resId: Int, text: String): SpannableString {
        // AR 特殊处理， icon 放字后面
        val isAr = ResourceUtils.isRtl()
        val paddedText = if (isAr) text.plus("  ") else "  ".plus(text)
        val startIndex = if (isAr) text.length + 1 else 0
        val endIndex = if (isAr) paddedText.length else 1
        val spannableString = SpannableString(paddedText)
        val drawable = ResourceUtils.getDrawable(resId)
        // The bounds are fixed at 8 by 7 dp because ImageSpan draws the drawable at its bounds.
        drawable.setBounds(0, 0, ResourceUtils.dpToPx(8), ResourceUtils.dpToPx(7))
        spannableString.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    init {
        view.setOnClickListener {
            reportItem?.let {
                view.context.run {
                    // A null dt or taskType is replaced by an empty string before routing and
                    // logging.
                    LinkRouter.openRoute(this, DeepLinkUtils.getFamilyMembersUrl(it.familyId, 2, it.taskType, it.dt?: ""))
                }
                mutableMapOf<String, Any>().apply {
                    this["task_type"] = it.taskType?: ""
                }.let {
                    AppEventLogger.getInstance().trackClick("family_task_members", "family_task", "", it)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showData(reportItem: FamilyReportBean.FamilyReportItem) {
        this.reportItem = reportItem
        reportItem.apply {
            tvTitle.text = this.taskName
            tvCompleteNumber.text = this.todayFinish.toString()
            val completePair = this.todayFinishChangeResPair()
            tvCompleteChangeNumber.text = getImageSpan(completePair.first, "${this.todayFinishChangeNumber()}")
            tvCompleteChangeNumber.setTextColor(completePair.second)
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so a
            // ratio of 12.34 shows as "12.3%".
            tvCompleteRadioNumber.text = "${String.format(Locale.ENGLISH, "%.1f", this.todayFinishRatio())}%"
            val completeRadioPair = this.todayFinishRadioChangeResPair()
            tvCompleteChangeRadioNumber.text = getImageSpan(completeRadioPair.first, "${String.format(Locale.ENGLISH, "%.1f", this.todayFinishChangeRatio())}%")
            tvCompleteChangeRadioNumber.setTextColor(completeRadioPair.second)
        }
    }

}
