/*
 * Builds RxJava pipelines for the inbox. Chat requests are fetched from the server, filtered,
 * normalised, handed to a dispatcher and a saver, and then re-read from local storage for the
 * current user. Local sessions come as a map of session to latest message and are flattened into
 * pairs. The group sessions among them are sent to the server, and the group details that come
 * back are written into ChatInfoCache. Operator functions are singleton objects. Only the
 * group-detail request sets a scheduler (io); every other pipeline runs on whatever scheduler the
 * caller chooses.
 */
package com.lorrenia.chatlib.inbox

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.RequestMessageManager
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.invite.ChatRequestMessageList
import com.lorrenia.chatlib.bean.request.RefreshConversationInfoResponseModel
import com.lorrenia.chatlib.bean.request.RefreshGroupInfoRequestModel
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.request2.ChatRequestDispatcher
import com.lorrenia.chatlib.request2.ChatRequestInboxSaver
import com.lorrenia.chatlib.request2.RequestUserIdNormalizer
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.utils.isChatOrInvite
import com.lorrenia.imsdk.entity.ChatCategory as Category
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.quasato.RecordingKey
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

object InboxRepository {
    /**
     * Gives the same pipeline as fetchChatRequests, so the server is called on every subscription.
     */
    fun loadChatRequests(): Observable<List<RecordingKey>> {
        AppMethodBeat.i(142855)
        val observable = fetchChatRequests()
        AppMethodBeat.o(142855)
        return observable
    }

    /**
     * Gives an empty Observable when the token is null or empty. Such an Observable completes
     * without emitting, so downstream onNext never runs. The token is read now, but storage is
     * read only when the Observable is subscribed.
     */
    fun loadCachedRequests(): Observable<List<RecordingKey>> {
        AppMethodBeat.i(142851)
        val requests =
            SelfChatHelper.getInstance().currentUserToken?.let { token ->
                if (token.isEmpty()) null
                else Observable.fromCallable(RequestMessageLoader(token))
            } ?: Observable.empty<List<RecordingKey>>()
        AppMethodBeat.o(142851)
        return requests
    }

    /**
     * The order of the steps matters. Invalid messages are dropped before the dispatcher and saver
     * see them. The final flatMap drops the server list and emits what local storage holds for the
     * current user, so the output also includes requests saved earlier. If the token is empty when
     * that step runs, nothing is emitted.
     */
    fun fetchChatRequests(): Observable<List<RecordingKey>> {
        AppMethodBeat.i(142858)
        val observable =
            ChatApiHolder.getApi().requestChatRequestMessage()
                .map(ChatRequestFilter)
                .doOnNext(ChatRequestDispatcher())
                .doOnNext(ChatRequestInboxSaver())
                .flatMap(RequestListLoader)
        AppMethodBeat.o(142858)
        return observable
    }

    fun loadFamilyInvite(): Observable<FamilyInviteBean2> {
        AppMethodBeat.i(142861)
        val observable = ChatApiHolder.getApi().requestFamilyInvite()
        AppMethodBeat.o(142861)
        return observable
    }

    /**
     * Makes one group-info request for each session list that loadAllConversations emits.
     */
    fun loadGroupDetails(): Observable<List<GroupDetailBean>> {
        AppMethodBeat.i(142864)
        val details = loadAllConversations().flatMap(GroupInfoFetcher)
        AppMethodBeat.o(142864)
        return details
    }

    /**
     * The arguments 0 and 20 are fixed, so every call asks for the same set of sessions.
     */
    fun loadAllConversations(): Observable<List<Pair<SessionEntity, MissiveEntity?>>> {
        AppMethodBeat.i(142847)
        val observable =
            SelfChatHelper.getInstance().getSessionsWithLatestMissive(
                0,
                20
            ).map(SessionPairMapper)
        AppMethodBeat.o(142847)
        return observable
    }

    /**
     * The server is called even when no group sessions are present, in which case it is sent an
     * empty list.
     */
    private fun fetchGroupDetailsObservable(conversations: List<Pair<SessionEntity, MissiveEntity?>>): Observable<List<GroupDetailBean>> {
        AppMethodBeat.i(142867)
        val observable =
            ChatApiHolder.getApi().getConversationInfo(conversations.toGroupInfoRequests())
                .map(GroupDetailMapper)
        AppMethodBeat.o(142867)
        return observable
    }

    /**
     * Only "group" entries are kept. For example, responses for group g1 and a private p1 give a
     * single bean for g1.
     */
    private fun List<RefreshConversationInfoResponseModel>.convertToGroupDetails(): List<GroupDetailBean> {
        AppMethodBeat.i(142872)
        val result = mutableListOf<GroupDetailBean>()
        filter { it.conversationType == "group" }
            .forEach {
                val groupDetailBean = GroupDetailBean().apply {
                    groupId = it.conversationId
                    groupName = it.conversationName
                    image = it.conversationImage
                    familyId = it.familyId
                    businessType = it.businessType
                }
                // Caching happens during mapping, so the cache is updated even if a subscriber
                // ignores the returned list.
                ChatInfoCache.getInstance().cacheGroup(groupDetailBean)
                result.add(groupDetailBean)
            }
        AppMethodBeat.o(142872)
        return result
    }

