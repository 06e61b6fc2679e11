/*
 * Shows the friend list of a linked external account and lets the user follow those friends or
 * pick some to invite; the account kind arrives as the "type" extra written by start(). onCreate
 * closes the screen when that extra is missing. Otherwise setContentView triggers
 * onContentChanged, which wires the views and the adapter and shows the loading state, and then
 * initData and initEvent run. The presenter reports back through the UserListView methods such as
 * onDataChange, onLoadFinish and the empty or error views. Adapter row actions come back through
 * ThirdPartyFriendsCallback and go on to the presenter. For Facebook, the stored account status
 * decides between logging in through FacebookConnector and loading the list at once.
 */
package com.lorrenia.quasato.connect.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent
import com.lorrenia.quasato.connect.adapter.ThirdPartyFriendAdapter
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.connect.UserListPresenter
import com.lorrenia.quasato.connect.UserListView
import com.lorrenia.quasato.connect.action.ConnectAction
import com.lorrenia.quasato.findfriend.impl.InviteThirdPartyPresenter
import com.lorrenia.quasato.connect.manager.ConnectTokenHandler
import com.lorrenia.quasato.connect.manager.ThirdPartyConnectManager as ThirdPartyManager
import com.lorrenia.quasato.connect.facebook.FacebookConnector
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT
import com.lorrenia.quasato.user.connect.bean.BaseConnectModel
import com.lorrenia.quasato.user.connect.bean.InsideUserModel
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel
import io.reactivex.functions.Consumer
import org.jetbrains.anko.toast

/**
 * 第三方朋友列表
 */
class ThirdPartyFriendActivity : MVPActivity<UserListPresenter, UserListView>(), UserListView, View.OnClickListener, ConnectTokenHandler.TokenCallback, ThirdPartyFriendAdapter.ThirdPartyFriendsCallback, SwipeRefreshLayout.OnRefreshListener {

    private val txtTitle by bindView<TextView>(R.id.d83)
    private val imgBack by bindView<ImageView>(R.id.ik)
    private val imgHelp by bindView<ImageView>(R.id.ctu)
    private val contentContainer by bindView<ContentContainer>(R.id.xv)
    private val refreshLayout by bindView<SwipeRefreshLayout>(R.id.cig)
    private val recyclerView by bindView<RecyclerView>(R.id.cfa)
    private val txtInvite by bindView<TextView>(R.id.e2i)

    /**
     * Read lazily, so the intent is only read on first use; the safe cast gives null when the
     * extra is absent or is not a TYPE_ACCOUNT, and onCreate finishes on null.
     */
    private val type by lazy {
        intent.getParcelableExtra<Parcelable>("type") as? TYPE_ACCOUNT
    }

    /**
     * Its listener is set in onContentChanged and cleared in onDestroy, so its callbacks only
     * reach this activity while it is alive.
     */
    private val connectHelper by lazy {
        FacebookConnector.getInstance()
    }

    /**
     * adapter.data is the list that the invite, follow-event, selection-count and empty-state code
     * all read, so rows must be changed through the adapter for those checks to see them.
     */
    private val adapter = ThirdPartyFriendAdapter()

    /**
     * Only Facebook goes through the account-status check; every other type loads the list
     * straight away, and only the first entry of accountList is ever looked at.
     */
    private fun initData() {
        if (type == TYPE_ACCOUNT.TYPE_FACEBOOK) {
            val instance = ThirdPartyManager.getInstance()
            val mThirdPartyDataModel = instance.thirdPartyData2
            if (mThirdPartyDataModel != null && !mThirdPartyDataModel.accountList.isNullOrEmpty()) {
                val threePartyModel = mThirdPartyDataModel.accountList[0]
                val status = threePartyModel.accountStatus

                // 0 and 3 need a new login, 1 can load the friends directly
                when (status) {
                    // A status other than 0, 1 or 3 matches neither branch, so no load starts and
                    // the loading view set in onContentChanged stays.
                    0, 3 -> connectHelper.login(this)
                    1 -> presenter().loadData()
                }
            } else {
                // Reached when the stored data is null or has no accounts; the fetched result then
                // goes through the same status branching in onAccountLoaded.
                ThirdPartyManager.getInstance().loadThirdPartyData()
                        .compose(CacheTransformers.defaultTransformer())
                        .subscribe(object : ApiSubscriber<ThirdPartyDataModel?>() {
                            override fun onFinished() {
                                // If isDelivered is still false when the request finishes, the
                                // user gets an error toast and the screen closes.
                                if (!isDelivered) {
                                    CommonUtils.showToast(getString(R.string.czj))
                                    finish()
                                }
                            }

                            override fun onNetworkError(tr: Throwable) {}

                            override fun onServerError(errorCode: Int, message: String?) {}

                            override fun onData(t: ThirdPartyDataModel?) {
                                onAccountLoaded(t)
                            }

                            // Here an account entry may be null, so status is nullable, and a null
                            // status matches no branch, just like an unknown status.
                            private fun onAccountLoaded(mThirdPartyDataModel: ThirdPartyDataModel?) {
                                if (mThirdPartyDataModel != null && mThirdPartyDataModel.accountList.isNotEmpty()) {
                                    val threePartyModel = mThirdPartyDataModel.accountList[0]
                                    val status = threePartyModel?.accountStatus
                                    when (status) {
                                        0, 3 -> connectHelper.login(this@ThirdPartyFriendActivity)
                                        1 -> presenter().loadData()
                                    }
                                }
                            }
                        })
            }
        } else {
            presenter().loadData()
        }
    }

