/*
 * Gson-mapped invite text: a content template plus a placeholder-to-value map. getText turns it
 * into styled text by substituting each placeholder and showing the {currency_num} value in red,
 * bold, 1.3-times-size type.
 */
package com.lorrenia.quasato.bean

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.google.gson.annotations.SerializedName

class InviteCodeRichText constructor(
    @SerializedName("content")
    var content: String?,
    @SerializedName("params")
    var params: HashMap<String, String>?
){
    fun getText(): CharSequence {
        val spString = SpannableStringBuilder(content)
        var content = content ?: ""
        params?.entries?.forEach {
            val stratIndex = content.indexOf(it.key)
            if (stratIndex < 0) return@forEach
            spString.replace(stratIndex, stratIndex + it.key.length, it.value)
            // Keeps the plain copy in step with the builder, so indexOf for later keys gives
            // offsets after earlier substitutions have shifted the text; entries run in HashMap
            // order.
            content = content.replace(it.key, it.value)
            if (it.key == "{currency_num}") {
                // E.g. "Get {currency_num} coins" with value "50": start is 4, the 14-char key
                // becomes "50", and both spans cover 4..6.
                spString.setSpan(
                    ForegroundColorSpan(Color.RED),
                    stratIndex,
                    stratIndex + it.value.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spString.setSpan(
                    object : RelativeSizeSpan(1.3f) {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.typeface = Typeface.DEFAULT_BOLD
                        }
                    },
                    stratIndex,
                    stratIndex + it.value.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spString
    }
}
