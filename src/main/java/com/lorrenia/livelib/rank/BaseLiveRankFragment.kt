package com.lorrenia.livelib.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.component.LiveRankCommonComponent
import com.lorrenia.livelib.component.LiveRankFirstComponent
import com.lorrenia.livelib.room.dialog.LiveUserInfoDialogFragment
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2

/**
 * A live ranking list: the first place and the others as rows, more loaded at the end of the
 * list. A tap on a row opens the user's live card; the follow button follows the user.
 * Subclasses supply the presenter, the room-join source and the log prefix.
 */
abstract class BaseLiveRankFragment : BaseFragment(), LiveRankView, RankUserClickListener {

    private val rankPresenter: LiveRankBasePresenter<*> by lazy { createPresenter() }
    private val adapter = LegoAdapter()
    private var contentContainer: ContentContainer? = null
    private var recyclerView: RecyclerView? = null
    private var hasMore = false
    private var loadingMore = false

    abstract fun createPresenter(): LiveRankBasePresenter<*>

    /** Source reported when a row's room label opens the room. */
    abstract fun getJoinRoomSource(): String

    /** Prefix of the log object names of the rows. */
    open fun getLogObjPrefix(): String? = ""

    open fun presenter(): LiveRankBasePresenter<*> = rankPresenter

    /** The user as the live card shows it. */
    open fun getUserInfo(item: PartyRankingList.RankUserBean): UserInfo {
        return UserInfo.parseFromUserModel(item.userInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_rank_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentContainer = view.findViewById(R.id.live_rank_content)
        recyclerView = view.findViewById(R.id.x)
        val prefix = getLogObjPrefix() ?: ""
        adapter.register(LiveRankFirstComponent(prefix, getJoinRoomSource()).also { it.listener = this })
        adapter.register(LiveRankCommonComponent(prefix, getJoinRoomSource()).also { it.listener = this })
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && hasMore && !loadingMore && !rv.canScrollVertically(1)) {
                    loadingMore = true
                    presenter().loadMore()
                }
            }
        })
        contentContainer?.setWarningClickListener(View.OnClickListener { loadData() })
        @Suppress("UNCHECKED_CAST")
        (presenter() as BasePresenter<LiveRankView>).attachView(this)
        loadData()
    }

    private fun loadData() {
        contentContainer?.showLoading()
        presenter().loadData()
    }

    override fun onDestroyView() {
        presenter().detachView(false)
        recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun onDataChanged(data: List<Any>) {
        contentContainer?.showContent()
        adapter.commitData(ArrayList(data))
    }

    override fun handleErrorMsg(errorCode: Int, msg: String) {
        contentContainer?.showWarning(ResourceUtils.getString(R.string.live_rank_load_error))
    }

    override fun checkIfNeedStopScroll() {
        recyclerView?.stopScroll()
    }

    override fun onLoadFinish() {
        loadingMore = false
    }

    override fun onShowEmpty() {
        contentContainer?.showEmpty()
    }

    override fun handleNetError() {
        loadingMore = false
        contentContainer?.showWarning(ResourceUtils.getString(R.string.live_rank_network_error))
    }

    override fun onClick(data: PartyRankingList.RankUserBean) {
        val activity = activity ?: return
        if (!ActivityStateUtils.isAlive(activity)) {
            return
        }
        LiveUserInfoDialogFragment.newInstance(getUserInfo(data), SOURCE_RANK)
            .show(childFragmentManager, "live_rank_user")
    }

    override fun onClickFollowState(data: PartyRankingList.RankUserBean) {
        val uid = data.userInfo?.userID ?: return
        UserManager2.followUser("live_rank", uid.toString()).subscribe({}, {})
    }

    companion object {
        /** The live card opened from a ranking. */
        const val SOURCE_RANK = 2
    }
}
