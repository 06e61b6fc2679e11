/*
 * Backs a member-selection screen for one group. The member list arrives as Parcelable extras,
 * selection changes arrive over RxEventBus, and two actions act on the selected ids. attachView
 * subscribes to ChatMemberCheckedEvent, and setIntent turns the group_member_list extra into
 * models and shows them. Each checked event then updates both the model's checked flag and
 * selectedIds. leaveGroup2 sends selectedIds to leaveGroup, and changeMemberRoles sends them to
 * changeMembersRole. Both return at once on an empty selection and, on data, post a
 * MemberRemovedEvent for groupId. A checked event changes selectedIds only for ids already present
 * in memberList.
 */
package com.lorrenia.chatlib.group.edit

import android.content.Intent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.request.FamilyMemberRole
import com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model as ChatUserModel
import com.lorrenia.chatlib.event.ChatMemberCheckedEvent
import com.lorrenia.chatlib.event.MemberRemovedEvent
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class GroupMemberEditPresenterImpl : GroupMemberEditPresenter() {

    private var groupId = ""
    /**
     * Holds ids in the order they were checked. A repeated checked event for the same id adds it
     * again, and one unchecked event removes only one copy.
     */
    private val selectedIds: ArrayList<String> by lazy {
        ArrayList<String>()
    }
    /**
     * This instance is handed to showModel, and setMemberSelected changes its models' checked
     * flags in place.
     */
    private val memberList: ArrayList<ChatUserModel> by lazy {
        ArrayList<ChatUserModel>()
    }

    override fun getViewClass(): Class<*> {
        return GroupMemberEditView::class.java
    }

    /**
     * Subscribes again on every attach, and the subscription goes through addDisposable like the
     * request subscriptions.
     */
    override fun attachView(view: GroupMemberEditView?) {
        super.attachView(view)
        subscribeSelectionEvents()
    }

    private fun subscribeSelectionEvents() {
        // Events are delivered on the main thread because setMemberSelected touches the view as
        // well as both lists.
        addDisposable(RxEventBus.getInstance().observe(ChatMemberCheckedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    setMemberSelected(event.id, event.isChecked)
                })
    }

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        // A null Intent loads nothing, leaving groupId empty and memberList untouched.
        intent?.let { loadGroupMembers(it) }
    }

    private fun loadGroupMembers(intent: Intent) {
        groupId = intent.getStringExtra("group_id") ?: ""

        val subscriber = object : ApiSubscriber<List<ChatUserModel>>() {
            override fun onNetworkError(tr: Throwable) {

            }

            override fun onServerError(code: Int, message: String?) {

            }

            // Reads memberList as refilled by onData to choose between the empty and content
            // states.
            override fun onFinished() {
                if (memberList.isEmpty()) {
                    view?.showEmpty()
                } else {
                    view?.showContent()
                }
                view?.showModel(memberList)
            }

            override fun onData(model: List<ChatUserModel>) {
                // Clearing first means a second setIntent replaces the list rather than appending
                // to it.
                memberList.clear()
                memberList.addAll(model)
            }
        }
        // The extra is read and converted inside fromCallable. Beans for which fromBean returns
        // null are dropped by mapNotNull. A missing extra makes the callable return null, which
        // RxJava 2's fromCallable reports as an error instead of an item.
        Observable.fromCallable {
            intent.getParcelableArrayListExtra<ChatUserBean>("group_member_list")
                    ?.mapNotNull { ChatUserModel.fromBean(it) }
        }
                .compose(CacheTransformers.defaultTransformer<List<ChatUserModel>>())
                .subscribe(subscriber)

        addDisposable(subscriber.disposable)
    }

    /**
     * Ignores ids not in memberList but still refreshes the done button. For example, checking A
     * and B makes the size 2 and enables the button; unchecking both brings the size back to 0 and
     * disables it.
     */
    private fun setMemberSelected(memberId: String, selected: Boolean) {
        val model = memberList.firstOrNull { it.id == memberId }
        model?.let {
            if (selected) {
                selectedIds.add(memberId)
            } else {
                selectedIds.remove(memberId)
            }
            it.checked = selected
            notifyMemberChanged(it)
        }
        view?.setDoneEnable(selectedIds.size != 0)
    }

    private fun notifyMemberChanged(model: ChatUserModel) {
        // Models with a null or empty id are never pushed to the view.
        if (model.id.isNullOrEmpty()) {
            return
        }

        view?.notifyModelChanged(model)
    }

    /**
     * Sends the selection under the map key members. The MemberRemovedEvent carries the ids
     * returned in onData, not selectedIds.
     */
    override fun leaveGroup2() {
        if (selectedIds.isEmpty()) {
            return
        }

        view?.showProgressBar()
        val subscriber = object : ApiSubscriber<List<String>>() {
            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.chatlib_network_error)
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShortRes(R.string.chatlib_operation_failed)
            }

            override fun onFinished() {
                view?.hideProgressBar()
                // Closes only when isDelivered is true; otherwise the screen stays open with the
                // selection unchanged.
                if (isDelivered) {
                    view?.close()
                }
            }

            override fun onData(model: List<String>) {
                ToastUtils.showShortRes(R.string.chatlib_operation_success)
                RxEventBus.getInstance().post(MemberRemovedEvent(groupId, model))
            }
        }
        ChatApiHolder.getApi().leaveGroup(groupId, CollectionUtils.buildMap("members", selectedIds))
                .compose(CacheTransformers.defaultTransformer<List<String>>())
                .subscribe(subscriber)

        addDisposable(subscriber.disposable)
    }

    override fun changeMemberRoles() {
        if (selectedIds.isEmpty()) {
            return
        }
        // The request's UserIds is set from selectedIds, and groupId is not part of this call.
        val request = FamilyMemberRole().apply {
            UserIds = selectedIds
        }

        view?.showProgressBar()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.chatlib_network_error));
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShortRes(R.string.chatlib_operation_failed)
            }

            override fun onFinished() {
                view?.hideProgressBar()
                if (isDelivered) {
                    view?.close()
                }
            }

            override fun onData(data: EmptyResponse?) {
                ToastUtils.showShortRes(R.string.chatlib_operation_success)
                // Here the event is built from selectedIds rather than from response data.
                RxEventBus.getInstance().post(MemberRemovedEvent(groupId, selectedIds))
            }
        }
        ChatApiHolder.getApi().changeMembersRole(request)
                .compose(CacheTransformers.defaultTransformer<EmptyResponse>())
                .subscribe(subscriber)

        addDisposable(subscriber.disposable)
    }

    /**
     * Only asks the view to show a confirmation dialog; no request is sent from here.
     */
    override fun requestRemove() {
        view?.showRemoveEnsureDialog()
    }
}
