package com.lorrenia.quasato.familylib.viewholder

import android.view.ViewGroup

/**
 * 缩减 [ViewGroup] 直接子 [View] 的数量直到 <= [maxCount]
 */
fun ViewGroup.trimChildTo(maxCount: Int) {
    // Removing at index maxCount keeps the first maxCount children. For example, 5 children with
    // maxCount 3 leaves 3.
    while (childCount > maxCount) removeViewAt(maxCount)
}
