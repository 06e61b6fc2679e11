/*
 * A Lego list component that renders one text row per Model and reports row taps to an optional
 * Listener. The framework calls d to create a ViewHolder and g to bind a Model to it, and these
 * delegate to createViewHolder and bindItem. The Listener is kept in a field and read only when a
 * row is tapped, so setListener may be called before or after binding.
 */
package com.lorrenia.quasato.share.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder

class PlayDetailMoreComponent : LegoComponent<PlayDetailMoreComponent.ViewHolder, PlayDetailMoreComponent.Model>() {
    /**
     * Null until setListener is called; taps that arrive while it is null are dropped.
     */
    private var listener: Listener? = null

    public override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(30141)
        val createViewHolder = createViewHolder(parent)
        AppMethodBeat.o(30141)
        return createViewHolder
    }

    public override fun g(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(30138)
        bindItem(holder, model)
        AppMethodBeat.o(30138)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(30140)
        // attachToRoot is false because the RecyclerView adds the item view itself; passing parent
        // still lets the layout params be resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ml, parent, false)
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(30140)
        return viewHolder
    }

    fun bindItem(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(30136)
        holder.nameText.setText(model.name)
        // A new click listener is installed on every bind, so a recycled holder always reports the
        // Model it currently shows rather than an earlier one.
        holder.itemRl.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                AppMethodBeat.i(30158)
                val listener = this@PlayDetailMoreComponent.listener
                if (listener != null) {
                    listener.onItemClick(model)
                }
                AppMethodBeat.o(30158)
            }
        })
        AppMethodBeat.o(30136)
    }

    fun setListener(listener: Listener) {
        AppMethodBeat.i(30142)
        this.listener = listener
        AppMethodBeat.o(30142)
    }

    class Model(type: Int, name: String, icon: Int) {
        @JvmField
        val type: Int
        @JvmField
        val name: String
        @JvmField
        val icon: Int

        init {
            AppMethodBeat.i(30143)
            this.type = type
            this.name = name
            this.icon = icon
            AppMethodBeat.o(30143)
        }

        /**
         * Two Models are equal when type, name and icon all match; identity short-circuits to true
         * and any non-Model yields false.
         */
        override fun equals(other: Any?): Boolean {
            AppMethodBeat.i(30157)
            var equals: Boolean
            if (this !== other) {
                if (other is Model) {
                    var model = other
                    equals = this.type == model.type && this.name == model.name && this.icon == model.icon
                } else {
                    equals = false
                }
            } else {
                equals = true
            }
            AppMethodBeat.o(30157)
            return equals
        }

        /**
         * Combines the fields with factor 31 in declaration order: type 1, name "a" (hash 97) and
         * icon 2 give (31*1+97)*31+2 = 3970.
         */
        override fun hashCode(): Int {
            AppMethodBeat.i(30156)
            var i = (0 * 31) + this.type.hashCode()
            var hashCode = (31 * i) + this.name.hashCode()
            i = 31 * hashCode
            i = i + this.icon.hashCode()
            AppMethodBeat.o(30156)
            return i
        }

        override fun toString(): String {
            AppMethodBeat.i(30153)
            val stringBuilder = StringBuilder()
            stringBuilder.append("Model(type=").append(this.type).append(", name=").append(this.name).append(", icon=").append(this.icon).append(")")
            val string = stringBuilder.toString()
            AppMethodBeat.o(30153)
            return string
        }
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are resolved by id from itemView through ViewFinder delegates bound to this
         * holder.
         */
        val itemRl: View by ViewFinder.bindHolderView(this, R.id.avr)
        val nameText: TextView by ViewFinder.bindHolderView(this, R.id.av8)

        init {
            AppMethodBeat.i(30155)
            AppMethodBeat.o(30155)
        }
    }

    interface Listener {
        fun onItemClick(model: Model)
    }
}
