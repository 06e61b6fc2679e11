/*
 * Gives callers static entry points to the chat module, forwarding each call to an IChatService
 * looked up once through IService.get. When no implementation is found, the calls degrade: void
 * calls do nothing, lookups return null, false or zero, and Observable results pass through
 * errorIfNull, so those callers still get a non-null stream.
 */
package com.lorrenia.quasato.chatinterfacelib

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.RecordingKey
import com.lorrenia.quasato.chatinterfacelib.bean.ChatConversationBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatGroupInfoBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserInfoBean
import com.lorrenia.quasato.chatinterfacelib.bean.CouldChatBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.zeldaplugin.core.IService
import com.lorrenia.zeldaplugin.core.errorIfNull
import io.reactivex.Observable

object ChatServiceProxy {

    /**
     * lazy runs the lookup on first access and caches the result, so a null found then stays null
     * for as long as this object lives.
     */
    val service: IChatService? by lazy {
        IService.get(IChatService::class.java)
    }

    /**
     * 群组信息
     */
    @JvmStatic
    fun getGroupList(): Observable<List<GroupDetailBean>> {
        // Falls back to an empty list both when the service is missing and when its groupList
        // property is null.
        return service?.groupList ?: Observable.just(listOf())
    }

    /**
     * 获取房间的Fragment
     */
    @JvmStatic
    fun openRoomFragment(group: String, roomNum: Int, topicId: String?, targetId: String?): Fragment? {
        // Null when no service is registered, even though the interface declares a non-null
        // Fragment.
        return service?.openRoomFragment(group, roomNum, topicId, targetId);
    }

    @JvmStatic
    fun initChat(context: Context) {
        service?.initChat(context)
    }


    @JvmStatic
    fun openConversation(content: Context, sourceId: String, isGroup: Boolean) {
        service?.openConversation(content, sourceId, isGroup)
    }

    @JvmStatic
    fun launchPrivateChatByUserModel(context: Context, userModel: UserModel, pageSource: String? = "", needRequestChatModel: Boolean = false) {
        service?.launchPrivateChatByUserModel(context, userModel, pageSource, needRequestChatModel)
    }

    /**
     * 创建私聊页面
     */
    @JvmStatic
    fun launchPrivateChat(context: Context, userModel: UserModel) {
        // Relies on the defaults: an empty page source and no chat-model request.
        launchPrivateChatByUserModel(context, userModel)
    }

    /**
     * 创建半屏的私聊页面
     */
    @JvmStatic
    fun newHalfChatFragment(userModel: UserModel?): DialogFragment? {
        return service?.newHalfChatFragment(userModel)
    }

    /**
     * 创建消息收件箱
     */
    @JvmStatic
    fun newInboxFragment(callback: ChatInboxView?, target: String?): ChatInbox? {
        // The second argument reaches the interface as its pageSource parameter.
        return service?.newInboxFragment(callback, target)
    }

    /**
     * 检测发消息能力
     */
    @JvmStatic
    fun checkCouldChat(uid: String): Observable<CouldChatBean>? {
        // Unlike the other Observable methods, this returns null instead of going through
        // errorIfNull, so callers must null-check.
        return service?.checkCouldChat(uid)
    }

    @JvmStatic
    fun prepareChat(context: Context) {
        service?.prepareChat(context)
    }

    @JvmStatic
    fun openChatList(context: Context) {
        service?.openChatList(context)
    }

    /**
     * 打开聊天主页
     */
    @JvmStatic
    fun openChatHome(context: Context) {
        // Opens a deep link through LinkRouter and does not use the chat service at all.
        LinkRouter.openUrl(context, DeepLinkUtils.RouteUrls.getChatHomeUrl())
    }

    /**
     * 移除私聊会话
     */
    @JvmStatic
    fun removePrivateConversation(userId: String) {
        // 转换为IM的userId
        val targetUserId = UserIdCodec.convertSmUserId(userId)
        // An empty id, or one holding any non-digit, converts to an empty string and is still
        // forwarded; for example "10" becomes "72".
        service?.removePrivateConversation(targetUserId)
    }

    @JvmStatic
    fun updateUserInfo(userId: String?): Observable<ChatUserBean> {
        // errorIfNull receives null both when the service is absent and when the service itself
        // returns null.
        return errorIfNull(service?.updateUserInfo(userId))
    }

    @JvmStatic
    fun updateGroupInfo(groupId: String?): Observable<GroupDetailBean> {
        return errorIfNull(service?.updateGroupInfo(groupId))
    }

    @JvmStatic
    fun canShareToChat(): Boolean {
        return service?.canShareToChat() ?: false
    }

    @JvmStatic
    fun getRequestUnreadCount(): Long {
        // Zero when no service is registered, so a missing module reads as no unread requests.
        return service?.getRequestMessageUnreadCount() ?: 0L
    }

    @JvmStatic
    fun getConversationUnreadCount(): Observable<Int> {
        return errorIfNull(service?.getConversationUnreadCount())
    }

    @JvmStatic
    fun getUserInfo(userImId: String?): ChatUserInfoBean? {
        // Null or empty ids return null before the service is asked, so the service never sees
        // them through this path.
        if (userImId.isNullOrEmpty()) return null
        return service?.getUserInfo(userImId)
    }

    @JvmStatic
    fun getGroupInfo(groupId: String?): ChatGroupInfoBean? {
        if (groupId.isNullOrEmpty()) return null
        return service?.getGroupInfo(groupId)
    }

    @JvmStatic
    fun getLatestConversation(): Observable<ChatConversationBean> {
        return errorIfNull(service?.getLastestConversation())
    }

    @JvmStatic
    fun getLatestRequestMessages(): Observable<List<RecordingKey>> {
        return errorIfNull(service?.getLastestRequestMessage())
    }

    @JvmStatic
    fun fetchRequestMessages(): Observable<List<RecordingKey>> {
        // Unlike getLatestRequestMessages, this forwards to the service's server sync method.
        return errorIfNull(service?.syncRequestMessageFromServer())
    }


    @JvmStatic
    fun shareRecordingMessage(chatRecordingBean: ChatRecordingBean, userId: String) {
        // The user id is forwarded as given, with no UserIdCodec conversion, unlike
        // removePrivateConversation.
        service?.sendShareRecordingMessage(chatRecordingBean, userId)
    }

    @JvmStatic
    fun shareCustomMessage(chatShareBean: ChatShareBean, userId: String) {
        service?.sendCustomShareMessage(chatShareBean, userId)
    }

    @JvmStatic
    fun shareCustomMessageV2(chatShareBean: ChatShareBean, userId: String) {
        service?.sendCustomShareMessageV2(chatShareBean, userId)
    }

    @JvmStatic
    fun shareRecordingMessageToGroup(chatRecordingBean: ChatRecordingBean, groupId: String) {
        service?.sendShareRecordingMessageToGroup(chatRecordingBean, groupId)
    }

    @JvmStatic
    fun shareCustomMessageToGroup(chatShareBean: ChatShareBean, groupId: String) {
        service?.sendCustomShareMessageToGroup(chatShareBean, groupId)
    }

    @JvmStatic
    fun shareCustomMessageV2ToGroup(chatShareBean: ChatShareBean, groupId: String) {
        service?.sendCustomShareMessageV2ToGroup(chatShareBean, groupId)
    }
}
