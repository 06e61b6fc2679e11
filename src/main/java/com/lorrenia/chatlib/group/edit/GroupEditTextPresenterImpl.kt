/*
 * Drives a one-field group edit screen that changes either the group name or its description.
 * setIntent reads the group id, starting text and mode from Intent extras, then sets the view's
 * title, length limit and initial text. submitText later uses that stored mode to pick updateName
 * or updateDescription. Each of those builds an UpdateGroupInfoRequest with only its own field
 * filled and passes it to sendUpdateRequest, which calls updateGroupDetail for the stored groupId.
 * Before setIntent runs, editMode is 0, which matches neither branch, so submitText does nothing.
 */
package com.lorrenia.chatlib.group.edit

import android.content.Intent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.request.UpdateGroupInfoRequest
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean

class GroupEditTextPresenterImpl : GroupEditTextPresenter() {

    private var groupId = ""
    private var editContent = ""
    private var editMode = 0

    override fun getViewClass(): Class<*> {
        return GroupEditView2::class.java
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        groupId = intent.getStringExtra("group_id") ?: ""
        editContent = intent.getStringExtra("edit_content") ?: ""
        // A missing edit_mode extra falls back to 9961, so the screen edits the name by default.
        editMode = intent.getIntExtra("edit_mode", 9961)

        // 9961 edits the group name, 9962 the group description
        when (editMode) {
            9961 -> {
                view?.setTitle(ResourceUtils.getString(R.string.chatlib_group_name))
                view?.setContentLengthLimit(32)
            }
            9962 -> {
                view?.setTitle(ResourceUtils.getString(R.string.chatlib_group_description))
                view?.setContentLengthLimit(500)
            }
        }
        // For any other mode, the title and limit are left unset but the text is still filled in,
        // and submitText will then ignore input.
        view?.setEditContent(editContent)
    }

    override fun submitText(text: String) {
        when (editMode) {
            9961 -> updateName(text)
            9962 -> updateDescription(text)
        }
    }

    /**
     * Shows loading, sends only the new name, and hides loading in onFinished. When isDelivered is
     * true, the screen closes with the submitted text itself as its result, not with anything from
     * the response; otherwise only a failure toast is shown and the screen stays open.
     */
    private fun updateName(content: String) {
        view?.showLoading(true)
        val subscriber = object : ApiSubscriber<GroupDetailBean>() {
            override fun onNetworkError(tr: Throwable) {

            }

            override fun onServerError(code: Int, message: String?) {

            }

            override fun onFinished() {
                view?.showLoading(false)
                if (isDelivered) {
                    ToastUtils.showShortRes(R.string.chatlib_group_name_update_success)
                    view?.close(content)
                } else {
                    ToastUtils.showShortRes(R.string.chatlib_group_name_update_failed)
                }
            }

            override fun onData(bean: GroupDetailBean?) {

            }
        }
        // The name goes in the first constructor argument, and the other three are null.
        sendUpdateRequest(UpdateGroupInfoRequest(content, null, null, null), subscriber)
    }

    private fun updateDescription(content: String) {
        view?.showLoading(true)
        val subscriber = object : ApiSubscriber<GroupDetailBean>() {
            override fun onNetworkError(tr: Throwable) {

            }

            override fun onServerError(code: Int, message: String?) {

            }

            override fun onFinished() {
                view?.showLoading(false)
                if (isDelivered) {
                    ToastUtils.showShortRes(R.string.chatlib_group_description_update_success)
                    view?.close(content)
                } else {
                    ToastUtils.showShortRes(R.string.chatlib_group_description_update_failed)
                }
            }

            override fun onData(bean: GroupDetailBean?) {

            }
        }
        // The description goes in the third argument, with the name and the other arguments left
        // null.
        sendUpdateRequest(UpdateGroupInfoRequest(null, null, content, null), subscriber)
    }

    /**
     * Shared by both update paths. The subscriber's disposable is passed to addDisposable only
     * after subscribe has run.
     */
    private fun sendUpdateRequest(request: UpdateGroupInfoRequest, subscriber: ApiSubscriber<GroupDetailBean>) {
        ChatApiHolder.getApi().updateGroupDetail(groupId, request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)

        addDisposable(subscriber.disposable)
    }
}
