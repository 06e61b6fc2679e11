/*
 * Gathers helpers for the chat screens: preview strings for each message content type,
 * conversation keys built from a conversation type and target id, duration and colored-text
 * formatting, voice playback checks, and navigation into settings, profiles, recordings and the
 * image viewer. Conversation keys flow from getSessionKey or buildConversationKeyFromType into
 * buildConversationKey, and parseConversationType reads back the schemes that
 * conversationTypeToString writes. The only shared state is the two default colors read when the
 * object is first used. Most methods bracket their body with AppMethodBeat.i and AppMethodBeat.o
 * under one id, and every return path calls o before leaving.
 */
package com.lorrenia.chatlib.utils

import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent
import com.lorrenia.chatlib.chat.isMentionedInGift
import com.lorrenia.chatlib.chat.isNoSenderAndReceiveGift
import com.lorrenia.chatlib.chat.isSenderGift
import com.lorrenia.chatlib.entity.ChatActivityEntity
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.entity.RelationshipMessageEntity
import com.lorrenia.chatlib.entity.SayHelloEntity
import com.lorrenia.chatlib.entity.SharePostEntity
import com.lorrenia.chatlib.entity.ShareRecordingEntity
import com.lorrenia.chatlib.voice.VoicePlayer
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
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
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.general.view.DraftData
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel

import io.rong.imlib.model.Conversation

import java.util.Formatter
import java.util.Locale

object ChatMessageUtils {

    /**
     * Resolved once, when the object is first initialized, and used only as the default colors of
     * buildColoredText.
     */
    private val defaultTextColor: Int = ResourceUtils.getColor(R.color.o)
    private val defaultHighlightColor: Int = ResourceUtils.getColor(R.color.p)

    /**
     * Wraps a string resource in square brackets to stand for an audio message in previews; only
     * the builder's plain text is returned.
     */
    private fun getAudioPlaceholder(): String {
        AppMethodBeat.i(140801)
        val builder = SpannableStringBuilder("[")
        builder.append(ResourceUtils.getString(R.string.chat_D1))
        builder.append("]")
        AppMethodBeat.o(140801)
        return builder.toString()
    }

    /**
     * Same bracket form as getAudioPlaceholder, used for recordings that invite a chorus.
     */
    private fun getChorusInvitePlaceholder(): String {
        AppMethodBeat.i(140807)
        val builder = SpannableStringBuilder("[")
        builder.append(ResourceUtils.getString(R.string.chat_E1))
        builder.append("]")
        AppMethodBeat.o(140807)
        return builder.toString()
    }

    /**
     * Bracketed placeholder shared by SharePostEntity previews and recordings that do not invite a
     * chorus.
     */
    private fun getSharePlaceholder(): String {
        AppMethodBeat.i(140805)
        val builder = SpannableStringBuilder("[")
        builder.append(ResourceUtils.getString(R.string.chat_F1))
        builder.append("]")
        AppMethodBeat.o(140805)
        return builder.toString()
    }

    /**
     * Bracketed placeholder for image messages.
     */
    private fun getImagePlaceholder(): String {
        AppMethodBeat.i(140798)
        val builder = SpannableStringBuilder("[")
        builder.append(ResourceUtils.getString(R.string.G1))
        builder.append("]")
        AppMethodBeat.o(140798)
        return builder.toString()
    }

    /**
     * Opens the system app-details settings screen for this app, addressed by a package URI that
     * holds the context's package name.
     */
    fun openAppSettings(context: Context) {
        AppMethodBeat.i(140876)
        val intent = Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        intent.data = android.net.Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
        AppMethodBeat.o(140876)
    }

    /**
     * Takes milliseconds, drops any remainder below one second, and adds an hours field only when
     * it is non-zero: 3723500 gives 3723 s, so hours 1, minutes 2, seconds 3 and "1:02:03"; 65000
     * gives "1:05".
     */
    fun formatDuration(duration: Int): String {
        AppMethodBeat.i(140834)
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        val totalSeconds = duration / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        formatBuilder.setLength(0)
        var result: String
        if (hours > 0) {
            // 格式化成 1:00:00 的形式
            result = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            // 格式化成 1:00 的形式
            result = formatter.format("%d:%02d", minutes, seconds).toString()
        }
        AppMethodBeat.o(140834)
        return result

    }

