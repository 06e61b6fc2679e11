/*
 * Shows a horizontal row of hot topics led by an icon item, and hides itself when there are no
 * topics. onCreate must run before data arrives: it registers the icon and topic components and
 * attaches a horizontal layout manager and the adapter. renderAttachment rebuilds the item list
 * from an attachment and commits it. removeTopic edits the adapter's data in place. Topic taps
 * reach interaction through HotTopicComponent, which keeps the value it had when onCreate ran.
 */
package com.lorrenia.quasato.lofter.composer.topic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerView

class HotTopicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ComposerView<ComposerAttachment> {
    private val hotTopicList by bindView<RecyclerView>(R.id.ch2)
    private val adapter = LegoAdapter()
    /**
     * Cleared and refilled on each render with the icon item followed by the topics.
     */
    private val items = mutableListOf<Any>()

    /**
     * Set this before onCreate, because HotTopicComponent keeps the listener it receives at
     * registration.
     */
    var interaction : HotTopicInteraction? = null

    init {
        // Attaches the layout inside this FrameLayout, so bindView finds the RecyclerView within
        // it.
        LayoutInflater.from(context).inflate(R.layout.ag5, this, true)
    }

    override fun bind(attachment: ComposerAttachment) {
        AppMethodBeat.i(37784)
        renderAttachment(attachment as HotTopicAttachment?)
        AppMethodBeat.o(37784)
    }

    fun renderAttachment(attachment: HotTopicAttachment?) {
        AppMethodBeat.i(37783)
        items.clear()
        // A null attachment, null topics or an empty list all hide the view. They also skip
        // commitData, so the adapter keeps its earlier data.
        visibility = if (attachment?.topics.isNullOrEmpty()) {
            View.GONE
        } else {
            // The icon item leads the row of topics
            if (items.getOrNull(0) !is HotTopicIcComponent.HotTopicIcItem) {
                // items was just cleared, so this check passes and exactly one icon item goes in
                // at index 0.
                items.add(0, HotTopicIcComponent.HotTopicIcItem())
            }
            attachment?.topics?.let {
                items.addAll(it)
            }
            // With two topics, the committed list has three entries: the icon, then both topics.
            adapter.commitData(items)
            View.VISIBLE
        }
        AppMethodBeat.o(37783)
    }

    fun removeTopic(topicModel: TopicModel){
        AppMethodBeat.i(37788)
        // Only the icon item and this topic remain: clear the row and hide it
        if (adapter.data.size == 2){
            adapter.data.remove(topicModel)
            adapter.commitData(adapter.data)
            visibility = View.GONE
        } else{
            val indexOf = adapter.data.indexOf(topicModel)
            // The index is found while the topic is still in the list and is notified before
            // removal. For data holding the icon and three topics, removing the second topic
            // notifies index 2.
            adapter.notifyItemRemoved(indexOf)
            adapter.data.remove(topicModel)
        }
        AppMethodBeat.o(37788)
    }

    fun getType(): Int {
        return 10
    }

    override fun onCreate() {
        AppMethodBeat.i(37779)
        adapter.register(HotTopicIcComponent())
        adapter.register(HotTopicComponent(interaction))
        // A horizontal, non-reversed layout places the icon at the start and the topics after it.
        hotTopicList.layoutManager = LinearLayoutManager(hotTopicList.context, LinearLayoutManager.HORIZONTAL, false)
        hotTopicList.adapter = adapter
        AppMethodBeat.o(37779)
    }

    /**
     * position is the adapter position, which counts the icon item at index 0.
     */
    interface HotTopicInteraction {
        fun onTopicClicked(topicModel: TopicModel, position: Int)
    }
}
