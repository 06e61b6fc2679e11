/*
 * Binds favorited shared entries into list rows. Both holder factories inflate the same layout
 * through inflateHolder, which also attaches a click listener. bindEntity lets the parent binder
 * fill the shared fields first, then shows or hides a date line built from the entry's recording.
 */
package com.lorrenia.quasato.profile.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.date.DateFormatType
import com.lorrenia.framework.utils.date.DateUtils
import com.lorrenia.quasato.profile.entity.SharedEntity

class FavoriteBinder(listener: BaseItemBinder.OnItemClickListener) : SharedBinder(listener) {
    class ViewHolder(view: View) : SharedBinder.ViewHolder(view) {
        private val infoView by lazy {
            // Looked up once on first access and cached for the holder's life.
            view.findViewById<View>(R.id.e2g) as TextView
        }
        internal val info: TextView
            get() = infoView
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup) = inflateHolder(inflater, group)

    override fun bindEntity(holder: SharedBinder.ViewHolder, item: SharedEntity) {
        super.bindEntity(holder, item)
        // This cast holds only for holders made by inflateHolder; a holder of any other type
        // throws here.
        val myHolder = holder as ViewHolder
        // Without a recording the info view is hidden.
        val recording = item.recording ?: run {
            myHolder.info.visibility = View.GONE
            return
        }
        // The reset is needed because a recycled holder may still be hidden from an earlier row
        // without a recording. An unparseable favorited_at falls back to 0, so 0 ms is formatted;
        // a value of "120" becomes 120000 ms.
        myHolder.info.visibility = View.VISIBLE
        // favorited_at holds seconds; the formatter expects milliseconds
        myHolder.info.text = DateUtils.formatTimestampWithType(
            (recording.favorited_at.toLongOrNull() ?: 0) * 1000,
            DateFormatType.YYYY_MM_DD
        )
    }

    override fun createSharedViewHolder(inflater: LayoutInflater, group: ViewGroup) = inflateHolder(inflater, group)

    protected open fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.a8s, parent, false)).apply {
            // entity is read when the click happens, so it reports whatever item the holder is
            // bound to at that time.
            itemView.setOnClickListener { view ->
                itemClickListener.onItemClick(view, entity)
            }
        }
    }

}
