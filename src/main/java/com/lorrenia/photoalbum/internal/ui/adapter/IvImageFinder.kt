/*
 * Looks up the ImageView with id R.id.m inside the given row view each time it is invoked, for use
 * as a lazy initializer.
 */
package com.lorrenia.photoalbum.internal.ui.adapter

import android.view.View
import android.widget.ImageView

import com.lorrenia.photoalbum.R

internal class IvImageFinder(private val itemView: View) : Function0<ImageView> {
    override fun invoke(): ImageView {
        return itemView.findViewById(R.id.m)
    }
}
