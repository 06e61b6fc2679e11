/*
 * Presents a chat conversation as one list of message cell models mixed with time separator rows,
 * and tracks which messages the user has picked. An incoming Intent sets the conversation type and
 * target profile, and the loads below read both values. Messages loaded from SelfChatHelper become
 * cell models chosen by content kind and sender direction. They are spaced with time rows and
 * pushed to the view as a fresh list. Selected models are kept separately, capped at twenty, and
 * turned into ChatSelectBean objects on request.
 */
package com.lorrenia.chatlib.chat.presenter

import android.content.Intent
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.component.FakeTextCellComponent.FakeTextMessage
import com.lorrenia.chatlib.chat.component.activity.SelectChatActivityComponent.SelectChatActivityModel
import com.lorrenia.chatlib.chat.component.activity.SelectSelfChatActivityComponent.SelectSelfChatActivityModel
import com.lorrenia.chatlib.chat.component.gift.SelectChatGiftCellComponent.SelectGiftMessageModel
import com.lorrenia.chatlib.chat.component.gift.SelectSelfChatGiftCellComponent.SelectSelfGiftModel
import com.lorrenia.chatlib.chat.component.image.SelectChatImageCellComponent.SelectImageMessageModel
import com.lorrenia.chatlib.chat.component.image.SelectSelfChatImageCellComponent.SelectSelfImageMessageModel
import com.lorrenia.chatlib.chat.component.recording.SelectChatRecordingCellComponent.ChatRecordingCellModel
import com.lorrenia.chatlib.chat.component.recording.SelectSelfChatRecordingCellComponent.SelfChatRecordingCellModel
import com.lorrenia.chatlib.chat.component.relationship.OtherRelationshipComponent.OtherRelationshipModel
import com.lorrenia.chatlib.chat.component.relationship.SelfRelationshipComponent.SelfRelationshipModel
import com.lorrenia.chatlib.chat.component.sendstatus.SelectOtherCellComponentAlt.SelectSelfShareModel as SelectOtherModel
import com.lorrenia.chatlib.chat.component.sendstatus.SelectShareCellComponent.SelectShareModel
import com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent
import com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem
import com.lorrenia.chatlib.chat.component.system.ChatTimeComponent
import com.lorrenia.chatlib.chat.component.text.SelectSelfTextCellComponent.SelectSelfTextModel
import com.lorrenia.chatlib.chat.component.text.SelectTextCellComponent.SelectTextModel
import com.lorrenia.chatlib.chat.component.voice.SelectChatVoiceCellComponent.ChatVoiceItem
import com.lorrenia.chatlib.chat.component.voice.SelectSelfChatVoiceCellComponent.SelfVoiceItem
import com.lorrenia.chatlib.chat.group.SelectionPresenter
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.entity.ChatActivityEntity
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.entity.RelationshipMessageEntity
import com.lorrenia.chatlib.entity.SharePostEntity
import com.lorrenia.chatlib.entity.ShareRecordingEntity
import com.lorrenia.chatlib.utils.toConversationType
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.date.TimeHelper
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.AudioContentEntity
import com.lorrenia.imsdk.entity.content.CreateGroupContentEntity
import com.lorrenia.imsdk.entity.content.ImageContentEntity
import com.lorrenia.imsdk.entity.content.JoinGroupContentEntity
import com.lorrenia.imsdk.entity.content.KickUserContentEntity
import com.lorrenia.imsdk.entity.content.LeaveGroupContentEntity
import com.lorrenia.imsdk.entity.content.NotifyContentEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import com.lorrenia.imsdk.entity.content.UpdateGroupContentEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatSelectBean
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

class ChatMessagePresenter : SelectionPresenter() {

    companion object {

        /** 最多允许选择的消息数量 */
        private const val MAX_SELECT_SIZE = 20

        /**
         * Two minutes; a gap longer than this between consecutive messages starts a new time
         * separator row.
         */
        private const val MESSAGE_INTERVAL_MILLIS: Long = 120000L

        /**
         * Page size passed to each loadMissives call.
         */
        private const val LOAD_SIZE = 20

    }

