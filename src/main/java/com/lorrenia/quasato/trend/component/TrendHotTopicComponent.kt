/*
 * Renders a hot-topic card that holds a wrapping Flexbox list of topics, and reports exposure and
 * clicks through the optional TrendHotTopicCallback. createTopicHolder wires the action button and
 * the inner HotTopicAdapter once per holder. bindTopic then stores the current
 * TrendHotTopicViewModel as a tag under R.id.bal on the action button. The button's listener reads
 * that tag back through findHotTopicFromView when it is tapped. Tapped topics are tracked with
 * params from buildTopicParams.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.decoration.SpacesItemDecoration
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.trend.adapter.HotTopicAdapter
import com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTopicViewHolder

/**
 *  热门话题的组件。
 */
class TrendHotTopicComponent(val callback: TrendHotTopicCallback?) :
    LegoComponent<RecyclerView.ViewHolder, TrendHotTopicViewModel>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(33114)
        val createTopicHolder = createTopicHolder(parent)
        AppMethodBeat.o(33114)
        return createTopicHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TrendHotTopicViewModel) {
        AppMethodBeat.i(33120)
        // The cast assumes the holder came from createTopicHolder; any other ViewHolder type
        // throws ClassCastException.
        bindTopic(holder as TrendTopicViewHolder, model)
        AppMethodBeat.o(33120)
    }

    /**
     * Both position keys take the outer card holder's adapterPosition, so every topic tapped in
     * one card gets the same index, or -1 (NO_POSITION) once the holder is unbound. topic_id is
     * null when model is null.
     */
    private fun buildTopicParams(holder: TrendTopicViewHolder, model: TopicModel?): Map<String, Any?> {
        AppMethodBeat.i(33116)
        val map = ArrayMap<String, Any?>().apply {
            put("index", holder.adapterPosition)
            put("data_source_index", holder.adapterPosition)
            put("container_type", "topic_list")
            put("topic_id", model?.topicId)
        }
        AppMethodBeat.o(33116)
        return map
    }


    fun createTopicHolder(parent: ViewGroup): TrendTopicViewHolder {
        AppMethodBeat.i(33113)
        val holder = TrendTopicViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.abh, parent, false), callback
        )


        // The listener is set once per holder but reads the model at tap time, so a recycled
        // holder opens the actionUrl of whatever model bindTopic tagged last. With no tag, or a
        // tag of another type, the tap does nothing.
        holder.txtAction.setOnClickListener {
            AppMethodBeat.i(33117)
            findHotTopicFromView(this, it, R.id.bal)?.let { vm ->
                LinkRouter.openUrl(it.context, vm.actionUrl)
            }
            AppMethodBeat.o(33117)
        }


        val context = holder.itemView.context
        // ROW with WRAP places topics along a row and starts a new line when the row is full.
        val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        holder.recyclerView.layoutManager = layoutManager
        holder.recyclerView.addItemDecoration(
            SpacesItemDecoration(
                context.resources.getDimensionPixelSize(
                    R.dimen.nm
                )
            )
        )
        holder.mAdapter = HotTopicAdapter(context, object : SubListAdapter.OnItemClickListener {
            override fun onItemClick(list: MutableList<Any?>?, position: Int) {
                AppMethodBeat.i(33112)
                // list!! throws if the adapter passes a null list. An item that is not a
                // TopicModel gives a null topic, yet both callbacks still run, with a null
                // actionUrl and a null topic_id. The URL is opened before the click is tracked,
                // using the context captured when the holder was created.
                val data = list!![position]
                val topic = (data as? TopicModel)
                this@TrendHotTopicComponent.callback?.openActionUrl(context, topic?.actionUrl)
                this@TrendHotTopicComponent.callback?.onTopicClick(buildTopicTrackParams(this@TrendHotTopicComponent, holder, topic))
                AppMethodBeat.o(33112)
            }

        })
        holder.recyclerView.adapter = holder.mAdapter
        AppMethodBeat.o(33113)
        return holder
    }


    private fun getTopicModelTag(view: View, tagKey: Int): TrendHotTopicViewModel? {
        AppMethodBeat.i(33122)
        val result = view.getTag(tagKey) as? TrendHotTopicViewModel
        AppMethodBeat.o(33122)
        return result
    }

    fun bindTopic(holder: TrendTopicViewHolder, model: TrendHotTopicViewModel) {
        AppMethodBeat.i(33119)
        // Re-tagging on every bind keeps the action button's listener pointed at the current
        // model.
        holder.txtAction.setTag(R.id.bal, model)
        holder.bindData(model)
        // isShow lives on the model, so onTopicShow fires once per model instance however often
        // holders rebind it; a newly created model reports again.
        if (!model.isShow) {
            model.isShow = true
            this.callback?.onTopicShow(model.containerType, model.id)
        }
        AppMethodBeat.o(33119)
    }

    interface TrendHotTopicCallback {
        fun onTopicShow(containerType: String?, id: String?)
        fun onTopicClick(params: Map<String, Any?>)
        fun openActionUrl(context: Context, actionUrl: String?)
    }

    /**
     * These helpers take the component explicitly, so listener code can reach its private
     * buildTopicParams and getTopicModelTag.
     */
    companion object {

        fun buildTopicTrackParams(component: TrendHotTopicComponent, holder: TrendTopicViewHolder, model: TopicModel?): Map<String, Any?> {
            AppMethodBeat.i(33130)
            val params = component.buildTopicParams(holder, model)
            AppMethodBeat.o(33130)
            return params
        }

        fun findHotTopicFromView(component: TrendHotTopicComponent, view: View, tagKey: Int): TrendHotTopicViewModel? {
            AppMethodBeat.i(33132)
            val model = component.getTopicModelTag(view, tagKey)
            AppMethodBeat.o(33132)
            return model
        }


    }
}
