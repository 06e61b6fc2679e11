package text.style.span.grade

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface

/**
 * Styles a recording's grade label (e.g. "SSS") for list rows: bold, in the given colour and size.
 */
object GradeTextUtils {

    @JvmStatic
    fun format(grade: String, color: Int, textSizeDp: Int): CharSequence {
        val text = SpannableString(grade)
        text.setSpan(ForegroundColorSpan(color), 0, grade.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(AbsoluteSizeSpan(textSizeDp, true), 0, grade.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(StyleSpan(Typeface.BOLD), 0, grade.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