    /**
     * Selection size after the previous toggle, compared with the new size to detect crossing the
     * limit.
     */
    private var selectedCount = 0
    /**
     * Holds MessageModel cells interleaved with ChatTimeComponent.TimeItem rows, in display order
     * from top to bottom.
     */
    private val models = ArrayList<Any>()
    /**
     * Selected cells in the order they were picked; a model appears at most once.
     */
    private val selectedModels = ArrayList<SelectMessageModel>()
    private var conversationType: Conversation.ConversationType? = null
    /**
     * Replaced by the Intent's "chatBean" when present, otherwise updated field by field.
     */
    private var targetProfile = ChatTargetProfileBean()

    /**
     * Copies the raw message into the cell, then sets the sender fields from the message's user;
     * in non-group chats the target id set by update is rewritten through UserIdCodec.
     */
    private fun fillMessageModel(item: MessageModel?, msg: MissiveEntity?) {
        item?.update(msg)
        // isGroup comes from the presenter's conversation type, not from the message.
        item?.isGroup = conversationType == Conversation.ConversationType.GROUP
        item?.userAvatar = msg?.user?.avatar
        item?.senderName = msg?.user?.title.orEmpty()
        item?.senderId = "${msg?.user?.contactId}"
        if (item?.isGroup == false) {
            item.targetId = UserIdCodec.convertEaseModeUserId(item.targetId.orEmpty())
        }
    }

    /**
     * Applies profile data only when it belongs to the current target: stores the name and
     * portrait, sets the title, then replaces the avatar on every cell sent by that user whose
     * avatar differs, changing the cells in place.
     */
    private fun updateUserInfo(info: UserInfo?) {
        info ?: return
        if (targetProfile.targetId == info.userId) {
            targetProfile.stageName = info.name
            targetProfile.portrait = info.portraitUri?.toString()
            getView()?.setTitle(info.name)
            val list = models.filter { it is MessageModel }
            list.forEach { msg ->
                msg as MessageModel
                if (targetProfile.targetId == msg.senderIMId && !targetProfile.portrait.equals(msg.userAvatar)) {
                    msg.userAvatar = targetProfile.portrait
                }
            }
        }
    }

    /**
     * Adds messages with time separators, at the top when [next] is true.
     */
    private fun insertMessages(list: List<MessageModel>, next: Boolean) {
        if (list.isEmpty()) return
        val insertList =
            ArrayList<Any>().apply {
                // When prepending, timing starts at zero so the first inserted message always gets
                // a separator; when appending, it continues from the newest message already shown.
                // Example with next true: messages at 1000, 60000 and 200000 ms get separators
                // before the first and third only, since 59000 is within the interval and 140000
                // exceeds it.
                var lastMsgTime: Long = if (next) {
                    0
                } else {
                    getLastMessageTime()
                }
                list.forEach { model ->
                    if (lastMsgTime == 0L || (model.messageTime - lastMsgTime) > MESSAGE_INTERVAL_MILLIS) {
                        add(ChatTimeComponent.TimeItem(formatTime(model.messageTime)))
                    }
                    lastMsgTime = model.messageTime
                    add(model)
                }
            }
        // Prepended pages keep the current scroll position; appended pages scroll to the bottom.
        if (next) {
            models.addAll(0, insertList)
        } else {
            models.addAll(insertList)
        }
        notifyModelsChanged()
        if (!next) {
            getView()?.scrollToListBottom(false)
        }
    }

