/*
 * Models a notice that a recording made a ranking list. convertFromMessageBean copies the text,
 * redirect URL, rank tags, and the recording, song and user details out of a MessageItemBean, and
 * replaces the avatar with a fixed drawable. buildMessageContent then renders only the text and
 * the timestamp into a string template.
 */
package com.lorrenia.quasato.message.model.rank

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.bean.RecordingRankTagBean
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * 翻唱上榜单
 * @item_type 30001
 */
class RecordingOnTheListModel : BaseModel() {
    companion object {
        internal const val TYPE = 30001
    }

    override val type: Int get() {
        return TYPE
    }

    @JvmField
    internal var content: String? = null
    /**
     * Fixed at construction from hashCode(), before any message data is copied in.
     */
    @JvmField
    internal val index = hashCode()
    @JvmField
    internal var redirectUrl: String? = null
    @JvmField
    internal var recordingTagList: List<RecordingRankTagBean>? = null
    @JvmField
    internal var recordingId: String? = null
    @JvmField
    internal var recordingCover: String? = null
    @JvmField
    internal var songName: String? = null
    @JvmField
    internal var songId: String? = null
    @JvmField
    internal var userId: String? = null
    @JvmField
    internal var userName: String? = null

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // This is set after super runs, so the fixed drawable URI replaces any avatar the base
        // conversion stored. A null URI becomes an empty string.
        this.userAvatar = ResourceUtils.getDrawableUri(R.drawable.biz) ?: ""
        this.redirectUrl = messageBean.redirectUrl
        this.content = messageBean.getText()
        this.recordingTagList = messageBean.recordingRankTagBeanList
        this.recordingId = messageBean.getRecId()
        this.recordingCover = messageBean.getSongPic()
        this.songName = messageBean.getSongName()
        this.songId = messageBean.getSongId()
        // The user id and name come from the first entry of messageObjectBeanList. If the list is
        // null or safeGet yields null, both stay null.
        this.userId = messageBean.messageObjectBeanList?.let { ListUtils.safeGet(it, 0) }?.objectId
        this.userName = messageBean.messageObjectBeanList?.let { ListUtils.safeGet(it, 0) }?.objectName
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // There is no early return here: content goes to normalContainer even when it is null, and
        // it is paired with the sm_text key.
        return ContentBuilder().appendBuilder(
                ContentBuilder.Container.normalContainer(
                        text = content
                )
        ).appendBuilder(
                ContentBuilder.Container.timestampContainer(timestamp)
        ).strRes(
                R.string.a0x
        ).build(
                ctx,
                "sm_text",
                "sm_update_time"
        )
    }

}
