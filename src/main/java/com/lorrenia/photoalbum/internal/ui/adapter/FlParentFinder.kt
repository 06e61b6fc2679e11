/*
 * Looks up the FrameLayout with id R.id.i inside the given row view each time it is invoked, so it
 * can serve as a lazy initializer.
 */
package com.lorrenia.photoalbum.internal.ui.adapter

import android.view.View
import android.widget.FrameLayout

import com.lorrenia.photoalbum.R

internal class FlParentFinder(private val itemView: View) : Function0<FrameLayout> {
    override fun invoke(): FrameLayout {
        return itemView.findViewById(R.id.i)
    }
}