    /**
     * Picks the cell class from the content type and whether the current user sent the message,
     * fills it, and returns null for content that should not be shown.
     */
    private fun createMessageModel(msg: MissiveEntity?): MessageModel? {
        msg ?: return null
        val isSelf = isSelfSent(msg)
        val content = msg.content
        val model: MessageModel? = when (content) {
            is TextContentEntity -> {
                if (isSelf) SelectSelfTextModel() else SelectTextModel()
            }

            is ImageContentEntity -> {
                if (isSelf) SelectSelfImageMessageModel() else SelectImageMessageModel()
            }

            is AudioContentEntity -> {
                if (isSelf) SelfVoiceItem() else ChatVoiceItem()
            }

            is ShareRecordingEntity -> {
                if (isSelf) SelfChatRecordingCellModel() else ChatRecordingCellModel()
            }

            is CreateGroupContentEntity, is JoinGroupContentEntity,
            is LeaveGroupContentEntity, is KickUserContentEntity,
            is UpdateGroupContentEntity, is NotifyContentEntity -> {
                // All group-event and notify contents share one notification cell regardless of
                // sender.
                ChatNotificationMessageComponent.NotificationItem()
            }

            is SharePostEntity -> {
                if (isSelf) SelectOtherModel() else SelectShareModel()
            }

            is ChatGiftEntity -> {
                if (isSelf) SelectSelfGiftModel() else SelectGiftMessageModel()
            }

            is ChatActivityEntity -> {
                if (isSelf) SelectSelfChatActivityModel() else SelectChatActivityModel()
            }

            is RelationshipMessageEntity -> {
                if (isSelf) SelfRelationshipModel() else OtherRelationshipModel()
            }

            else -> {
                // Unrecognised content sent by the current user produces no cell.
                if (isSelf) {
                    null
                } else {
                    // Other content from others falls back to a fake text cell
                    FakeTextMessage()
                }
            }
        }

        fillMessageModel(model, msg)
        // Only notification cells carry a minimum version; any other cell, or one without a
        // minimum, returns here.
        val minVersion = (model as? NotificationItem)?.minAndroidVersion ?: return model
        // A notification whose minimum is newer than the value from DeviceInfoUtils.getChannel()
        // is hidden by returning null.
        if (DeviceInfoUtils.compareVersion(DeviceInfoUtils.getChannel(), minVersion) < 0) {
            return null
        }
        return model
    }

    private fun formatTime(timeMillis: Long) = TimeHelper.format(timeMillis, TimeUnit.MILLISECONDS)

    /**
     * A missing Intent or a missing "chatType" extra means a private chat; a non-numeric extra
     * becomes 0 before mapping through toConversationType.
     */
    private fun parseConversationType(intent: Intent?): Conversation.ConversationType {
        if (intent == null) {
            return Conversation.ConversationType.PRIVATE
        }
        val chatType = intent.getStringExtra("chatType")?.let {
            try {
                it.toInt()
            } catch (e: NumberFormatException) {
                0
            } catch (e: Throwable) {
                0
            }
        } ?: return Conversation.ConversationType.PRIVATE
        return chatType.toConversationType()
    }

    /**
     * Id of the topmost message cell, skipping time rows; 0 when no message is shown, which
     * clearSelection treats as nothing to page from.
     */
    private fun getFirstMessageId(): Int {
        val msg = models.firstOrNull() { it is MessageModel } as? MessageModel
        return msg?.messageId ?: 0
    }


    /**
     * Scans from the end for the newest message cell and returns its time, or 0 when none is
     * found, which makes insertMessages start with a separator.
     */
    private fun getLastMessageTime(): Long {
        var lastMsgTime: Long = 0
        for (i in models.size - 1 downTo 1) {
            val msg = models[i] as? MessageModel ?: continue
            lastMsgTime = msg.messageTime
            break
        }
        return lastMsgTime
    }

    /**
     * Reinitialises the target only when the conversation type differs from the current one, so a
     * repeated Intent of the same type keeps the existing profile.
     */
    private fun applyIntent(intent: Intent?) {
        intent ?: return
        val type = parseConversationType(intent)
        if (type != conversationType) {
            conversationType = type
            if (type == Conversation.ConversationType.PRIVATE) {
                // For private chats a passed profile wins; otherwise only a non-empty "targetId"
                // extra updates the existing profile.
                val bean = intent.getParcelableExtra<ChatTargetProfileBean>("chatBean")
                if (bean != null) {
                    targetProfile = bean
                } else {
                    val targetId = intent.getStringExtra("targetId")
                    if (!targetId.isNullOrEmpty()) {
                        targetProfile.targetId = targetId
                    }
                }
                // Cached user info, if any, refreshes the name, portrait and title right away.
                val userInfo = ChatInfoCache.getInstance().getUserInfoById(targetProfile.targetId)
                if (userInfo != null) {
                    updateUserInfo(userInfo)
                }

            } else {
                val targetId = intent.getStringExtra("targetId")
                val bean = intent.getParcelableExtra<ChatTargetProfileBean>("chatBean")
                if (bean != null) {
                    targetProfile = bean
                }
                // Group title and portrait come from the cached Group, or fall back to the raw id
                // inside setTargetInfo.
                val data = ChatInfoCache.getInstance().getGroup(targetId)
                setTargetInfo(targetId!!, targetProfile, data)
            }
        }
    }