    /**
     * A null list gives an empty list. Sessions that are not GROUP map to null and are dropped by
     * mapNotNull.
     */
    private fun List<Pair<SessionEntity, MissiveEntity?>>?.toGroupInfoRequests(): List<RefreshGroupInfoRequestModel> {
        AppMethodBeat.i(142875)
        if (this == null) {
            val requests = emptyList<RefreshGroupInfoRequestModel>()
            AppMethodBeat.o(142875)
            return requests
        }
        val requests = this.mapNotNull { pair ->
            val session = pair.first
            when (session.category) {
                Category.GROUP ->
                    RefreshGroupInfoRequestModel(
                        ChatMessageMapper.toTargetId(
                            session.category,
                            session.targetId
                        )
                    )

                else -> null
            }
        }
        AppMethodBeat.o(142875)
        return requests
    }

    private object ChatRequestFilter : Function<ChatRequestMessageList, ChatRequestMessageList> {
        override fun apply(t: ChatRequestMessageList): ChatRequestMessageList {
            AppMethodBeat.i(142837)
            val result = t.filterValidMessages()
            AppMethodBeat.o(142837)
            return result
        }

        /**
         * total is copied unchanged, so it can differ from the number of messages kept. A null
         * messages list stays null.
         */
        private fun ChatRequestMessageList.filterValidMessages(): ChatRequestMessageList {
            AppMethodBeat.i(142842)
            val filtered = ChatRequestMessageList(
                total,
                messages?.filter { msg ->
                    msg.sender != null &&
                        msg.receiver != null &&
                        msg.type.isChatOrInvite()
                }?.onEach(RequestUserIdNormalizer())?.toMutableList()
            )
            AppMethodBeat.o(142842)
            return filtered
        }
    }

    /**
     * The incoming filtered list is not used. The output always comes from local storage.
     */
    private object RequestListLoader : Function<ChatRequestMessageList, ObservableSource<out List<RecordingKey>>> {
        override fun apply(t: ChatRequestMessageList): ObservableSource<out List<RecordingKey>> {
            AppMethodBeat.i(142840)
            val observable = loadCachedRequests()
            AppMethodBeat.o(142840)
            return observable
        }
    }

    /**
     * The order of the list follows the map's iteration order.
     */
    private object SessionPairMapper :
        Function<Map<SessionEntity, MissiveEntity?>, List<Pair<SessionEntity, MissiveEntity?>>> {
        override fun apply(t: Map<SessionEntity, MissiveEntity?>): List<Pair<SessionEntity, MissiveEntity?>> {
            AppMethodBeat.i(142818)
            val result = t.toSessionPairs()
            AppMethodBeat.o(142818)
            return result
        }

        private fun Map<SessionEntity, MissiveEntity?>.toSessionPairs(): List<Pair<SessionEntity, MissiveEntity?>> {
            AppMethodBeat.i(142824)
            val pairs = mutableListOf<Pair<SessionEntity, MissiveEntity?>>()
            forEach { (session, latestMessage) ->
                pairs.add(session to latestMessage)
            }
            AppMethodBeat.o(142824)
            return pairs
        }
    }

    private object GroupInfoFetcher :
        Function<List<Pair<SessionEntity, MissiveEntity?>>, ObservableSource<out List<GroupDetailBean>>> {
        override fun apply(t: List<Pair<SessionEntity, MissiveEntity?>>): ObservableSource<out List<GroupDetailBean>> {
            AppMethodBeat.i(142817)
            // Group details are requested on the io scheduler whatever thread emitted the
            // sessions.
            val observable = fetchGroupDetailsObservable(t)
                .subscribeOn(Schedulers.io())
            AppMethodBeat.o(142817)
            return observable
        }
    }

    private object GroupDetailMapper :
        Function<List<RefreshConversationInfoResponseModel>, List<GroupDetailBean>> {
        override fun apply(t: List<RefreshConversationInfoResponseModel>): List<GroupDetailBean> {
            AppMethodBeat.i(142815)
            val details = t.convertToGroupDetails()
            AppMethodBeat.o(142815)
            return details
        }
    }

    /**
     * ownerId is fixed when the loader is built, so a later change of user does not affect a
     * pending subscription.
     */
    private class RequestMessageLoader(private val ownerId: String) : Callable<List<RecordingKey>> {
        override fun call(): List<RecordingKey> {
            AppMethodBeat.i(142830)
            val requests = loadRequestMessages()
            AppMethodBeat.o(142830)
            return requests
        }

        private fun loadRequestMessages(): List<RecordingKey> {
            AppMethodBeat.i(142833)
            val requests = RequestMessageManager.getInstance().listByOwnerId(ownerId).toMutableList()
            AppMethodBeat.o(142833)
            return requests
        }
    }
}
