/*
 * Makes the label of every cell that has an entry in element.gifs visible, locating each cell's
 * ViewHolder through the grid child at that position key.
 */
package com.lorrenia.quasato.element

import android.view.View
import java.util.ConcurrentModificationException

internal class ResetVisibilityTask(private val element: ImagesElement) : Runnable {
    override fun run() {
        try {
            element.gifs.let {
                val size = it.size()
                for (index in 0 until size) {
                    // If gifs changes size mid-walk, the exception ends the pass through the catch
                    // below.
                    if (size != it.size()) throw ConcurrentModificationException()
                    val int = it.keyAt(index)
                    val drawable = it.valueAt(index)
                    val view = element.grdLayout.getChildAt(int)
                    (view?.tag as? ImagesElement.ViewHolder)?.apply {
                        textView?.let { textView ->
                            textView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.toString()
        }
    }
}