    /**
     * Direction SEND marks messages from the current user, which select the "Self" cell variants.
     */
    private fun isSelfSent(msg: MissiveEntity) = (msg.purposed == MessageDirectionType.SEND)

    /**
     * Builds the export form of a selected cell: shared fields first, then a type code and payload
     * for each cell kind.
     */
    private fun toChatSelectBean(model: SelectMessageModel): ChatSelectBean {
        val bean = ChatSelectBean()
        bean.targetId = model.targetId
        bean.sender = model.senderId
        // Milliseconds become whole seconds, for example 1700999 ms gives 1700.
        bean.msgTime = (model.messageTime / 1000).toInt()
        bean.msgServerId = model.messageServerId
        // 1 for group chats, 0 otherwise, including when isGroup is null.
        bean.chatType = if (model.isGroup == true) 1 else 0
        // Codes: 0 text, 1 image, 2 voice, 3 recording, 4 share, 5 gift, 6 activity; image and
        // voice set needUpload and carry a URL instead of msg. Cells of other kinds keep
        // ChatSelectBean's defaults for these fields.
        when (model) {
            is SelectTextModel -> {
                bean.msgType = 0
                bean.msg = model.text
            }
            is SelectSelfTextModel -> {
                bean.msgType = 0
                bean.msg = model.text
            }
            is SelectImageMessageModel -> {
                bean.msgType = 1
                bean.msgUrl = model.mediaUrl
                bean.needUpload = true
            }
            is SelectSelfImageMessageModel -> {
                bean.msgType = 1
                bean.msgUrl = "${model.mediaUrl}"
                bean.needUpload = true
            }
            is ChatVoiceItem -> {
                bean.msgType = 2
                bean.msgUrl = "${model.uri}"
                bean.needUpload = true
            }
            is SelfVoiceItem -> {
                bean.msgType = 2
                bean.msgUrl = "${model.uri}"
                bean.needUpload = true
            }
            is ChatRecordingCellModel -> {
                bean.msgType = 3
                bean.msg = model.recordingId
            }
            is SelfChatRecordingCellModel -> {
                bean.msgType = 3
                bean.msg = model.recordingId
            }
            is SelectShareModel -> {
                bean.msgType = 4
                bean.msg = model.shareId
            }
            is SelectOtherModel -> {
                bean.msgType = 4
                bean.msg = model.shareId
            }
            is SelectGiftMessageModel -> {
                bean.msgType = 5
                bean.msg = "${model.giftId}"
            }
            is SelectSelfGiftModel -> {
                bean.msgType = 5
                bean.msg = "${model.giftId}"
            }
            is SelectSelfChatActivityModel -> {
                bean.msgType = 6
                bean.msg = "${model.activityId}"
            }

            is SelectChatActivityModel -> {
                bean.msgType = 6
                bean.msg = "${model.activityId}"
            }
        }
        return bean
    }


    private fun notifyModelsChanged() {
        // The view receives a snapshot, so later edits to models do not alter the list it holds.
        val newList = ArrayList<Any>().apply {
            addAll(models)
        }
        getView()?.showModels(newList)
    }

