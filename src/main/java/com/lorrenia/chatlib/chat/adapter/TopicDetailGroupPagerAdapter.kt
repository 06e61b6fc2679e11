package com.lorrenia.chatlib.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.chat.model.TopicExtraGroup
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.chatinterfacelib.bean.ChatJoinTopicGroupParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Conversation

/**
 * One page per group chat of a topic: its cover, name, people online and latest message. A tap
 * opens the chat, joining the group first when the user is not in it yet.
 */
class TopicDetailGroupPagerAdapter(
    private val groups: List<TopicExtraGroup>?,
    private val topicId: String?,
    private val targetId: String?,
    private val listener: FinishListener?
) : PagerAdapter() {

    interface FinishListener {
        fun finishActivity()
    }

    private val disposables = CompositeDisposable()

    override fun getCount(): Int = groups?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val group = groups!![position]
        val view = LayoutInflater.from(container.context).inflate(R.layout.chat_topic_group_page, container, false)
        GlideHelper.withContext(container.context).load(group.cover).into(view.findViewById<ImageView>(R.id.chat_topic_group_cover))
        view.findViewById<TextView>(R.id.chat_topic_group_name).text = group.name ?: ""
        view.findViewById<TextView>(R.id.chat_topic_group_online).text =
            ResourceUtils.getString(R.string.chat_topic_group_online, group.onlineNum ?: 0)
        view.findViewById<TextView>(R.id.chat_topic_group_message).text = ChatMessageUtils.getMessagePreview(group.missiveEntity)
        view.setOnClickListener { open(it, group) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun open(view: View, group: TopicExtraGroup) {
        val groupId = group.id ?: return
        if (group.inGroup == true) {
            launch(view, groupId)
            return
        }
        disposables.add(
            ChatApiHolder.getApi().applyJoinTopicGroup(ChatJoinTopicGroupParam(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    group.inGroup = true
                    launch(view, groupId)
                }, { ToastUtils.showShort(it.message ?: "") })
        )
    }

    private fun launch(view: View, groupId: Long) {
        ChatActivity.launchChat(view.context, null, groupId.toString(), Conversation.ConversationType.GROUP, 1, null, topicId ?: "", targetId)
        // The topic screen under the chat is not needed any more when it came from a single group.
        if (count == 1) listener?.finishActivity()
    }

    fun dispose() {
        disposables.clear()
    }
}