    private fun initEvent() {
        // With pending set, the manager's account data is refreshed and the list reloaded.
        // Otherwise a resultCode of 400 shows one message and any other code shows the generic
        // one, and in both cases the screen closes.
        addDispose(RxEventBus.getInstance().observe(ConnectAction.DisconnectAccountAction::class.java).subscribe(Consumer { action ->
            val resultCode = action.resultCode
            if (action.pending) {
                ThirdPartyManager.getInstance().refreshThirdPartyData()
                presenter().loadData()
            } else {
                if (400 == resultCode) {
                    val tip = getString(R.string.czk)
                    this@ThirdPartyFriendActivity.toast(tip)
                } else {
                    val tip = getString(R.string.czj)
                    this@ThirdPartyFriendActivity.toast(tip)
                }
                finish()
            }
        }))
        // Every UserIntroModel row whose userId matches the event gets the new follow and friend
        // flags and is redrawn. Rows of other kinds are skipped, and duplicate matches are all
        // updated.
        addDispose(UserManager2.observeFollowEvent().subscribe(Consumer { t ->
            adapter.data.forEach {
                if (it is UserIntroWithFollowComponent.UserIntroModel) {
                    if (it.userId == t.userID) {
                        it.followPending = t.isFollow
                        it.canChat = t.isFriend
                        adapter.notifyModelChanged(it)
                    }
                }
            }

        }))
    }


    private fun showTipDialog() {
        val dialog = DialogUtils.createTextDialog(this, null, ResourceUtils.getString(R.string.cz7), ResourceUtils.getString(R.string.profile_d22)) { _, _ ->
        }
        dialog?.show()
    }

    override fun createPresenter(): UserListPresenter {
        // The presenter gets the same lazily read type that drives the branching in initData and
        // onClick.
        return InviteThirdPartyPresenter(this, type)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on so that a login started by connectHelper.login can finish and
        // report through the TokenCallback methods.
        connectHelper.onActivityResult(requestCode, resultCode, data)
    }


    override fun onAvatarClick(userID: String) {
        ActivityJumpUtil.openProfileWithLog(this, userID, LogRecordBean(currentPageName, sourceName, 0))
    }