    /**
     * The text of a shared post or recording, with its hashtags and mentions as tappable spans.
     */
    fun buildNoticeText(context: Context, text: CharSequence?): SpannableStringBuilder =
        HashTagTextUtils.buildSpannable(text ?: "", context)

    /**
     * Codes 1 and 2 build a string-resource prefix colored with R.color.n, followed by a space and
     * blockTitle. Any other code, null included, returns the raw text when it is non-empty, else
     * blockTitle, else "". Every branch passes through ResourceUtils.getRtlText before returning.
     */
    fun buildNoticeText(resultCode: Int?, blockTitle: String?, rawTextOrBlockPrefix: CharSequence?): CharSequence {
        AppMethodBeat.i(140859)
        val content: CharSequence
        when (resultCode) {
            1 -> {
                val prefix = ResourceUtils.getString(R.string.y)
                content = SpannableStringBuilder(prefix)
                    .append(" ")
                    .append(blockTitle ?: "")
                    .apply {
                        // The span covers only the prefix, so the appended title keeps the default
                        // color; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of
                        // the prefix from taking on the color.
                        setSpan(
                            ForegroundColorSpan(ResourceUtils.getColor(R.color.n)),
                            0,
                            prefix.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }
            2 -> {
                val prefix = ResourceUtils.getString(R.string.x)
                content = SpannableStringBuilder(prefix)
                    .append(" ")
                    .append(blockTitle ?: "")
                    .apply {
                        setSpan(
                            ForegroundColorSpan(ResourceUtils.getColor(R.color.n)),
                            0,
                            prefix.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }
            else -> {
                content = if (rawTextOrBlockPrefix.isNullOrEmpty()) {
                    blockTitle ?: ""
                } else {
                    rawTextOrBlockPrefix
                }
            }
        }
        val result = ResourceUtils.getRtlText(content)
        AppMethodBeat.o(140859)
        return result
    }

    /**
     * Maps the session's category to a conversation type and target id through ChatMessageMapper,
     * so a session yields the same key as buildConversationKey called directly with those values.
     */
    fun getSessionKey(session: SessionEntity): String {
        AppMethodBeat.i(140889)
        val result = buildConversationKey(ChatMessageMapper.toConversationType(session.category), ChatMessageMapper.toTargetId(session.category, session.targetId))
        AppMethodBeat.o(140889)
        return result
    }

    fun buildConversationKey(type: Conversation.ConversationType?, targetId: String): String {
        AppMethodBeat.i(140893)
        // A key needs both parts, so a null type or an empty target id gives "" rather than a
        // partial key. Otherwise the type's name is prefixed to the id, so target "123" becomes
        // that name followed by "123".
        val result = if (type == null || TextUtils.isEmpty(targetId)) {
            ""
        } else {
            type.getName() + targetId
        }
        AppMethodBeat.o(140893)
        return result
    }


    /**
     * A null or empty scheme returns "" at once. Any other string goes through
     * parseConversationType, so an unknown scheme still yields a private-conversation key.
     */
    fun buildConversationKeyFromType(type: String?, targetId: String): String {
        AppMethodBeat.i(140896)
        if (type == null || type.isEmpty()) {
            AppMethodBeat.o(140896)
            return ""
        }
        val value = buildConversationKey(parseConversationType(type), targetId)
        AppMethodBeat.o(140896)
        return value
    }

    /**
     * Whether the user card of the target may be shown on a chat page with this show flag.
     */
    fun shouldShowUserCard(showFlag: Int): Boolean = (showFlag and ChatFlagUtils.FLAG_HIDE_USER_CARD) == 0

    /**
     * PRIVATE and GROUP map to the two schemes that parseConversationType reads back; every other
     * type, and null, gives "".
     */
    fun conversationTypeToString(type: Conversation.ConversationType?): String {
        AppMethodBeat.i(140817)
        var scheme = when (type) {
            Conversation.ConversationType.PRIVATE -> "chat"
            Conversation.ConversationType.GROUP -> "group_invite"
            else -> ""
        }
        AppMethodBeat.o(140817)
        return scheme
    }

    /**
     * Unknown schemes keep the PRIVATE default rather than failing, so only "group_invite" gives
     * GROUP.
     */
    fun parseConversationType(scheme: String): Conversation.ConversationType {
        AppMethodBeat.i(140821)
        var type = Conversation.ConversationType.PRIVATE
        when (scheme) {
            "chat" -> type = Conversation.ConversationType.PRIVATE
            "group_invite" -> type = Conversation.ConversationType.GROUP
        }
        AppMethodBeat.o(140821)
        return type
    }

    /**
     * A null message or null content gives "". The first matching branch wins, and unlisted
     * content types get the generic R.string.chat_P text.
     */
    fun getMessagePreview(message: MissiveEntity?): String {
        AppMethodBeat.i(140854)
        var text = ""
        val content = message?.content

        if (content != null) {
            text = when (content) {
                is TextContentEntity -> content.text ?: ""
                is ImageContentEntity -> getImagePlaceholder()
                is AudioContentEntity -> getAudioPlaceholder()
                is ShareRecordingEntity -> if (content.inviteChorus) getChorusInvitePlaceholder() else getSharePlaceholder()
                is CreateGroupContentEntity -> content.text ?: ""
                is JoinGroupContentEntity -> content.text ?: ""
                is LeaveGroupContentEntity -> content.text ?: ""
                is KickUserContentEntity -> content.text ?: ""
                is UpdateGroupContentEntity -> content.text ?: ""
                is NotifyContentEntity -> content.text ?: ""
                is SharePostEntity -> getSharePlaceholder()
                is RelationshipMessageEntity -> content.miniText ?: ""
                is ChatGiftEntity -> {
                    // A null or empty gift name falls back to R.string.chat_f0, the same text used
                    // when none of the gift cases below match.
                    val giftName = if (content.giftName.isNullOrEmpty()) ResourceUtils.getString(R.string.chat_f0) else content.giftName
                    // Checked in order: the sender case, then a mention, then the case with no
                    // sender, which also needs the receiver name. The first true test picks the
                    // format, filled with the gift name and count.
                    when {
                        message != null && message.isSenderGift() -> ResourceUtils.getString(R.string.m2, giftName, content.giftCount)
                        message != null && isMentionedInGift(message) -> ResourceUtils.getString(R.string.P1, giftName, content.giftCount)
                        message != null && isNoSenderAndReceiveGift(message) -> ResourceUtils.getString(R.string.chat_k1, content.receiverName, giftName, content.giftCount)
                        else -> ResourceUtils.getString(R.string.chat_f0)
                    }
                }
                is ChatActivityEntity -> {
                    // The name shown is the current user's stage name when they sent the message,
                    // else the sender's non-empty title, else the activity creator's name. A null
                    // sender id becomes the string "null" in this check.
                    val name = if (UserManager2.isCurrentUser(message?.user?.senderId.toString())) {
                        UserManager2.stageName
                    } else if (!message?.user?.title.isNullOrEmpty()) {
                        message?.user?.title
                    } else {
                        content.activityCreateUserName
                    }
                    ResourceUtils.getString(R.string.p2, name)
                }
                is SayHelloEntity -> {
                    content.text ?: ""
                }
                else -> ResourceUtils.getString(R.string.chat_P)
            }
        }
        AppMethodBeat.o(140854)
        return text
    }

    /**
     * Returns null for a null message; otherwise returns the target id that ChatMessageMapper
     * derives from the message's category and target id.
     */
    fun getMessageKey(message: MissiveEntity?): String? {
        AppMethodBeat.i(140828)
        val result = (if (message == null) null else ChatMessageMapper.toTargetId(message.category, message.targetId))
        AppMethodBeat.o(140828)
        return result
    }

    /**
     * The draft may be JSON for DraftData, whose content is used when parsing succeeds; any
     * exception leaves the raw draft in place. An empty or null result returns null; otherwise the
     * text follows a bracketed R.string.chat_h0 label colored with R.color.g.
     */
    fun buildGiftPreview(draft: String?): CharSequence? {
        AppMethodBeat.i(140864)
        var text = draft
        try {
            text = Gsons.get().fromJson(draft, DraftData::class.java).content
        } catch (e: Exception) {
        }
        if (text.isNullOrEmpty()) {
            AppMethodBeat.o(140864)
            return null
        }
        val place = "[${ResourceUtils.getString(R.string.chat_h0)}]"
        val result = StringUtils.getColoredText(place, place, R.color.g).apply { append(text) }
        AppMethodBeat.o(140864)
        return result
    }

    /**
     * Compares the voice's URI string with the one the shared VoicePlayer instance reports, so two
     * models with the same URI both count as current.
     */
    fun isCurrentVoice(model: ChatVoiceCellComponent.VoiceModel): Boolean {
        AppMethodBeat.i(140866)
        var result = model.uri.toString() == (VoicePlayer.getInstance().getUriString())
        AppMethodBeat.o(140866)
        return result
    }

    /**
     * True only while that same URI is loaded and the player reports that it is playing; a paused
     * current voice gives false.
     */
    fun isCurrentVoicePlaying(model: ChatVoiceCellComponent.VoiceModel): Boolean {
        AppMethodBeat.i(140867)
        var result = isCurrentVoice(model) && VoicePlayer.getInstance().isPlaying()
        AppMethodBeat.o(140867)
        return result
    }

    fun openRecordingDetail(context: Context, recordingId: String) {
        AppMethodBeat.i(140883)
        LinkRouter.openUrl(context, DeepLinkUtils.getJoinCollabUrl(recordingId))
        AppMethodBeat.o(140883)
    }

    /**
     * Does nothing when the context or URI is null; both branches close the trace, so the
     * AppMethodBeat calls stay paired.
     */
    fun openUri(context: Context?, uri: Uri?) {
        AppMethodBeat.i(140873)
        if (context != null && uri != null) {
            AppRouter.launchImageViewer(context, uri)
            AppMethodBeat.o(140873)
        } else {
            AppMethodBeat.o(140873)
        }
    }

    /**
     * Converts the IM id with UserIdCodec.convertEaseModeUserId and opens that user's profile deep
     * link through openUserProfile.
     */
    fun openChatWithImId(context: Context, imId: String) {
        AppMethodBeat.i(140868)
        openUserProfile(context, UserIdCodec.convertEaseModeUserId(imId))
        AppMethodBeat.o(140868)
    }

    fun openUserProfile(context: Context, userId: String) {
        AppMethodBeat.i(140870)
        LinkRouter.openUrl(context, DeepLinkUtils.getProfileInfoUrl(userId))
        AppMethodBeat.o(140870)
    }

    /**
     * Copies the user model's fields onto a new ChatUserBean and derives its IM id from userID,
     * passing "" when userID is null; a null model gives null.
     */
    fun toChatUserBean(model: UserModel?): ChatUserBean? {
        AppMethodBeat.i(140880)
        var bean = if (model == null) null else {
            ChatUserBean().apply {
                setId(model.userID)
                setIsFollow(model.isFollowed)
                setImId(UserIdCodec.convertSmUserId(model.userID ?: ""))
                setIsVerified(model.isBlueVerify)
                setVerifiedInfo(model.verifiedInfo)
                setProfileImage(model.avatar)
                setSignature(model.signature)
                setStageName(model.stageName)
            }
        }
        AppMethodBeat.o(140880)
        return bean
    }

    fun openRecordingShare(context: Context, recordingId: String) {
        AppMethodBeat.i(140881)
        LinkRouter.openUrl(context, DeepLinkUtils.getPlayRecordingUrl(recordingId))
        AppMethodBeat.o(140881)
    }

    /**
     * Returns null when the text or context is null; otherwise hands the text and both colors to
     * AppRouter.replaceHashAtTagWithSpan, with the colors defaulting to the two fields read at
     * object start.
     */
    fun buildColoredText(
        context: Context?,
        text: String?,
        @ColorInt textColor: Int = defaultTextColor,
        @ColorInt highLightColor: Int = defaultHighlightColor
    ): SpannableStringBuilder? {
        AppMethodBeat.i(140886)
        val result = if (text == null || context == null) {
            null
        } else {
            AppRouter.replaceHashAtTagWithSpan(text, context, textColor, highLightColor)
        }
        AppMethodBeat.o(140886)
        return result
    }

    // =========================================================================
    // 位运算判断
    // =========================================================================
    
    /**
     * 判断指定位是否为 0（未设置）
     */
    fun isBitFourClear(flags: Int): Boolean = (flags and 4) == 0
    
    /**
     * Each of these tests one bit by its value: flags 5 has bits 1 and 4 set, so isBitTwoClear and
     * isBitEightClear give true while isBitOneClear and isBitFourClear give false.
     */
    fun isBitOneClear(flags: Int): Boolean = (flags and 1) == 0
    
    fun isBitTwoClear(flags: Int): Boolean = (flags and 2) == 0
    
    fun isBitEightClear(flags: Int): Boolean = (flags and 8) == 0
}
