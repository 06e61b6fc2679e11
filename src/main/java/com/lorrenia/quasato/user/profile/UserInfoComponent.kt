/*
 * Renders one titled info row in a LegoComponent list, with an optional dot, and reports taps with
 * the row's type, title and content. d inflates R.layout.h0 into a ViewHolder. g casts its
 * arguments and passes them to bindModel, which sets the texts, installs the tap handler and
 * applies the dot's visibility. Every UserInfoModel field is nullable, so bindModel has to deal
 * with missing values on each path.
 */
package com.lorrenia.quasato.user.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R

class UserInfoComponent : LegoComponent<RecyclerView.ViewHolder, UserInfoComponent.UserInfoModel>() {

    var clickListener: ItemClickListener? = null

    override fun d(group: ViewGroup?): RecyclerView.ViewHolder {
        AppMethodBeat.i(76658)
        // group!! throws a NullPointerException if null is passed in.
        val holder = createViewHolder(group!!)
        AppMethodBeat.o(76658)
        return holder
    }

    /**
     * holder must be this component's ViewHolder and model a UserInfoModel, or the casts throw.
     */
    override fun g(holder: RecyclerView.ViewHolder?, model: UserInfoModel?) {
        AppMethodBeat.i(76663)
        bindModel(holder as ViewHolder, model as UserInfoModel)
        AppMethodBeat.o(76663)
    }

    fun createViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(76656)
        val view = LayoutInflater.from(group.context).inflate(R.layout.h0, group, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(76656)
        return holder
    }

    fun bindModel(holder: ViewHolder, model: UserInfoModel) {
        AppMethodBeat.i(76661)
        // A null title or content leaves the TextView showing empty text.
        holder.tvTitle.text = model.title
        holder.tvContent.text = model.content
        // Null fields reach the listener as empty strings, which fits its non-null parameters. The
        // lambda captures model, so a rebind replaces it with the new model.
        holder.layout.setOnClickListener {
            AppMethodBeat.i(76641)
            clickListener?.onItemClick(model.type ?: "", model.title ?: "", model.content ?: "")
            AppMethodBeat.o(76641)
        }
        // If dotVisible is null, this step is skipped and imgDot keeps the visibility it had from
        // the layout or from the holder's previous bind; true shows the dot and false removes it
        // from the layout with GONE.
        model.dotVisible?.let {
            if (it) {
                holder.imgDot.visibility = View.VISIBLE
            } else {
                holder.imgDot.visibility = View.GONE
            }
        }
        AppMethodBeat.o(76661)
    }

    class UserInfoModel {
        init {
            AppMethodBeat.i(76629)
            AppMethodBeat.o(76629)
        }

        var type: String? = null
        var title: String? = null
        var content: String? = null
        /**
         * Defaults to false, so a model that never sets this field hides the dot; only an explicit
         * null skips the visibility update.
         */
        var dotVisible: Boolean? = false
    }

    /**
     * Each bindView property is read whenever bindModel accesses it; this holder class does no
     * work of its own in init.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle by bindView<TextView>(R.id.n3)
        val tvContent by bindView<TextView>(R.id.h2)
        val imgDot by bindView<ImageView>(R.id.c0)
        val layout by bindView<RelativeLayout>(R.id.Q0)

        init {
            AppMethodBeat.i(76655)
            AppMethodBeat.o(76655)
        }
    }

    interface ItemClickListener {
        /**
         * Item 点击事件
         * @param type 显示项目的标记类型
         * @param title 显示项目的标记标题
         * @param content 显示项目的标记内容
         */
        fun onItemClick(type: String, title: String, content: String)
    }
}
