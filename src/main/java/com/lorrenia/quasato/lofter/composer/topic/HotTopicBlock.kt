/*
 * Connects a HotTopicAttachment to a HotTopicView in the composer. onBind stores the attachment,
 * and onCreateView builds the view and gives it the interaction. setTopics writes a new list into
 * the stored attachment and re-renders the view. setTopics needs onBind to have supplied an
 * attachment, and removeTopic needs the view to exist.
 */
package com.lorrenia.quasato.lofter.composer.topic

import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.lofter.composer.base.BaseComposerItem
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerView

class HotTopicBlock(private val interaction:HotTopicView.HotTopicInteraction? = null) : BaseComposerItem<ComposerAttachment>() {
    private var hotTopicView: HotTopicView? = null
    private var topicAttachment: HotTopicAttachment? = null

    override fun onBind(attachment: ComposerAttachment?) {
        AppMethodBeat.i(37773)
        // The cast accepts null but throws if an attachment of another class is bound.
        this.topicAttachment = attachment as HotTopicAttachment?
        AppMethodBeat.o(37773)
    }

    override fun getAttachment(): ComposerAttachment? {
        AppMethodBeat.i(37776)
        val attachment = topicAttachment
        AppMethodBeat.o(37776)
        return attachment
    }

    override fun onCreateView(group: ViewGroup): ComposerView<*> {
        AppMethodBeat.i(37768)
        val view = createHotTopicView(group)
        AppMethodBeat.o(37768)
        return view
    }

    fun createHotTopicView(group: ViewGroup): HotTopicView {
        AppMethodBeat.i(37767)
        val topicView = HotTopicView(group.context)
        topicView.interaction = interaction
        // The view is added to the given group here as well as being returned.
        group.addView(topicView)
        hotTopicView = topicView
        AppMethodBeat.o(37767)
        return topicView
    }

    fun removeTopic(topicModel: TopicModel){
        AppMethodBeat.i(37781)
        // This does nothing until createHotTopicView has run and set hotTopicView.
        this.hotTopicView?.removeTopic(topicModel)
        AppMethodBeat.o(37781)
    }
    fun setTopics(list: List<TopicModel>?) {
        AppMethodBeat.i(37778)
        // toList stores a copy, so later changes to the caller's list don't reach the attachment.
        // If no attachment was bound, the list is not kept.
        topicAttachment?.topics = list?.toList()
        (view as HotTopicView?)?.renderAttachment(topicAttachment)
        AppMethodBeat.o(37778)
    }

    override fun getType(): Int {
        return 10
    }
}
