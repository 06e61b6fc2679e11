/*
 * Declares what a chat implementation provides, obtained by ChatServiceProxy through IService.get:
 * screens and fragments, user and group info, unread counts, request messages and shared-content
 * sends. Many results are nullable, and the proxy turns null or missing-service cases into empty,
 * zero or errorIfNull fallbacks.
 */
package com.lorrenia.quasato.chatinterfacelib

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import annotations.clazz.AbsClazzName
import annotations.clazz.MethodAnnotation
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
import io.reactivex.Observable

@AbsClazzName(absClazzName = "com.lorrenia.chatlib.ChatProvider")
interface IChatService : IService {

    /**
     * 群组信息
     */
    val groupList: Observable<List<GroupDetailBean>>?


    @MethodAnnotation
    fun init()

    /**
     * The proxy forwards prepareChat and initChat independently and enforces no order between
     * them.
     */
    fun prepareChat(context: Context)

    fun initChat(context: Context)

    /**
     * 获取房间的Fragment
     */
    fun openRoomFragment(group: String, roomNum: Int, topicId: String?, targetId: String?): Fragment

    /**
     * 打开私聊页面
     */
    fun launchPrivateChatByUserModel(context: Context, user: UserModel, pageSource: String?, needRequestChatModel: Boolean)


    /**
     * 创建半屏的私聊页面
     */
    fun newHalfChatFragment(user: UserModel?): DialogFragment?


    /**
     * 创建消息收件箱
     */
    fun newInboxFragment(callback: ChatInboxView?, pageSource: String?): ChatInbox?

    /**
     * 检测发消息能力
     */
    fun checkCouldChat(uid: String): Observable<CouldChatBean>

    fun openChatList(context: Context)

    /**
     * 移除私聊会话
     */
    fun removePrivateConversation(targetId: String)

    /**
     * The get methods return info synchronously, while the update methods return an Observable;
     * either may return null.
     */
    fun getUserInfo(userImId: String?): ChatUserInfoBean?
    fun updateUserInfo(userId: String?): Observable<ChatUserBean>?
    fun getGroupInfo(groupId: String?): ChatGroupInfoBean?
    fun updateGroupInfo(groupId: String?): Observable<GroupDetailBean>?

    fun canShareToChat(): Boolean

    /**
     * The proxy calls this as getLastestConversation, so the spelling must match there.
     */
    fun getLastestConversation(): Observable<ChatConversationBean>?
    fun getConversationUnreadCount(): Observable<Int>
    fun getLastestRequestMessage(): Observable<List<RecordingKey>>?
    fun getRequestMessageUnreadCount(): Long

    /**
     * The proxy exposes this as fetchRequestMessages, separate from getLastestRequestMessage.
     */
    fun syncRequestMessageFromServer(): Observable<List<RecordingKey>>?

    //发送分享私信
    fun sendShareRecordingMessage(chatRecordingBean: ChatRecordingBean, targetUserId: String)
    /**
     * Like the line above, these receive the proxy's id unconverted; the ToGroup variants take a
     * group id instead.
     */
    fun sendCustomShareMessage(chatShareBean: ChatShareBean, targetUserId: String)
    fun sendCustomShareMessageV2(chatShareBean: ChatShareBean, targetUserId: String)
    fun sendShareRecordingMessageToGroup(chatRecordingBean: ChatRecordingBean, targetGroupId: String)
    fun sendCustomShareMessageToGroup(chatShareBean: ChatShareBean, targetGroupId: String)
    fun sendCustomShareMessageV2ToGroup(chatShareBean: ChatShareBean, targetGroupId: String)

    /**
     * content is a Context; the proxy forwards it with sourceId and isGroup unchanged.
     */
    fun openConversation(content: Context, sourceId: String, isGroup: Boolean)

}
