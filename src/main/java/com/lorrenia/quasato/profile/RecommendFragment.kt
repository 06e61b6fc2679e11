/*
 * Shows a horizontal strip of recommended-friend cards and keeps it in step with follow and delete
 * actions. onViewCreated sets up the list, wires the callbacks and then requests the friend list.
 * The response is copied into mRecommendModel, which the follow-event handler, handleResponse and
 * onDelete all search by userId and change in place. The adapter gets a fresh copy of that list
 * through commitData whenever cards are added or removed. Follows started from this strip are
 * tagged "pymk_profile", so the follow-event stream skips them and handleResponse updates the card
 * instead.
 */
package com.lorrenia.quasato.profile

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.find
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.RecommendFriendModel
import com.lorrenia.framework.utils.DensityUtils

class RecommendFragment : BaseFragment(), RecommendAdapter.RecommendCallback {

    init{AppMethodBeat.i(44508);AppMethodBeat.o(44508);}
    /**
     * Set by setContainerTopPadding; handleModel and handleResponse call that method again with
     * this stored value.
     */
    private var hasRecommendPadding: Boolean? = false
    private var mCurrentId: String? = null

    private val mTvSeeAll by find<TextView>(R.id.e7j)
    private val mRvCardList by find<RecyclerView>(R.id.aw0)
    private val mAdapter by lazy { RecommendAdapter() }
    private val mContainer by find<View>(R.id.xn)

