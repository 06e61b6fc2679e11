/*
 * Shows a group's members in a paged, pull-to-refresh list where the user can open profiles and
 * follow members. The activity reads the group id from its launch intent, hands the intent to a
 * GroupMembersPresenterImpl and asks it to load members. The presenter reports back through the
 * MemberListView callbacks, which set the isLoading and isNextPage flags that gate the
 * scroll-triggered request for the next page. Follow state reaches the rows in two ways: from the
 * result of a follow request made here, and from FollowEvents arriving on the event bus.
 */
package com.lorrenia.chatlib.group.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.android.schedulers.AndroidSchedulers

open class GroupMembersActivity : MVPActivity<MemberListBasePresenter, MemberListView>(), MemberListView {

    /**
     * Views are resolved lazily on first access, so they can only be touched after setContentView
     * in onCreate.
     */
    private val groupMemberToolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.group_member_toolbar) }
    private val groupMemberList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.group_member_list) }
    private val groupMemberRefresh: SwipeRefreshLayout by lazy { findViewById<SwipeRefreshLayout>(R.id.group_member_refresh) }
    private val groupMemberContainer: ContentContainer by lazy { findViewById<ContentContainer>(R.id.group_member_container) }
    /**
     * True from loadStart until loadComplete; together with isNextPage it stops the scroll
     * listener from requesting a page while one is in flight.
     */
    private var isLoading: Boolean = false
    /**
     * Holds the flag from the latest showMembers and stays false until the first page arrives, so
     * scrolling cannot request more before then.
     */
    private var isNextPage: Boolean = false
    /**
     * Null when the launch intent lacks the extra; handleIntent calls finish in that case.
     */
    private val groupId: String? by lazy { intent.getStringExtra(CHAT_GROUP_ID) }
    /**
     * The load-more and no-more footer models are each created once and reused as the last row on
     * every showMembers commit.
     */
    private val loadMoreMode: LoadMoreComponent.LoadMoreModel = LoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.load_more))

    private val loadNoMoreMode: NoMoreDataComponent.NoMoreDataModel = NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.no_more))

    /**
     * The adapter is built lazily through the overridable createAdapter, on first use in initView.
     */
    private val mAdapter: LegoAdapter by lazy { createAdapter() }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun createPresenter(): MemberListBasePresenter {
        return GroupMembersPresenterImpl()
    }

    /**
     * Subclasses may supply their own adapter. This one opens a profile on row click, sends follow
     * taps to followUser and asks the presenter for more rows from the load-more footer.
     */
    open fun createAdapter(): LegoAdapter {
        return ChatGroupMembersAdapter().apply {
            onFollowListener = object : UserIntroWithFollowComponent.UserActionListener {
                override fun onItemClick(userId: String) {
                    ChatMessageUtils.openUserProfile(this@GroupMembersActivity, userId)
                }

                override fun onFollow(userId: String) {
                    followUser(userId)
                }
            }

            // This footer path goes straight to the presenter, without the isLoading and
            // isNextPage gate that the scroll listener applies.
            onLoadListener = object : LoadMoreComponent.OnLoadMoreListener {
                override fun onLoadMore() {
                    (presenter() as MemberListBasePresenter).loadMoreMembers()
                }
            }
        }
    }

    /**
     * Tags the follow request with this activity's hashCode as a string. Only server errors give
     * feedback: the server message, or a fallback text when it is null. Network errors and
     * completion do nothing.
     */
    private fun followUser(userId: String) {
        UserManager2
                .followUser("${this.hashCode()}", userId)
                .subscribe(object : ApiSubscriber<FollowResponseBean>() {
                    override fun onServerError(code: Int, message: String?) {
                        ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.follow_failed))
                    }

                    override fun onNetworkError(tr: Throwable) {
                    }

                    override fun onFinished() {
                    }

                    // On success, every row with the same userId is marked followPending and
                    // refreshed one by one.
                    override fun onData(t: FollowResponseBean) {
                        ToastUtils.showShort(ResourceUtils.getString(com.lorrenia.quasato.user.R.string.com_user_follow_success))
                        // Adapter data also holds footer models, so rows are narrowed to
                        // UserIntroModel before matching.
                        val filterIsInstance: List<UserIntroWithFollowComponent.UserIntroModel> = mAdapter.data.filterIsInstance<UserIntroWithFollowComponent.UserIntroModel>()
                        filterIsInstance.filter {
                            TextUtils.equals(userId, it.userId)
                        }.forEach {
                            it.followPending = true
                            mAdapter.notifyModelChanged(it)
                        }
                    }

                })
    }

    /**
     * The layout must be set before initView, because the lazy views need it. initView runs before
     * handleIntent, which sets the toolbar title and starts the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_members)
        initView()
        initDisposable()
        handleIntent(intent)
    }

    /**
     * Kept for the activity's life through addDispose. Each FollowEvent sets followPending to
     * e.isFollow on the matching rows, so an unfollow event clears the flag. The whole list is
     * then redrawn on the main thread.
     */
    private fun initDisposable() {
        addDispose(
                RxEventBus.getInstance().observe(FollowEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { e ->
                            val all = mAdapter.data
                            val list = all.filterIsInstance<UserIntroWithFollowComponent.UserIntroModel>().filter {
                                TextUtils.equals(e.userID, it.userId)
                            }
                            list.forEach { it.followPending = e.isFollow }
                            mAdapter.notifyDataSetChanged()
                        }
        )
    }

    private fun initView() {
        groupMemberToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        groupMemberList.itemAnimator = NoAlphaDefaultItemAnimator()
        groupMemberList.layoutManager = LinearLayoutManager(this)
        groupMemberList.adapter = mAdapter

        // Pull-to-refresh reloads the member list from the first page for the same groupId.
        groupMemberRefresh.setOnRefreshListener {
            (presenter() as MemberListBasePresenter).loadMembers(groupId)

        }

        groupMemberList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 items, a last visible position of 17 gives 20 <= 20, so the
                // next page is requested; a position of 16 gives 20 <= 19, so it is not.
                val layout = groupMemberList.layoutManager as LinearLayoutManager
                val itemCount = layout.itemCount
                val position = layout.findLastVisibleItemPosition()
                // Preload the next page when within three items of the end
                if (!isLoading && isNextPage) {
                    if (itemCount <= position + 3) {
                        (presenter() as MemberListBasePresenter).loadMoreMembers()
                    }
                }
            }

        })

        groupMemberContainer?.apply {
            setEmptyViewMsg(ResourceUtils.getString(R.string.group_members_empty))
            setWarningButtonText(ResourceUtils.getString(R.string.retry))
            setWarningMessage(ResourceUtils.getString(R.string.group_members_load_error))
            // The warning state's retry button reloads from the first page.
            setWarningClickListener {
                (presenter() as MemberListBasePresenter).loadMembers(groupId)
            }
        }
    }

    /**
     * Open so subclasses can change the launch handling. The presenter receives the full intent
     * before the first load starts.
     */
    protected open fun handleIntent(intent: Intent) {
        (presenter() as MemberListBasePresenter).setIntent(intent)
        // When no cached group exists, the toolbar keeps whatever title the layout gives it.
        val info = ChatInfoCache.getInstance().getCachedGroup(groupId)
        info?.apply {
            // The smaller of memberCount and maxMemberCount comes first: 30 and 100 give "( 30/100
            // )", and 120 and 100 give "( 100/120 )".
            groupMemberToolbar.title = StringBuffer(ResourceUtils.getString(R.string.group_members_title))
                    .append("( ")
                    .append(memberCount.coerceAtMost(maxMemberCount))
                    .append("/")
                    .append(memberCount.coerceAtLeast(maxMemberCount))
                    .append(" )").toString()
        }
        if (groupId == null) finish()
        (presenter() as MemberListBasePresenter).loadMembers(groupId)
    }

    /**
     * Only first-page loads drive the refresh spinner; later pages only clear isLoading.
     */
    override fun loadComplete(isFirstPage: Boolean) {
        if (isFirstPage) groupMemberRefresh.isRefreshing = false
        isLoading = false
    }

    /**
     * A failed first page replaces the list with the warning state and its retry button. A failed
     * later page keeps the current rows and shows a toast.
     */
    override fun loadError(models: List<UserIntroWithFollowComponent.UserIntroModel>, msg: String, isFirstPage: Boolean) {
        if (isFirstPage) {
            groupMemberContainer.setWarningMessage(msg)
            groupMemberContainer.showWarningState()
        } else {
            ToastUtils.showShort(msg)
        }
    }

    override fun loadStart(isFirstPage: Boolean) {
        if (isFirstPage) groupMemberRefresh.isRefreshing = true
        isLoading = true
    }

    override fun showContent() {
        groupMemberContainer.showContent()
    }

    override fun showEmpty() {
        groupMemberContainer.showEmpty()
    }

    /**
     * Builds a fresh list of the given models plus one footer. For example, 20 models with
     * isNextPage true commit 21 items, the last being the load-more footer.
     */
    override fun showMembers(models: List<UserIntroWithFollowComponent.UserIntroModel>, isNextPage: Boolean) {
        this.isNextPage = isNextPage
        val temp = mutableListOf<Any>()
        temp.addAll(models)
        temp.add(if (isNextPage) loadMoreMode else loadNoMoreMode)
        mAdapter.commitData(temp)
    }

    companion object {
        /**
         * Intent extra keys. launch writes IS_FAMILY, but this class never reads it.
         */
        const val CHAT_GROUP_ID = "CHAT_GROUP_ID"
        const val IS_FAMILY = "is_family"

        @JvmStatic
        fun launch(context: Context, groupDetail: GroupDetailBean) {
            val intent = Intent(context, GroupMembersActivity::class.java)
            intent.putExtra(CHAT_GROUP_ID, groupDetail.groupId)
            intent.putExtra(IS_FAMILY, groupDetail.isFamilyGroup)
            if (context !is Activity) {
                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }
}
