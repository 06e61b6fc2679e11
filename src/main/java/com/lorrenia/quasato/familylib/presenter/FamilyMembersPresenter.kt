/*
 * Drives a paged list of one family's members and the actions taken on them. The list comes from a
 * MemberListRepository handed to PagedListPresenter. Title, role and removal requests go through
 * FamilyJoinApi, while relation and follow calls go through UserManager2. Each request builds an
 * ApiSubscriber, subscribes it, and passes its disposable to addDisposable. Results either go to
 * the MemberTitleView or appear as toasts, and a removal edits the shared items list in place.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyMemberRole
import com.lorrenia.quasato.familylib.bean.FamilyTitleSetRequest
import com.lorrenia.quasato.familylib.bean.FamilyTitleSetResponse
import com.lorrenia.quasato.familylib.component.FamilyMemberAdapter
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.data.MemberListRepository
import com.lorrenia.quasato.familylib.view2.MemberTitleView
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FamilyTitle
import com.lorrenia.quasato.user.model.FollowResponseBean

/**
 * The repository is the dataSource, and the role checks below cast dataSource back to
 * MemberListRepository, so that type must not change; the { it } mapping passes each loaded item
 * through unchanged.
 */
class FamilyMembersPresenter(familyId: String?, isGroupRemove: Boolean, isTipsEnabled: Boolean, groupId: String?) :
    PagedListPresenter<Any, MemberTitleView>(
        dataSource = MemberListRepository(
            familyId = familyId,
            isGroupRemove = isGroupRemove,
            tipsEnabled = isTipsEnabled,
            groupId = groupId
        ),
        { it },
        null
    ) {

    // Starts every tag string sent to UserManager2; a null familyId becomes the text null inside
    // the template.
    private val tagPrefix = familyId

    // Asks the server to give userId the title's titleId, and on success updates that member's
    // title in the view without reloading the list.
    fun setMemberTitle(userId: String?, title: FamilyTitle) {
        val subscriber = object : ApiSubscriber<FamilyTitleSetResponse>() {
            override fun onFinished() {
                //do nothing
            }

            override fun onData(t: FamilyTitleSetResponse?) {
                handleResponse(t)
            }

            override fun onServerError(code: Int, message: String?) {
                // Both a null and an empty server message fall back to the local string.
                ToastUtils.showShort(message.takeIf { !it.isNullOrEmpty() } ?: ResourceUtils.getString(R.string.family_d2))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
            }

            fun handleResponse(result: FamilyTitleSetResponse?) {
                // An empty reason means success, and a null response also counts as success
                // because null?.reason is null, so only a non-empty reason reaches
                // showTitleSetFailed.
                if (result?.reason.isNullOrEmpty()) {
                    view?.updateMemberTitle(userId, title)
                } else view?.showTitleSetFailed(result?.reason)

            }

        }
        FamilyJoinApi.apiService.familyTitleChange(
            FamilyTitleSetRequest(
                userId = userId,
                tittleId = title.titleId
            )
        )
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(subscriber)
        // Hands the running request to the presenter through addDisposable.
        addDisposable(subscriber.disposable)
    }

    // These three checks compare the same selfRole with different constants, so at most one can be
    // true, and any other value makes all three false.
    fun isOwner(): Boolean {
        return (dataSource as MemberListRepository).selfRole == 10
    }

    fun isAdmin(): Boolean {
        return (dataSource as MemberListRepository).selfRole == 20
    }

    fun isMember(): Boolean {
        return (dataSource as MemberListRepository).selfRole == 30
    }

    // Removal is sent as a role change with role_id 0; a null model returns before any dialog is
    // shown.
    fun removeMember(model: FamilyMemberAdapter.FamilyMemberModel?) {
        model ?: return
        view?.showLoadingDialog()
        val subscriber = object : ApiSubscriber<FamilyInfoBean>() {
            override fun onData(t: FamilyInfoBean?) {
                handleRemoved(t)
            }

            override fun onServerError(code: Int, message: String?) {
                // Unlike setMemberTitle, only a null message falls back here; an empty message is
                // shown as it is.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.family_q))
            }

            // Closes the loading dialog opened before the request.
            override fun onFinished() {
                view?.hideLoadingDialog()
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
            }

            fun handleRemoved(t: FamilyInfoBean?) {
                // The response body is ignored: success drops this exact model from the shared
                // items and redraws the whole list with the current hasCursor.
                items.remove(model)
                view?.showList(items, hasCursor)
            }

        }
        FamilyJoinApi.apiService.changeMembersRole(FamilyMemberRole(user_id = model.member.user?.userID, role_id = 0))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    // Sends the same request as removeMember but with the chosen role; the stored role is then
    // taken from the server reply, not from the role argument, so a null reply role sets the
    // member's role to null.
    fun changeMemberRole(model: FamilyMemberAdapter.FamilyMemberModel?, role: Long) {
        model ?: return
        view?.showLoadingDialog()
        val subscriber = object : ApiSubscriber<FamilyInfoBean>() {
            override fun onData(t: FamilyInfoBean?) {
                handleMemberRole(t)
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.family_q))
            }

            override fun onFinished() {
                view?.hideLoadingDialog()
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
            }

            fun handleMemberRole(t: FamilyInfoBean?) {
                model.member.role = t?.role
                view?.updateModel(model)
            }

        }
        FamilyJoinApi.apiService.changeMembersRole(FamilyMemberRole(user_id = model.member.user?.userID, role_id = role))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    fun removeFriendship(uId: String?) {
        uId?.run {
            // A null uId skips the call; the tag is tagPrefix, then uId, then a trailing space, so
            // familyId f1 and uId u9 give "f1u9 ".
            UserManager2.queryRelationWithTarget("$tagPrefix$uId ", uId)
                .subscribeWith(UserActionCallback())
                .let { addDisposable(it.disposable) }
        }
    }

    fun followUser(uId: String?) {
        uId?.run {
            UserManager2.followUser("$tagPrefix$uId ", uId)
                .subscribeWith(FollowCallback())
                .let { addDisposable(it.disposable) }
        }
    }

    // Nested rather than inner, so it cannot reach the view; this callback and FollowCallback only
    // show toasts and share the same error strings.
    class UserActionCallback : ApiSubscriber<EmptyResponse>() {

        override fun onFinished() {
        }

        override fun onData(b: EmptyResponse?) {
            onActionSucceeded(b)
        }

        fun onActionSucceeded(b: EmptyResponse?) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.h2))

        }

        override fun onServerError(code: Int, message: String?) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_L1))
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_S1))
        }

    }

    class FollowCallback : ApiSubscriber<FollowResponseBean>() {
        override fun onFinished() {
        }

        override fun onData(response: FollowResponseBean?) {
            onFollowSucceeded(response)
        }

        fun onFollowSucceeded(response: FollowResponseBean?) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.M1))
        }

        override fun onServerError(code: Int, message: String?) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_L1))
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_S1))
        }

    }
}
