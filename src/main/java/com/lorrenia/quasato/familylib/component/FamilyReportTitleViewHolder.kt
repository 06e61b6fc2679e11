/*
 * Shows a report section's title and, through a tips icon, a rules dialog. The holder wires ivTips
 * once in init, and showData only replaces the title text. On click, ShowRuleClickListener builds
 * a spannable message from a base line and three rule strings, replacing each rule's bracketed
 * marker with an icon, then shows it in an SMAlertDialog whose positive button dismisses it.
 */
package com.lorrenia.quasato.familylib.component

import android.content.DialogInterface
import android.graphics.Rect
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyReportTitleBean
import com.lorrenia.quasato.general.action.PaddedImageSpan

class FamilyReportTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val tvTitle: TextView by bindView(R.id.Z5)
    private val ivTips: ImageView by bindView(R.id.A2)

    init {
        // Wired once per holder rather than on each bind, since the dialog content does not depend
        // on the bound item.
        ivTips.setOnClickListener(ShowRuleClickListener(view))
    }

    fun showData(reportItem: FamilyReportTitleBean) {
        tvTitle.text = reportItem.title
    }

    private class ShowRuleClickListener(private val anchorView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The base, up and down texts end with a newline so each appended rule starts on its
            // own line; the last one needs none.
            val baseText = ResourceUtils.getString(R.string.family_N0) + "\n"
            val upRule =ResourceUtils.getString(R.string.family_O0) + "\n"
            val downRule = ResourceUtils.getString(R.string.family_P0) + "\n"
            val equalRule = ResourceUtils.getString(R.string.family_Q0)

            // each rule shows an icon in place of its "[...]" marker
            val upSp = SpannableString(upRule)
            val upDrawable = ResourceUtils.getDrawable(R.drawable.a0)
            // A drawable needs bounds before an image span can draw it; intrinsic size keeps the
            // icon unscaled.
            upDrawable.bounds = Rect(0, 0, upDrawable.intrinsicWidth, upDrawable.intrinsicHeight)
            // The span runs from '[' through ']' inclusive, hence the +1: for "a [x] b" it covers
            // indices 2 to 5 exclusive. Each rule string must contain both brackets, otherwise
            // indexOf gives -1 and setSpan throws.
            upSp.setSpan(PaddedImageSpan(upDrawable, 2), upRule.indexOf("["), upRule.indexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val downSp = SpannableString(downRule)
            val downDrawable = ResourceUtils.getDrawable(R.drawable.Y)
            downDrawable.bounds = Rect(0, 0, downDrawable.intrinsicWidth, downDrawable.intrinsicHeight)
            downSp.setSpan(PaddedImageSpan(downDrawable, 2), downRule.indexOf("["), downRule.indexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val equalSp = SpannableString(equalRule)
            val equalDrawable = ResourceUtils.getDrawable(R.drawable.Z)
            equalDrawable.bounds = Rect(0, 0, equalDrawable.intrinsicWidth, equalDrawable.intrinsicHeight)
            equalSp.setSpan(PaddedImageSpan(equalDrawable, 2), equalRule.indexOf("["), equalRule.indexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val message = SpannableStringBuilder(baseText)
            message.append(upSp)
            message.append(downSp)
            message.append(equalSp)
            SMAlertDialog.Builder(anchorView.context).apply {
                setMessageText(message)
                setPositiveButtonWithListener(R.string.family_i, DismissClickListener.instance)
            }.create().show()
        }

        /**
         * Holds no state, so one shared instance serves every dialog.
         */
        private class DismissClickListener private constructor(): DialogInterface.OnClickListener {
            companion object {
                val instance: DismissClickListener = DismissClickListener()
            }
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        }
    }
}
