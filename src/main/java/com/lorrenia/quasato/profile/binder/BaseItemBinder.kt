/*
 * Base class for list item binders that holds a required click listener and optional long-click
 * and select listeners. Subclasses wire these to their row views, and each callback receives the
 * view that was touched and an untyped entity.
 */
package com.lorrenia.quasato.profile.binder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

abstract class BaseItemBinder<T, VH: RecyclerView.ViewHolder>
    (protected val itemClickListener: OnItemClickListener,
     protected val itemLongClickListener: OnItemLongClickListener? = null,
     protected val itemSelectListener: OnItemSelectListener? = null): ItemViewBinder<T, VH>() {

    public interface OnItemClickListener {
        fun onItemClick(v: View, entity: Any?)

    }

    public interface OnItemLongClickListener {
        fun onItemLongClick(v: View, entity: Any?)
    }

    public interface OnItemSelectListener {
        fun onItemSelect(v: View, entity: Any?)
    }
}
