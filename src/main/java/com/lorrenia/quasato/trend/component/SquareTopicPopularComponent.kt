/*
 * Shows a block of popular topics: a two-column grid of topics plus an action text that opens a
 * topic page. createHolder builds the grid, its adapter and the click handlers once per holder.
 * bindViewHolder asks listener to load topics the first time a bean is bound and then hands the
 * bean to the holder. TopicPopularBean carries the label, action URL, topic list and the requested
 * flag that limits the load request to one per bean.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.decoration.SpacesItemDecoration
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.trend.adapter.SquareTopicPopularAdapter
import com.lorrenia.quasato.trend.viewholder.SquareTopicPopularViewHolder

/**
 * 广场 topic 模块组件
 * @see [com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean]
 * @see [com.lorrenia.quasato.trend.viewholder.SquareTopicPopularViewHolder]
 */
class SquareTopicPopularComponent(val listener: TopicPopularListener?) : LegoComponent<RecyclerView.ViewHolder, SquareTopicPopularComponent.TopicPopularBean>() {

    /**
     * Callbacks for topic clicks and for the one-time topic request; none is called when listener
     * is null.
     */
    interface TopicPopularListener {
        fun onActionUrlClick(context: Context?, url: String?)
        fun onTopicClick(topic: TopicModel?)
        fun onTopicRequested(bean: TopicPopularBean)

    }

    /**
     * Delegates to createHolder; g casts the holder back to SquareTopicPopularViewHolder and fails
     * for any other holder type.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32798)
        val createHolder = createHolder(parent)
        AppMethodBeat.o(32798)
        return createHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TopicPopularBean) {
        AppMethodBeat.i(32804)
        bindViewHolder(holder as SquareTopicPopularViewHolder, model)
        AppMethodBeat.o(32804)
    }

    fun createHolder(parent: ViewGroup): SquareTopicPopularViewHolder {
        AppMethodBeat.i(32796)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.aa6, parent, false)
        val holder = SquareTopicPopularViewHolder(view, listener)
        val context = holder.itemView.context
        // Two topics per row, with item spacing read from R.dimen.mz.
        val layoutManager = GridLayoutManager(context, 2)
        holder.mTopicRecyclerView.layoutManager = layoutManager
        holder.mTopicRecyclerView.addItemDecoration(SpacesItemDecoration(context.resources.getDimensionPixelSize(R.dimen.mz)))
        val itemClickListener = object : SubListAdapter.OnItemClickListener {
            override fun onItemClick(data: MutableList<Any?>?, position: Int) {
                AppMethodBeat.i(32795)
                // A null list or an item that is not a TopicModel gives a null topic. Both
                // listener calls still run with null, the URL call first.
                val topic = data?.get(position) as? TopicModel
                listener?.onActionUrlClick(context, topic?.actionUrl)
                listener?.onTopicClick(topic)
                AppMethodBeat.o(32795)
            }
        }
        holder.mTopicAdapter = SquareTopicPopularAdapter(context, itemClickListener)
        holder.mTopicRecyclerView.adapter = holder.mTopicAdapter
        holder.mTopicTextAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(32799)
                // The click does nothing unless the view carries a TopicPopularBean under tag
                // R.id.bal.
                val topic = v.getTag(R.id.bal)
                if (topic == null || topic !is TopicPopularBean) {
                    AppMethodBeat.o(32799)
                    return
                }
                // Without its own action URL the default topic page is opened
                if (topic.actionUrl.isNullOrEmpty()) {
                    LinkRouter.openRoute(holder.mTopicTextAction.context, DeepLinkUtils.getTrendTopicPopularUrl())
                } else {
                    LinkRouter.openRoute(context, topic.actionUrl)
                }
                AppMethodBeat.o(32799)
            }
        })
        AppMethodBeat.o(32796)
        return holder
    }

    fun bindViewHolder(holder: SquareTopicPopularViewHolder, bean: TopicPopularBean) {
        AppMethodBeat.i(32802)
        // The flag is set on the bean itself, after the callback. Rebinding the same bean never
        // asks again, while each new bean instance asks once.
        if (!bean.requested) {
            listener?.onTopicRequested(bean)
            bean.requested = true
        }
        holder.bindData(bean)
        AppMethodBeat.o(32802)
    }

    class TopicPopularBean {
        var requested: Boolean = false
        /**
         * Taken from hashCode at construction; the class does not override hashCode, so this is
         * Object's hash of this instance.
         */
        var key: String = hashCode().toString()
        /**
         * Empty by default, so unless a caller sets it, the action text click takes the fallback
         * route in createHolder.
         */
        var actionUrl: String = ""
        var label: String = ""
        var topics: List<TopicModel>? = null

    }
}
