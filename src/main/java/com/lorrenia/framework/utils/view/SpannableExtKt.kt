package com.lorrenia.framework.utils.view

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

/**
 * 将内容和样式一起添加到 SpannableStringBuilder
 * @param text 添加内容
 * @param span 样式
 */
fun SpannableStringBuilder.append(text: CharSequence, span: Any) {
    this.append(text)
    // After the append, the new text spans length - text.length to length. For example, "ab" plus
    // "cd" covers 2..4. INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it.
    this.setSpan(span, length - text.length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * 把目标文本中 {img0}, {img1} 这种占位替换为 [imageIds] 里面传递进来的 Bitmap 对应的 ImageSpan，Bitmap 和 {imgx} 的对应关系为 array index
 * @param context
 * @param imageIds
 * @return 返回所有被替换掉的ImageSpan的总长度，[context] 或 [imageIds] 为 null 时返回 0
 */
fun SpannableString.replaceImageSpan(context: Context?, imageIds: Array<Bitmap>?): Int {
    val originString: String = toString()
    var patternIndex: Int
    var placeholderPos = 0

    if (imageIds != null && context != null) {
        for (index in imageIds.indices) {
            // 查找 {img0}, {img1},...
            // Only the first occurrence of each placeholder gets a span.
            patternIndex = originString.indexOf("{img$index}")
            // Stops at the first missing index, so later placeholders stay plain text even when
            // present.
            if (patternIndex < 0) {
                break
            }
            placeholderPos += "{img$index}".length
            val start = patternIndex
            val end = start + "{img$index}".length
            val imageSpan = ImageSpan(context, imageIds[index])
            // The span covers the placeholder characters. The text itself is unchanged and is only
            // drawn as the bitmap.
            setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return placeholderPos
    }
    return 0
}
