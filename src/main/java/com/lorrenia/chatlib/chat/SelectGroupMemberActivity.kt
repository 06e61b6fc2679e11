/*
 * Shows a group's members in a paged, searchable list and returns the one the user taps to the
 * launching activity. The launcher calls launchForResult with request extras; onCreate builds the
 * views, then passes the intent to the presenter and asks for the first page. The presenter
 * reports back through the MemberListView callbacks, which toggle the refresh spinner, error and
 * empty states and the shared isLoading flag. Paging works through isNextPage: it is set by
 * showMembers, cleared by showSearchMembers, and read by the scroll listener. Tapping a member
 * sets RESULT_OK with id, name and avatar extras and closes the screen.
 */
package com.lorrenia.chatlib.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.GroupMemberComponent
import com.lorrenia.chatlib.chat.presenter.GroupMemberPresenter
import com.lorrenia.chatlib.chat.presenter.MemberListPresenter
import com.lorrenia.chatlib.chat.presenter.MemberListView
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.container.component.LoadingMoreComponent
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import java.util.ArrayList

class SelectGroupMemberActivity : MVPActivity<MemberListPresenter, MemberListView>(), MemberListView {

    companion object {

        /**
         * Intent extra keys for the request; the result extras use the INTENT_KEY_ constants
         * below.
         */
        const val INTENT_IS_ADD_ALL = "isAddAll"
        const val CHAT_GROUP_ID = "CHAT_GROUP_ID"
        const val IS_FAMILY = "is_family"
        const val INTENT_IS_OWNER = "owner"

        @JvmStatic
        fun launchForResult(context: Activity, groupDetail: GroupDetailBean, isAddAll: Boolean, requestCode: Int) {
            AppMethodBeat.i(139341)
            val startIntent = Intent(context, SelectGroupMemberActivity::class.java)
            startIntent.putExtra(INTENT_IS_ADD_ALL, isAddAll)
            startIntent.putExtra(CHAT_GROUP_ID, groupDetail.groupId)
            startIntent.putExtra(IS_FAMILY, groupDetail.isFamilyGroup)
            startIntent.putExtra(INTENT_IS_OWNER, groupDetail.ownerUserId == UserManager2.getCurrentUserId())
            context.startActivityForResult(startIntent, requestCode)
            AppMethodBeat.o(139341)
        }

        /**
         * Keys under which onMemberClick places the chosen member in the result intent.
         */
        const val INTENT_KEY_ID = "id"
        const val INTENT_KEY_NAME = "name"
        const val INTENT_KEY_AVATAR = "avatar"
    }


    private val groupId: String by lazy {
        AppMethodBeat.i(139361)
        // A missing extra falls back to an empty string, so groupId itself is never null.
        var it = intent.getStringExtra(CHAT_GROUP_ID) ?: ""
        AppMethodBeat.o(139361)
        it
    }

    /**
     * Set by loadStart and loadSearchStart and cleared by loadComplete and loadSearchComplete; the
     * scroll listener checks it so a page is not requested twice while one is in flight.
     */
    private var isLoading: Boolean = false
    /**
     * True only after showMembers reports another page exists; showSearchMembers clears it, so
     * search results never trigger paging.
     */
    private var isNextPage: Boolean = false

    private val groupMemberBack: View by lazy {
        AppMethodBeat.i(139379)
        var it = findViewById<View>(R.id.k1)
        AppMethodBeat.o(139379)
        it
    }

    private val groupMemberContainer: ContentContainer by lazy {
        AppMethodBeat.i(139386)
        var it = findViewById<ContentContainer>(R.id.l1)
        AppMethodBeat.o(139386)
        it
    }

    private val groupMemberList: RecyclerView by lazy {
        AppMethodBeat.i(139394)
        var it = findViewById<RecyclerView>(R.id.m1)
        AppMethodBeat.o(139394)
        it
    }


    private val groupMemberRefresh: SwipeRefreshLayout by lazy {
        AppMethodBeat.i(139403)
        var it = findViewById<SwipeRefreshLayout>(R.id.n1)
        AppMethodBeat.o(139403)
        it
    }

    private val groupMemberSearchEt: EditText by lazy {
        AppMethodBeat.i(139408)
        var it = findViewById<EditText>(R.id.o1)
        AppMethodBeat.o(139408)
        it
    }

