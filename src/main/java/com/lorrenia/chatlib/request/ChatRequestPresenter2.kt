package com.lorrenia.chatlib.request

import androidx.collection.ArrayMap
import com.lorrenia.chatlib.RequestMessageManager
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ChatRequestItemModel
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.event.ApproveChatRequestEvent
import com.lorrenia.chatlib.event.DeclineChatRequestEvent
import com.lorrenia.chatlib.event.MarkRequestMessageReadEvent
import com.lorrenia.chatlib.inbox.InboxRepository
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.RecordingKey
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo

class ChatRequestPresenter2 : ChatRequestPresenter() {

    /**
     * Holds the rows in display order. Rows are appended only in loadRequests, after
     * hasSameRequest rejects duplicates.
     */
    private val requestList: MutableList<ChatRequestItemModel> by lazy(ListFactory)
    /**
     * Indexes rows by the conversation key built from requestType and requestTargetId. Every event
     * handler looks rows up here.
     */
    private val requestMap: ArrayMap<String, ChatRequestItemModel> by lazy(MapFactory)

    private fun observeEvents() {
        // Handlers run on the main thread, so the list and map are touched there.
        addDisposable(
            RxEventBus.getInstance().observe(MarkRequestMessageReadEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    val model = requestMap[ChatMessageUtils.buildConversationKeyFromType(event.type, event.id)]
                    if (model != null) {
                        model.setIsRequestRead(true)
                        // Read state is recorded both on the row and in the tracker.
                        RequestMessageManager.tracker().markShowed(model.entityId)
                        pushModelsToView()
                    }
                }
        )
        addDisposable(
            RxEventBus.getInstance().observe(ApproveChatRequestEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    removeRequestEntry(event.targetId, event.type)
                }
        )
        addDisposable(
            RxEventBus.getInstance().observe(DeclineChatRequestEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    removeRequestEntry(event.targetId, event.type)
                }
        )
        addDisposable(
            RxEventBus.getInstance().observe(UserInfo::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { info ->
                    val key = ChatMessageUtils.buildConversationKeyFromType("chat", info.userId)
                    requestMap[key]?.let {
                        // A missing portrait or name becomes an empty string rather than keeping
                        // the old value.
                        it.updateAvatar(info.portraitUri?.toString() ?: "")
                        it.updateName(info.name ?: "")
                        pushModelsToView()
                    }
                }
        )
        addDisposable(
            RxEventBus.getInstance().observe(Group::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { group ->
                    val key = ChatMessageUtils.buildConversationKeyFromType("group_invite", group.id)
                    requestMap[key]?.let {
                        it.updateAvatar(group.portraitUri?.toString() ?: "")
                        it.updateName(group.name ?: "")
                        pushModelsToView()
                    }
                }
        )
    }

    private fun hasSameRequest(model: ChatRequestItemModel): Boolean {
        // An empty target id counts as a duplicate, so such rows are never added.
        if (model.requestTargetId.isNullOrEmpty()) return true
        val key = ChatMessageUtils.buildConversationKeyFromType(model.requestType, model.requestTargetId)
        if (requestMap.containsKey(key)) {
            // An existing key counts as a duplicate only when the stored row has the same request
            // type.
            return requestMap[key]?.requestType == model.requestType
        }
        return false
    }

    /**
     * Each attach goes through bindView, so every call registers another set of event
     * subscriptions.
     */
    override fun attachView(view: ChatRequestView) {
        bindView(view)
    }

    override fun getViewClass() = ChatRequestView::class.java

    /**
     * Unknown types yield null, and loadRequests drops those rows.
     */
    private fun buildRequestModel(request: RecordingKey): ChatRequestItemModel? {
        return when (request.title) {
            "chat" -> {
                // If the cache has no user, the target id is shown as the name and the avatar is
                // empty.
                val user = ChatInfoCache.getInstance().getUserInfoById(request.recordingId)
                ChatRequestComponent.Model(
                    request.id,
                    user?.portraitUri?.toString() ?: "",
                    (request.isSaved ?: false),
                    request.recordingId,
                    user?.name ?: request.recordingId,
                    (request.createdAt ?: 0L),
                    (request.coverUrl ?: ""),
                    (request.isPublic ?: false),
                    request.title,
                    request.remark
                )
            }
            "group_invite" -> {
                val group = ChatInfoCache.getInstance().getGroup(request.recordingId)
                ChatGroupInviteComponent.InviteModel(
                    request.id,
                    group?.portraitUri?.toString() ?: "",
                    (request.isSaved ?: false),
                    request.recordingId,
                    group?.name ?: request.recordingId,
                    (request.createdAt ?: 0L),
                    (request.coverUrl ?: ""),
                    (request.isPublic ?: false),
                    request.title,
                    (request.status ?: "")
                )
            }
            else -> null
        }
    }

    private fun pushModelsToView() {
        // The view gets a new list, so later changes to requestList do not alter what it holds.
        val models = arrayListOf<Any>()
        models.addAll(requestList)
        view?.showModel(models)
    }

    private fun removeRequestEntry(targetId: String?, type: String?) {
        // Events with a null or empty target or type are ignored.
        if (targetId.isNullOrEmpty() || type.isNullOrEmpty()) return
        val key = ChatMessageUtils.buildConversationKeyFromType(type, targetId)
        if (requestMap.containsKey(key)) {
            val userToken = SelfChatHelper.instance.currentUserToken
            RequestMessageManager.tracker().deleteByKey(userToken, targetId, type)
            val iterator = requestList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.requestTargetId == targetId && item.requestType == type) {
                    iterator.remove()
                    // Only the first matching row is taken out of the list.
                    break
                }
            }
            pushModelsToView()
        }
    }

