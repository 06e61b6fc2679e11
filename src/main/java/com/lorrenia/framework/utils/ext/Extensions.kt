package com.lorrenia.framework.utils.ext

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import com.lorrenia.framework.utils.view.animateAlphaWithDefaults as viewAnimateAlphaWithDefaults
import com.lorrenia.framework.utils.view.integerToDisplayString as viewIntegerToDisplayString
import com.lorrenia.framework.utils.view.setTopMargin as viewSetTopMargin
import com.lorrenia.framework.utils.view.setWidthHeight
import com.lorrenia.framework.utils.view.showAllowingStateLoss as viewShowAllowingStateLoss
import com.lorrenia.framework.utils.view.subscribeQuietly as viewSubscribeQuietly
import com.lorrenia.framework.utils.view.toLongOrZero as viewToLongOrZero

/*
 * Helpers of com.lorrenia.framework.utils.view and small collection checks, under the names
 * that this package's callers import.
 */

/** The item at index, or null when the list is null or the index is outside it. */
fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

fun String?.toLongOrZero(): Long = viewToLongOrZero()

fun Int?.integerToDisplayString(): String? = viewIntegerToDisplayString()

fun Long?.orZero(): Long = this ?: 0L

fun Int?.orZero(): Int = this ?: 0

fun <T : Any> Observable<T>?.subscribeQuietly() = viewSubscribeQuietly()

fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String?) = viewShowAllowingStateLoss(manager, tag)

fun setTopMargin(view: View, topMargin: Int) = view.viewSetTopMargin(topMargin)

fun View.setLayoutSize(width: Int, height: Int) = setWidthHeight(width, height)

fun View.animateAlphaWithDefaults(from: Float = 0f, to: Float = 1f, duration: Long = 300L) =
        viewAnimateAlphaWithDefaults(from, to, duration)

/** Removes every item that matches; true when any was removed. */
fun <T> MutableCollection<T>.removeIfKt(predicate: (T) -> Boolean): Boolean = removeAll(predicate)

fun <T> isListEmpty(list: Collection<T>?): Boolean = list == null || list.isEmpty()

fun <T> isEmptyCollection(collection: Collection<T>?): Boolean = collection == null || collection.isEmpty()

/** Same items in the same order; two nulls are the same. */
fun <T> isSameList(first: List<T>?, second: List<T>?): Boolean = first == second

object CollectionUtils {
    @JvmStatic
    fun <T> isEmpty(collection: Collection<T>?): Boolean = collection == null || collection.isEmpty()
}