    /**
     * Without cached group data the group id doubles as the title; with it, id, name and portrait
     * come from the Group. The title is set in both cases.
     */
    private fun setTargetInfo(groupId: String, profile: ChatTargetProfileBean?, data: Group?) {
        if (profile == null) return
        if (data == null) {
            profile.targetId = groupId
            profile.stageName = groupId
        } else {
            profile.targetId = data.id
            profile.stageName = data.name
            profile.portrait = data.portraitUri?.toString()
        }
        getView()?.setTitle(profile.stageName)
    }

    /**
     * Intent data is applied before the superclass sees the Intent.
     */
    override fun setIntent(intent: Intent?) {
        applyIntent(intent)
        super.setIntent(intent)
    }

    /**
     * True while fewer than twenty messages are selected.
     */
    override fun isSelectionMode(): Boolean =
        selectedModels.size < MAX_SELECT_SIZE

    /**
     * Syncs selectedModels with the model's isSelected flag, then refreshes the whole list only
     * when the count crosses the limit: 19 to 20 refreshes, 20 to 19 refreshes, 18 to 19 does not.
     */
    override fun toggleSelect(model: SelectMessageModel?) {
        model ?: return
        if (model.isSelected) {
            if (!selectedModels.contains(model)) {
                selectedModels.add(model)
            }
        } else {
            selectedModels.remove(model)
        }
        val lastCount = selectedModels.size
        if (selectedCount < MAX_SELECT_SIZE && lastCount == MAX_SELECT_SIZE) {
            getView()?.refreshList()
        } else if (lastCount < MAX_SELECT_SIZE && selectedCount == MAX_SELECT_SIZE) {
            getView()?.refreshList()
        }
        selectedCount = lastCount
    }

    /**
     * Converts selections in the order they were picked.
     */
    override fun getSelectedMessages(): List<ChatSelectBean> {
            val list = ArrayList<ChatSelectBean>()
            selectedModels.forEach {
                list.add(toChatSelectBean(it))
            }
            return list
        }

    override fun selectAll() {
        // The -1 anchor with LOAD_SIZE requests a page from SelfChatHelper for the current target
        // and category.
        val token = ChatMessageMapper.toTargetUserId(conversationType, targetProfile.targetId)
        val category = ChatMessageMapper.toConversationCategory(conversationType)
        val disposable = SelfChatHelper.getInstance()
            .loadMissives(token, category, -1, LOAD_SIZE)
            .subscribe({ data ->
                val newList = data.toMutableList()
                if (!CollectionUtils.isCollectionEmpty(newList)) {
                    // Reversed before conversion, then appended below existing cells with a scroll
                    // to the bottom; messages that map to no cell are skipped.
                    newList.reverse()
                    val list = ArrayList<MessageModel>()
                    newList.forEach { missiveEntity ->
                        createMessageModel(missiveEntity)?.let { list.add(it) }
                    }
                    insertMessages(list, false)
                }
            }, IgnoreErrorConsumer)
        // Failures are dropped silently through IgnoreErrorConsumer, and the subscription is
        // registered so it can be disposed with the presenter.
        addDisposable(disposable)
    }

    /**
     * Pages from the topmost shown message id and prepends the results; the refreshing indicator
     * is turned off on success, on failure, or when no message id is available.
     */
    override fun clearSelection() {
        val messageId = getFirstMessageId()
        if (messageId > 0) {
            val fromUserId = ChatMessageMapper.toTargetUserId(conversationType, targetProfile.targetId)
            val category = ChatMessageMapper.toConversationCategory(conversationType)
            val disposable = SelfChatHelper.getInstance()
                .loadMissives(fromUserId, category, messageId.toLong(), LOAD_SIZE)
                .subscribe({ data ->
                    if (!CollectionUtils.isCollectionEmpty(data)) {
                        // Reverses data in place before conversion; messages that map to no cell
                        // are skipped.
                        Collections.reverse(data)
                        val list = ArrayList<MessageModel>()
                        data.forEach {
                            createMessageModel(it)?.let { model ->
                                list.add(model)
                            }
                        }
                        insertMessages(list, true)
                    }
                    getView()?.setRefreshing(false)
                }, {
                    getView()?.setRefreshing(false)
                })
            addDisposable(disposable)
        } else {
            getView()?.setRefreshing(false)
        }
    }

}