    override fun deleteRequest(entityId: Long) {
        Observable.fromCallable {
            val selectedModels = arrayListOf<ChatRequestItemModel>()
            requestList.forEach { model ->
                if (model.entityId == entityId) selectedModels.add(model)
            }
            // Every row sharing this entityId is removed, so this may remove more than one row.
            requestList.removeAll(selectedModels)
            val userToken = SelfChatHelper.instance.currentUserToken
            selectedModels.forEach { model ->
                val key = ChatMessageUtils.buildConversationKeyFromType(model.requestType, model.requestTargetId)
                requestMap.remove(key)
                RequestMessageManager.tracker().deleteByKey(userToken, model.requestTargetId, model.requestType)
            }
            true
        }
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(result: Boolean) {
                    // empty
                }

                override fun onError(e: Throwable) {
                    // empty
                }

                override fun onComplete() {
                    // The progress indicator is hidden and the view refreshed only on completion.
                    view?.hideProgress()
                    pushModelsToView()
                }
            })
    }

    override fun loadRequests() {
        addDisposable(
            InboxRepository.loadCachedRequests()
                .map { requests ->
                    val dataList = arrayListOf<ChatRequestItemModel>()
                    requests.forEach { request ->
                        buildRequestModel(request)?.let {
                            dataList.add(it)
                        }
                    }
                    dataList
                }
                .compose(CacheTransformers.defaultTransformer())
                .subscribe { models ->
                    models.forEach { item ->
                        if (!hasSameRequest(item)) {
                            // Rows are indexed in the map before being appended, so later events
                            // can find them by key.
                            requestMap[ChatMessageUtils.buildConversationKeyFromType(item.requestType, item.requestTargetId)] = item
                            requestList.add(item)
                        }
                    }
                    pushModelsToView()
                }
        )
    }

    override fun refreshRequests() {
        // Marks every row read locally and in the tracker, then redraws without reloading.
        requestList.forEach { model ->
            model.setIsRequestRead(true)
        }
        RequestMessageManager.tracker().markAllRead()
        pushModelsToView()
    }

    fun bindView(view: ChatRequestView) {
        super.attachView(view)
        observeEvents()
    }

    companion object {
        /**
         * A named function object used as the lazy initializer. It returns a new empty ArrayList.
         */
        private object ListFactory : () -> MutableList<ChatRequestItemModel> {
            override fun invoke(): MutableList<ChatRequestItemModel> {
                return ArrayList()
            }
        }

        private object MapFactory : () -> ArrayMap<String, ChatRequestItemModel> {
            override fun invoke(): ArrayMap<String, ChatRequestItemModel> {
                return ArrayMap()
            }
        }
    }
}