    /**
     * The same two footer models are reused on every commit; showMembers appends exactly one of
     * them after the member rows.
     */
    private val loadMoreMode = LoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.p3))

    private val loadNoMoreMode = NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.s3))

    /**
     * Lazy, so the adapter is first built when initView attaches it to the RecyclerView.
     */
    private val mAdapter by lazy {
        AppMethodBeat.i(139427)
        var it = createAdapter()
        AppMethodBeat.o(139427)
        it
    }


    /**
     * Registers one component per row type: member rows, the tappable load-more footer, a loading
     * footer and the no-more-data footer.
     */
    private fun createAdapter(): LegoAdapter {
        AppMethodBeat.i(139475)
        var it = LegoAdapter().apply {
            register(GroupMemberComponent().apply {
                listener = object : GroupMemberComponent.MemberClickListener {
                    override fun onMemberClick(id: String?, name: String?, avatar: String?) {
                        AppMethodBeat.i(139351)
                        // The launcher receives the tapped member through this result and can read
                        // it with the INTENT_KEY_ constants.
                        setResult(Activity.RESULT_OK, Intent().putExtra(INTENT_KEY_ID, id).putExtra(INTENT_KEY_NAME, name).putExtra(INTENT_KEY_AVATAR, avatar))
                        finish()
                        AppMethodBeat.o(139351)
                    }
                }
            })
            register(LoadMoreComponent(object : LoadMoreComponent.OnLoadMoreListener {
                override fun onLoadMore() {
                    AppMethodBeat.i(139366)
                    // Tapping the load-more footer pages the same way the scroll listener does,
                    // but it does not check isLoading.
                    presenter().loadMoreMembers()
                    AppMethodBeat.o(139366)
                }

            }))
            register(LoadingMoreComponent())
            register(NoMoreDataComponent())
        }
        AppMethodBeat.o(139475)
        return it
    }

    private fun handleIntent(intent: Intent) {
        AppMethodBeat.i(139483)
        // The presenter gets the intent before the first search, so the values it reads from the
        // extras are set when searchMembers runs.
        presenter().setIntent(intent)
        if (groupId == null) {
            finish()
        }
        presenter().searchMembers(groupId)
        AppMethodBeat.o(139483)
    }

    private fun initView() {
        AppMethodBeat.i(139481)

        groupMemberBack.setOnClickListener {
            AppMethodBeat.i(139415)
            finish()
            AppMethodBeat.o(139415)
        }
        groupMemberList.apply {
            itemAnimator = NoAlphaDefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@SelectGroupMemberActivity)
            adapter = mAdapter
        }
        // Pull-to-refresh reloads whatever the list currently shows: the full member list when the
        // search box is empty, otherwise the keyword results.
        groupMemberRefresh.setOnRefreshListener {
            AppMethodBeat.i(139417)
            val keyword = groupMemberSearchEt.text.toString()
            if (keyword.isEmpty()) {
                presenter().searchMembers(groupId)
            } else {
                presenter().loadMembersByKeyword(keyword)
            }
            AppMethodBeat.o(139417)
        }
        groupMemberList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(139421)
                super.onScrolled(recyclerView, dx, dy)
                // The cast depends on the LinearLayoutManager set a few lines above.
                val linearManager = groupMemberList?.layoutManager as LinearLayoutManager
                val totalItemCount = linearManager.itemCount
                val lastVisibleItem = linearManager.findLastVisibleItemPosition()
                // Prefetches once the last visible row is within three rows of the end. For
                // example, with 20 items and row 17 visible, 20 <= 17 + 3 is true and the next
                // page loads.
                if (!isLoading && isNextPage && totalItemCount <= lastVisibleItem + 3) {
                    presenter().loadMoreMembers()
                }
                AppMethodBeat.o(139421)
            }
        })

        // These defaults stay in place until loadError, loadSearchError or showEmpty replace them
        // with the presenter's message.
        groupMemberContainer?.setEmptyViewMsg(ResourceUtils.getString(R.string.c3))
        groupMemberContainer?.setWarningButtonText(ResourceUtils.getString(R.string.chat_X1))
        groupMemberContainer?.setWarningMessage(ResourceUtils.getString(R.string.f3))
        // Retrying from the warning state follows the same rule as refresh, so a failed keyword
        // search is retried as a keyword search.
        groupMemberContainer?.setWarningClickListener {
            AppMethodBeat.i(139423)
            val keyword = groupMemberSearchEt.text.toString()
            if (keyword.isEmpty()) {
                presenter().searchMembers(groupId)
            } else {
                presenter().loadMembersByKeyword(keyword)
            }
            AppMethodBeat.o(139423)
        }


        groupMemberSearchEt.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(139422)
                // Clearing the box restores the full list. Non-empty text does not search on its
                // own; the Enter key does.
                if (s.toString().isEmpty()) {
                    presenter().searchMembers(groupId)
                }
                AppMethodBeat.o(139422)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        groupMemberSearchEt.setOnKeyListener { v, keyCode, event ->
            AppMethodBeat.i(139426)
            var ret = false
            // Only the ACTION_UP of Enter runs the search and returns true. The matching
            // ACTION_DOWN returns false, so each press searches once.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    KeyboardUtils.helper.hideKeyboard(groupMemberSearchEt)
                    presenter().loadMembersByKeyword(groupMemberSearchEt.text.toString())
                    ret = true
                }
            }
            AppMethodBeat.o(139426)
            ret
        }
        AppMethodBeat.o(139481)
    }

    override fun createPresenter(): MemberListPresenter {
        AppMethodBeat.i(139470)
        var it = GroupMemberPresenter()
        AppMethodBeat.o(139470)
        return it
    }

    /**
     * Only a first-page load started the refresh spinner in loadStart, so only that case stops it
     * here.
     */
    override fun loadComplete(isFirstPage: Boolean) {
        AppMethodBeat.i(139502)
        if (isFirstPage) {
            groupMemberRefresh.isRefreshing = false
        }
        isLoading = false
        AppMethodBeat.o(139502)

    }

    /**
     * A first-page failure has no list to keep, so it switches to the warning state with retry. A
     * failure on a later page keeps the loaded rows and only shows a toast.
     */
    override fun loadError(msg: String, isFirstPage: Boolean) {
        AppMethodBeat.i(139497)
        if (isFirstPage) {
            groupMemberContainer.setWarningMessage(msg)
            groupMemberContainer.showWarningState()
        } else {
            ToastUtils.showShort(msg)
        }
        AppMethodBeat.o(139497)

    }

    /**
     * Always stops the spinner, because a keyword search can be started from pull-to-refresh.
     */
    override fun loadSearchComplete() {
        AppMethodBeat.i(139510)
        groupMemberRefresh.isRefreshing = false
        isLoading = false
        AppMethodBeat.o(139510)

    }

    /**
     * A failed search always replaces the list with the warning state, whether or not rows were
     * showing.
     */
    override fun loadSearchError(msg: String) {
        AppMethodBeat.i(139513)
        groupMemberContainer.setWarningMessage(msg)
        groupMemberContainer.showWarningState()
        AppMethodBeat.o(139513)

    }

    /**
     * Unlike loadStart, this does not turn the spinner on; a search started by Enter shows no
     * spinner.
     */
    override fun loadSearchStart() {
        isLoading = true
    }

    override fun loadStart(isFirstPage: Boolean) {
        AppMethodBeat.i(139490)
        if (isFirstPage) {
            groupMemberRefresh.isRefreshing = true
        }
        isLoading = true
        AppMethodBeat.o(139490)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(139479)
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the lazy view fields call findViewById
        // the first time they are used.
        setContentView(R.layout.chat_g)
        initView()
        // Runs after initView so the adapter and listeners are in place before the presenter
        // delivers any results.
        handleIntent(intent)
        AppMethodBeat.o(139479)

    }

    override fun showContent() {
        AppMethodBeat.i(139487)
        groupMemberContainer.showContent()
        AppMethodBeat.o(139487)

    }

    override fun showEmpty(msg: String) {
        AppMethodBeat.i(139485)
        groupMemberContainer.setEmptyViewMsg(msg)
        groupMemberContainer.showEmpty()
        AppMethodBeat.o(139485)

    }

    /**
     * Each call replaces the adapter contents with the given models plus one footer. With three
     * models and hasNext true, the list has four rows, and the last is the load-more footer.
     */
    override fun showMembers(models: List<UserIntroWithFollowComponent.UserIntroModel>, hasNext: Boolean) {
        AppMethodBeat.i(139494)
        isNextPage = hasNext
        val data = ArrayList<Any>()
        data.addAll(models)
        data.add(if (hasNext) loadMoreMode else loadNoMoreMode)
        mAdapter.commitData(data)
        AppMethodBeat.o(139494)

    }

    override fun showSearchMembers(models: List<UserIntroWithFollowComponent.UserIntroModel>) {
        AppMethodBeat.i(139508)
        isNextPage = false
        // Search results are committed without a footer row.
        mAdapter.commitData(models)
        AppMethodBeat.o(139508)

    }

}
