/*
 * Shows the paged list of family invites and keeps it in step with invite handling elsewhere. The
 * adapter renders beans through FamilyInviteListComponent, and a tap opens the detail screen and
 * marks that invite read on the server. Two bus subscriptions, tied to the fragment with
 * addDispose, close the screen when a FamilyKeyValuePair arrives and remove an invite when a
 * FamilyInviteEvent reports it handled. After removals or reads the fragment recounts the invites.
 * It posts PlaceholderChatEvent when none remain, or NoOpChatEvent when none are unread.
 */
package com.lorrenia.chatlib.invite

import com.lorrenia.quasato.general.base.PagedListView
import android.os.Bundle
import android.view.View
import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.bean.FamilyInviteInfoBean
import com.lorrenia.chatlib.event.FamilyInviteEvent
import com.lorrenia.chatlib.event.NoOpChatEvent
import com.lorrenia.chatlib.event.PlaceholderChatEvent
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.general.base.BasePageFragment
import io.reactivex.android.schedulers.AndroidSchedulers

class FamilyInviteListFragment : BasePageFragment<FamilyInviteInfoBean, PagedListView, FamilyInviteListPresenter>() {
    override fun createPresenter(): FamilyInviteListPresenter {
        return FamilyInviteListPresenter()
    }

    override fun createAdapter(): LegoAdapter {
        val adapter = LegoAdapter()
        adapter.register(
            FamilyInviteListComponent(
                object : FamilyInviteClickListener {
                    override fun onClick(bean: FamilyInviteInfoBean) {
                        // Nothing happens without a context; markRead is sent only after the
                        // detail screen is started.
                        context?.let {
                            FamilyInviteDetailActivity.start(it, bean)
                            markRead(bean)
                        }
                    }
                }
            )
        )
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any FamilyKeyValuePair on the bus finishes the host activity, whatever it contains.
        addDispose(RxEventBus.getInstance()
            .observe(FamilyKeyValuePair::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { activity?.finish() })

        //家族邀请被处理后，删除对应数据
        addDispose(RxEventBus.getInstance()
            .observe(FamilyInviteEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                var index = mAdapter.data.size - 1
                // size and unreadSize count the invites left after removal; items that are not
                // invites are skipped.
                var size = 0
                var unreadSize = 0
                // Walking from the end keeps removeAt from shifting items not yet visited, and
                // every item with a matching inviteId is removed. Example: invites A read, B
                // unread and matching, C unread give size 3 and unread 2, which become 2 and 1
                // after B goes, so no event is posted.
                while (index >= 0) {
                    val data = mAdapter.data[index]
                    if (data is FamilyInviteInfoBean) {
                        size++
                        if (data.isRead != true) unreadSize++
                        if (data.inviteId == event.familyInviteInfo?.inviteId) {
                            mAdapter.data.removeAt(index)
                            size--
                            if (data.isRead != true) unreadSize--
                        }
                    }
                    index--
                }

                mAdapter.notifyDataSetChanged()
                // The empty case is checked first, so an emptied list posts only
                // PlaceholderChatEvent.
                if (size == 0) {
                    activity?.finish()
                    //如果已经没有家族邀请了，关闭页面并发出通知
                    RxEventBus.getInstance().post(PlaceholderChatEvent())
                } else if (unreadSize == 0) {
                    RxEventBus.getInstance().post(NoOpChatEvent())
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRvList.clipToPadding = false
    }

    /**
     * Network and server errors are ignored, so a failed request leaves the invite unread with no
     * notice.
     */
    private fun markRead(bean: FamilyInviteInfoBean) {
        val disposable =
            object : ApiSubscriber<EmptyResponse>() {
                override fun onNetworkError(tr: Throwable) {
                }

                override fun onData(t: EmptyResponse) {
                    bean.isRead = true
                    mAdapter.notifyModelChanged(bean)

                    // Recounts the whole list after this bean changed, so the event fires on the
                    // call that clears the last unread invite.
                    var index = mAdapter.data.size - 1
                    var unreadSize = 0
                    while (index >= 0) {
                        val data = mAdapter.data[index]
                        if (data is FamilyInviteInfoBean && data.isRead != true) {
                            unreadSize++
                        }
                        index--
                    }
                    if (unreadSize == 0) {
                        //全部已读，发出通知
                        RxEventBus.getInstance().post(NoOpChatEvent())
                    }
                }

                override fun onServerError(code: Int, message: String?) {
                }

                override fun onFinished() {
                }
            }

        ChatApiHolder.getApi().markFamilyInviteRead(
            hashMapOf(Pair("invite_id", bean.inviteId))
        )
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(disposable)
        addDispose(disposable.disposable)
    }

    /**
     * 清除红点
     */
    fun clearUnread() {
        // Changes local flags only; no request is sent, so the read state on the server is
        // untouched.
        var index = mAdapter.data.size - 1
        while (index >= 0) {
            val data = mAdapter.data[index]
            if (data is FamilyInviteInfoBean) {
                data.isRead = true
            }
            index--
        }
        mAdapter.notifyDataSetChanged()
    }
}