    private val mHttpClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }
    
    /**
     * Cards as last loaded, minus deleted ones; lookups use find, so only the first card with a
     * given userId is ever matched.
     */
    private val mRecommendModel by lazy { ArrayList<RecommendCardComponent.RecommendModel>() }

    companion object{init{AppMethodBeat.i(44461);AppMethodBeat.o(44461);}}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {AppMethodBeat.i(44479);
        val rootView = inflater.inflate(R.layout.a98, container, false);AppMethodBeat.o(44479);
        return rootView
    }

    /**
     * initData runs last, so the adapter callback and the follow-event subscription are in place
     * before the request is made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {AppMethodBeat.i(44484);
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
        initData();AppMethodBeat.o(44484);
    }

    override fun onDestroyView() {AppMethodBeat.i(44535);
        super.onDestroyView();AppMethodBeat.o(44535);
    }

    private fun initData() {AppMethodBeat.i(44485);
        // The result goes to mRecommendDataSubscriber; it is declared further down but, as a
        // property initializer, is already built when the fragment is constructed.
        mHttpClient
            .apiService
            .getFindFriendList("profile_pyml", 1)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(mRecommendDataSubscriber);AppMethodBeat.o(44485);
    }

    private fun initView() {AppMethodBeat.i(44488);
        mRvCardList.apply {
            layoutManager = LinearLayoutManager(this@RecommendFragment.context).apply { orientation = LinearLayoutManager.HORIZONTAL }
            val itemSpace = DensityUtils.dpToPx(6f)
            val itemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {AppMethodBeat.i(44457);
                    super.getItemOffsets(outRect, view, parent, state)
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // A child with no adapter position gets no offsets.
                    if (childAdapterPosition == RecyclerView.NO_POSITION) return AppMethodBeat.o(44457)
                    val itemCount = state.itemCount
                    // Edge items get a full itemSpace on their outer side and half on the inner
                    // side, so every gap comes to itemSpace. If itemSpace is 18 px, the first card
                    // gets 18 left and 9 right, middle cards get 9 and 9, and the last gets 9 left
                    // and 18 right. With a single card, position 0 matches the first branch before
                    // itemCount - 1, so its right offset is only 9.
                    when (childAdapterPosition) {
                        0 -> outRect.set(itemSpace, 0, itemSpace / 2, 0)
                        itemCount - 1 -> outRect.set(itemSpace / 2, 0, itemSpace, 0)
                        else -> outRect.set(itemSpace / 2, 0, itemSpace / 2, 0)
                    };AppMethodBeat.o(44457);
                }
            }
            addItemDecoration(itemDecoration)
            adapter = mAdapter
            addOnScrollListener(TraceScrollListener())
        }
        //track show
        val map = HashMap<String, Any?>()
        map["container_type"] = "recommended_friend_list"
        AppEventLogger.getInstance().trackShow("profile", "card", "profile", map);AppMethodBeat.o(44488);
    }

    private fun setListener() {AppMethodBeat.i(44490);
        mAdapter.recommendCallback = this
        mTvSeeAll.setOnClickListener {
            activity?.let { LinkRouter.openUrl(it, DeepLinkUtils.RouteUrls.getRecommendFriendsUrl()) }
        }
        // Handles follow changes made elsewhere. Events tagged "pymk_profile" come from onFollow
        // here and are left to handleResponse.
        addDispose(UserManager2.observeFollowEvent().subscribe {
            if ("pymk_profile" != it.tag) {
                // The list given to commitData is a shallow copy, so it holds these same model
                // objects; setting followed here changes the adapter's item, and
                // notifyDataSetChanged rebinds every card.
                mRecommendModel.find { item -> item.userId == it.userID }?.let { model ->
                    model.followed = it.isFollow
                    mAdapter.notifyDataSetChanged()
                }
            }
        });AppMethodBeat.o(44490);
    }

    /**
     * The flag is stored even when the fragment is not added, so later calls can pass it back in.
     */
    fun setContainerTopPadding(hasRecommendPadding: Boolean?) {AppMethodBeat.i(44496);
        this.hasRecommendPadding = hasRecommendPadding
        if (!isAdded) return AppMethodBeat.o(44496)
        AppMethodBeat.o(44496);
    }

    /**
     * A single subscriber instance, created with the fragment, receives the friend-list response.
     */
    private val mRecommendDataSubscriber = object : ApiSubscriber<RecommendFriendModel>() {
        override fun onData(data: RecommendFriendModel) {AppMethodBeat.i(44494);
            handleModel(data);AppMethodBeat.o(44494);
        }

        // Replaces all cards. When friends is null, an empty list is committed; the container
        // stays visible, because only onDelete hides it.
        fun handleModel(recommendFriendModel: RecommendFriendModel) {AppMethodBeat.i(44491);
            mRecommendModel.clear()
            recommendFriendModel.friends?.forEach {
                val model = RecommendCardComponent.RecommendModel()
                model.userId = it.id
                model.avatarUrl = it.avatar
                model.name = it.name
                model.verifiedInfo = it.verifiedInfoModel
                model.reason = it.reason
                model.followed = it.isFollow
                model.source = it.rInfo
                // mRecommendModel is cleared before this loop, and duplicate user ids are not
                // filtered out.
                mRecommendModel.add(model)
            }
            // The adapter receives its own list, so later removals from mRecommendModel reach it
            // only through another commitData.
            val list = ArrayList<RecommendCardComponent.RecommendModel>()
            list.addAll(mRecommendModel)
            mAdapter.commitData(list)
            setContainerTopPadding(hasRecommendPadding);AppMethodBeat.o(44491);
        }

        // On either error the current cards stay as they are and only a toast is shown.
        override fun onServerError(errorCode: Int, message: String?) {AppMethodBeat.i(44501);
            ToastUtils.showShort(ResourceUtils.getString(R.string.czj));AppMethodBeat.o(44501);
        }

        override fun onNetworkError(e: Throwable) {AppMethodBeat.i(44505);
            ToastUtils.showShort(ResourceUtils.getString(R.string.bg2));AppMethodBeat.o(44505);
        }

        // Called after success or error; the visibility check is posted 100 ms later on the list's
        // message queue.
        override fun onFinished() {AppMethodBeat.i(44499);
            mRvCardList.postDelayed({
                mRvCardList.checkComponentVisiblePosition() }, 100);AppMethodBeat.o(44499);
        }
    }

    override fun onAvatarClick(userId: String?) {AppMethodBeat.i(44500);
        // A null id is ignored; AppMethodBeat.o is still called before returning, as in the other
        // early returns.
        if (userId == null) return AppMethodBeat.o(44500)
        ActivityJumpUtil.openProfileWithLog(
            activity,
            userId,
            LogRecordBean(StateManager.getInstance().currentPageName, StateManager.getInstance().currentSourceName, 0)
        );AppMethodBeat.o(44500);
    }

    override fun onFollow(userId: String?) {AppMethodBeat.i(44504);
        if (userId == null) return AppMethodBeat.o(44504)
        // handleResponse looks the card up by the id captured here. mCurrentId holds the id from
        // the most recent follow request.
        mCurrentId = userId
        // The "pymk_profile" tag is the one the follow-event filter in setListener skips, so this
        // follow is applied once, in handleResponse.
        UserManager2
            .followUser("pymk_profile", userId)
            .subscribe(object : ApiSubscriber<FollowResponseBean>() {
                override fun onData(data: FollowResponseBean) {AppMethodBeat.i(44472);
                    handleResponse(data);AppMethodBeat.o(44472);
                }

                fun handleResponse(it: FollowResponseBean) {AppMethodBeat.i(44468);
                    // If the card was deleted before the response arrived, find returns null and
                    // nothing changes.
                    mRecommendModel.find { item -> item.userId == userId }?.let { model ->
                        model.followed = true
                        // Scrolls toward the card after the one just followed: following the card
                        // at index 2 scrolls to position 3.
                        mRvCardList.smoothScrollToPosition(
                            mRecommendModel.indexOf(model).plus(1)
                        )
                        //update follow button
                        mAdapter.notifyModelChanged(model)

                        setContainerTopPadding(hasRecommendPadding)
                    };AppMethodBeat.o(44468);
                }

                override fun onServerError(errorCode: Int, message: String?) {AppMethodBeat.i(44477);
                    // The server's message is shown when present, otherwise a generic string.
                    ToastUtils.showShort(
                        if (message == null) ResourceUtils.getString(R.string.czj)
                        else message
                    );AppMethodBeat.o(44477);
                }

                override fun onNetworkError(e: Throwable) {AppMethodBeat.i(44481);
                    ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4));AppMethodBeat.o(44481);
                }

                override fun onFinished() {

                }
            });AppMethodBeat.o(44504);
    }

    override fun onDelete(userId: String?) {AppMethodBeat.i(44493);
        if (userId == null) return AppMethodBeat.o(44493)
        // Only the first card with this id is removed, then a fresh copy is committed to the
        // adapter.
        mRecommendModel.find { it.userId == userId }?.let {
            mRecommendModel.remove(it)
            val list = ArrayList<RecommendCardComponent.RecommendModel>()
            list.addAll(mRecommendModel)
            mAdapter.commitData(list)
        }
        // Checked even when no card matched, so a call on an already empty list still hides the
        // container.
        if (mRecommendModel.isEmpty()) {
            mContainer.visibility = View.GONE
        };AppMethodBeat.o(44493);
    }
}
