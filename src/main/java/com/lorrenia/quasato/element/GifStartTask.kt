/*
 * Starts one GIF, then walks element.gifs by position key and, through each grid child's
 * ViewHolder tag, sets that cell's label visibility.
 */
package com.lorrenia.quasato.element

import android.view.View
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.util.ConcurrentModificationException

internal class GifStartTask(private val element: ImagesElement, private val pair: Pair<GifDrawable, Number>) : Runnable {
    override fun run() {
        try {
            pair.first.start()
            element.gifs.let {
                val size = it.size()
                for (index in 0 until size) {
                    // A size change during the walk aborts the pass through the catch below.
                    if (size != it.size()) throw ConcurrentModificationException()
                    val int = it.keyAt(index)
                    val drawable = it.valueAt(index)
                    val view = element.grdLayout.getChildAt(int)
                    (view?.tag as? ImagesElement.ViewHolder)?.apply {
                        textView?.let { textView ->
                            val bean = element.cachedData?.getOrNull(int)
                            // Example: GIF started at position 2, entries 0 and 2 both GIF beans:
                            // label 0 becomes visible, label 2 hidden; a position with no bean is
                            // hidden too.
                            textView.visibility = if (int != pair.second.toInt() && bean != null && bean.isGif) View.VISIBLE else View.INVISIBLE
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.toString()
        }
    }
}
