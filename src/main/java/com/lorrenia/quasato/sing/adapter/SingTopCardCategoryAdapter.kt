/*
 * Shows category labels, each sized to a fraction of the screen width, that open their link when
 * tapped. Assigning items goes through a property delegate that rebinds the whole list.
 */
package com.lorrenia.quasato.sing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.bean.LabelBean
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SingTopCardCategoryAdapter(private val context: Context) : RecyclerView.Adapter<SingTopCardCategoryAdapter.ViewHolder>() {

    /**
     * Every assignment notifies the adapter, even when the same list is assigned again; changes
     * made in place to the backing list are not seen.
     */
    var items: List<LabelBean>? by ItemsObserver(null, this)

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items?.getOrNull(position)
        // The divisor is the item count capped at 3. With 2 items each label is half the screen
        // wide, and with 5 items each is a third.
        holder.itemView.layoutParams.width = (DeviceInfoUtils.getScreenWidth() / minOf(itemCount.toFloat(), 3f)).toInt()
        holder.title.text = item?.text
        holder.itemView.setOnClickListener {
            // The item is captured at bind time, and a null item or url is passed to the router as
            // is.
            LinkRouter.openRoute(context, item?.url)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.a6j, parent, false))
    }

    class ItemsObserver(private val owner: Any?, private val adapter: SingTopCardCategoryAdapter) : ObservableProperty<List<LabelBean>?>(null) {
        /**
         * This runs after every set of items and calls notifyDataSetChanged on the adapter passed
         * in at construction.
         */
        override fun afterChange(property: KProperty<*>, oldValue: List<LabelBean>?, newValue: List<LabelBean>?) {
            adapter.notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView by bindView(R.id.dtx)
    }
}
