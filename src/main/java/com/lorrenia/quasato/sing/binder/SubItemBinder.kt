/*
 * Base for binders of Parcelable items that keep a context and an optional click listener for
 * subclasses. onSubItemClick reports the view, the binder class and the item, which may be null.
 */
package com.lorrenia.quasato.sing.binder

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

abstract class SubItemBinder<E : Parcelable, H : RecyclerView.ViewHolder>(protected val context: Context, protected val listener: OnSubItemClickListener?) : ItemViewBinder<E, H>() {
    interface OnSubItemClickListener {
        fun <T : SubItemBinder<*, *>, E : Parcelable> onSubItemClick(view: View, clazz: Class<T>, data: E?)
    }
}