    override fun onChat(insideUserModel: InsideUserModel?) {
        // A null model is ignored; otherwise it is turned into a user model and a private chat
        // opens with the source tag "message".
        insideUserModel?.run {
            toUserModel().run {
                ChatServiceProxy.launchPrivateChatByUserModel(this@ThirdPartyFriendActivity, this, "message")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            imgBack -> finish()
            imgHelp -> showTipDialog()
            txtInvite -> {
                // Collects one id per checked invite row: Facebook and Line rows give their tip,
                // Instagram rows give their username. Null values and other types add nothing. For
                // example, two checked Facebook rows, one with a null tip, give a list of one id.
                // The list may be empty when followUsers is called.
                val inviteIds = mutableListOf<String>()
                adapter.data.forEach {
                    if (it is InviteThirdPartyFriendComponent.InviteFriendModel) {
                        if (it.invited) {
                            // A null type skips the row through return@forEach, not the whole
                            // click.
                            when (type ?: return@forEach) {
                                TYPE_ACCOUNT.TYPE_FACEBOOK -> it.tip?.let { tip ->
                                    inviteIds.add(tip)
                                }
                                TYPE_ACCOUNT.TYPE_LINE -> it.tip?.let { tip ->
                                    inviteIds.add(tip)
                                }
                                TYPE_ACCOUNT.TYPE_INSTAGRAM -> it.username?.let { username ->
                                    inviteIds.add(username)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
                presenter().followUsers(inviteIds)
            }
        }
    }

    override fun onContentChanged() {
        // This runs from setContentView in onCreate, so the views, adapter and listeners are ready
        // before initData can make the presenter call back into the view.
        super.onContentChanged()

        txtTitle.text = type?.appName
        imgHelp.setImageResource(R.drawable.ba3)
        //设置列表,
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.thirdPartyFriendsCallback = this
        imgBack.setOnClickListener(this)
        imgHelp.setOnClickListener(this)
        txtInvite.setOnClickListener(this)
        refreshLayout.setOnRefreshListener(this)
        connectHelper.setListener(this)
        showLoading()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (type == null) {
            finish()
            return
        }
        setContentView(R.layout.ff)
        initData()
        initEvent()
    }

    override fun onDataChange(data: List<Any>, isRefresh: Boolean) {
        // A refresh replaces all rows. A later page is appended after removing a trailing
        // LoadMoreModel row, e.g. [a, b, LoadMore] plus [c, d] gives [a, b, c, d].
        if (isRefresh) {
            adapter.commitData(data)
        } else {
            val newContent = mutableListOf<Any>()
            newContent.addAll(adapter.data)
            if (newContent.isNotEmpty() && newContent[newContent.size - 1] is LoadMoreComponent.LoadMoreModel) {
                newContent.removeAt(newContent.size - 1)
            }
            newContent.addAll(data)
            adapter.commitData(newContent)
        }
        contentContainer.showContent()
    }

    override fun onFollow(userID: String) {
        presenter().follow(userID)
    }

    override fun onFollowAll() {
        presenter().followAll()
    }

    override fun onFollowAllSuccess() {
        // After a follow-all, the whole list is reloaded so every row shows its new state.
        onRefresh()
    }

    override fun onGetTokenFail() {
        // A failed login or token fetch ends the screen, because the Facebook list cannot load
        // without it.
        CommonUtils.showToast(getString(R.string.czj))
        finish()
    }

    override fun <T : BaseConnectModel?> onGetTokenSuccess(t: T) {
        // The account is always bound as Facebook, since connectHelper.login is only called on the
        // Facebook path in initData.
        ThirdPartyManager.getInstance().bindAccount(TYPE_ACCOUNT.TYPE_FACEBOOK, t)
    }

    override fun onInviteChecked(isChecked: Boolean, model: InviteThirdPartyFriendComponent.InviteFriendModel) {
        model.invited = isChecked
        adapter.notifyModelChanged(model)
        // The selection is counted again over all rows after each toggle. The invite button shows
        // only while at least one row is checked, and its label carries the app name.
        val selectedNum = adapter.data.count { it is InviteThirdPartyFriendComponent.InviteFriendModel && it.invited }

        txtInvite.visibility = if (selectedNum > 0) View.VISIBLE else View.GONE
        txtInvite.text = getString(R.string.aly, type?.appName)
    }

    override fun onLoadFinish() {
        // Stops the pull-to-refresh spinner once the presenter reports that a load has ended,
        // whether it succeeded or not.
        refreshLayout.isRefreshing = false
    }

    override fun onLoadMore() {
        presenter().loadMore()
    }

    override fun onRefresh() {
        presenter().loadData()
    }

    override fun showLoadEmpty() {
        // The empty view shows only when no rows exist, so an empty later page leaves the loaded
        // rows on screen.
        if (adapter.data.isEmpty()) {
            contentContainer.setEmptyViewMsg(getString(R.string.czf, type?.appName))
            contentContainer.showEmpty()
        }
    }

    fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showNetError() {
        // Like showServerError, this shows a warning with retry only when the list is empty, so a
        // failed refresh keeps the old rows visible.
        if (adapter.data.isEmpty()) {
            contentContainer.setWarningConnectMessage(com.lorrenia.framework.utils.ResourceUtils.getString(R.string.bmw))
            contentContainer.showWarningWithRetry(com.lorrenia.framework.utils.ResourceUtils.getString(R.string.bmu))
        }
    }

    override fun showServerError() {
        if (adapter.data.isEmpty()) {
            contentContainer.setWarningConnectMessage(getString(R.string.ye))
            contentContainer.showWarningWithRetry(getString(R.string.profile_bmq))
        }
    }

    override fun onDestroy() {
        // The listener is cleared before super.onDestroy so the connector holds no callback to
        // this activity afterwards.
        connectHelper.setListener(null)
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

    }

    companion object {

        @JvmStatic
        fun start(context: Context, account: TYPE_ACCOUNT) {
            val intent = Intent(context, ThirdPartyFriendActivity::class.java)
            // The account is stored as a Parcelable under "type", the key and form that the lazy
            // type property reads back.
            intent.putExtra("type", account as Parcelable)
            context.startActivity(intent)
        }
    }
}
