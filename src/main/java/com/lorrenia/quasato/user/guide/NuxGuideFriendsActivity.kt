/*
 * Shows a new-user guide screen that lists recommended families and friends, lets the user tick
 * them, then joins the chosen families and follows the ticked friends before closing. On create,
 * the presenter loads recommendations, and the load subscriber builds one header family row
 * followed by friend rows for the adapter. mCheckList holds the ticked friends and is kept in step
 * by the adapter callback. Pressing next starts up to two requests, and each path sets its own
 * finish flag. checkHandled closes the page once both flags are set, while back presses are
 * ignored and swipe-back is turned off.
 */
package com.lorrenia.quasato.user.guide

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.ext.isListEmpty
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.component.NextGuideFamilyComponent
import com.lorrenia.quasato.user.component.UserIntroWithCheckComponent
import com.lorrenia.quasato.user.model.PatchJoinFamilyRequest
import com.lorrenia.quasato.user.model.RecommendFriendModel
import com.lorrenia.quasato.user.network.ApiServiceHolder

/**
 * Serves as its own RecommendFriendsView; createPresenter supplies the presenter whose load and
 * follow streams the subscribers below consume.
 */
class NuxGuideFriendsActivity : MVPActivity<RecommendFriendsPresenter, RecommendFriendsView>(), RecommendFriendsView {
    private val mRvFriends: RecyclerView by bindView(R.id.J1)
    private val mTvNext: TextView by bindView(R.id.i)
    private val mIvFindFriendContacts: ImageView by bindView(R.id.B0)
    private val mIvFindFriendFacebook: ImageView by bindView(R.id.C0)
    private val mToolbar: Toolbar by bindView(R.id.a2)
    private val mAdapter by lazy { NuxGuideFriendsAdapter() }
    private val mProgress by lazy { OptionDialogController(this) }
    /**
     * Friend rows from the last load, in server order, without entries lacking a user id; the same
     * objects are added to the adapter's list.
     */
    private val mFriendsList by lazy { ArrayList<UserIntroWithCheckComponent.UserIntroModel>() }
    /**
     * Set once the follow path is done, either in mMultiFollowSubscriber.onFinished or directly
     * when no friend is ticked.
     */
    private var isFollowFinish = false
    /**
     * Set once the join-family path is done, either in mJoinFamilySubscriber.onFinished or
     * directly when no family is selected.
     */
    private var isJoinFamilyFinish = false
    /**
     * Header row holding the recommended families; the next handler reads each family's selected
     * flag from its items.
     */
    private var mHeaderModel: NextGuideFamilyComponent.FamilyModel? = null
    /**
     * Friends currently ticked, whose user ids are sent to followUsers and whose size is reported
     * as choose_count.
     */
    private var mCheckList = ArrayList<UserIntroWithCheckComponent.UserIntroModel>()

    /**
     * Handles the join-family PATCH; errors only show a toast, and onFinished sets the flag that
     * checkHandled waits for.
     */
    private val mJoinFamilySubscriber: ApiSubscriber<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(77543)
            ToastUtils.showToast(message ?: getString(R.string.T))
            AppMethodBeat.o(77543)
        }

        override fun onFinished() {
            AppMethodBeat.i(77537)
            isJoinFamilyFinish = true
            checkHandled()
            AppMethodBeat.o(77537)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(77548)
            ToastUtils.showToast(getString(R.string.B))
            AppMethodBeat.o(77548)
        }

        // The empty response has nothing to read, so success needs no handling here.
        override fun onData(model: EmptyResponse?) {
        }
    }

    private val mMultiFollowSubscriber: ApiSubscriber<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(77574)
            ToastUtils.showToast(message ?: getString(R.string.P))
            // Failure is reported with the code in the result text, e.g. code 500 gives "failed:
            // 500".
            AppEventLogger.getInstance().reportEvent(
                getCurrentPageName(), "request", "pymk", getSourceName(),
                CollectionUtils.buildMap<Any>("result", String.format("failed: %s", code.toString()))
            )
            AppMethodBeat.o(77574)
        }

        override fun onFinished() {
            AppMethodBeat.i(77564)
            isFollowFinish = true
            checkHandled()
            AppMethodBeat.o(77564)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(77578)
            ToastUtils.showToast(getString(R.string.B))
            AppMethodBeat.o(77578)
        }

        override fun onData(model: EmptyResponse?) {
            AppMethodBeat.i(77557)
            // Counts taken when the follow succeeds, e.g. 8 friend rows with 5 ticked report total
            // 8 and choose_count 5.
            val total = mFriendsList.size
            val chooseCount = mCheckList.size
            AppEventLogger.getInstance().reportEvent(
                getCurrentPageName(), "request", "pymk", getSourceName(),
                CollectionUtils.buildMap<Any>("result", "success", "total", total, "choose_count", chooseCount)
            )
            AppMethodBeat.o(77557)
        }
    }

    /**
     * Handles the recommendation load; server and network errors show a toast and finish the page,
     * since it then has no rows to show.
     */
    private val mLoadRecommendSubscriber: ApiSubscriber<RecommendFriendModel> = object : ApiSubscriber<RecommendFriendModel>() {
        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(77572)
            ToastUtils.showToast(message ?: getString(R.string.T))
            this@NuxGuideFriendsActivity.finish()
            AppMethodBeat.o(77572)
        }

        override fun onFinished() {
            AppMethodBeat.i(77568)
            mProgress.dismissDialog()
            // The visible-position check runs 100 ms later on the RecyclerView's message queue
            // instead of inside this callback.
            mRvFriends.postDelayed({
                AppMethodBeat.i(77545)
                mRvFriends.checkComponentVisiblePosition()
                AppMethodBeat.o(77545)
            }, 100L)
            AppMethodBeat.o(77568)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(77577)
            ToastUtils.showToast(getString(R.string.B))
            this@NuxGuideFriendsActivity.finish()
            AppMethodBeat.o(77577)
        }

        override fun onData(model: RecommendFriendModel) {
            AppMethodBeat.i(77561)
            val list = ArrayList<Any>()
            // Every recommended family starts selected, so next joins all of them unless the user
            // deselects some.
            model.families?.forEach { it.selected = true }
            if (!isListEmpty(model.families)) {
                AppEventLogger.getInstance().trackShow(getCurrentPageName(), "recommend_family", getSourceName(), null)
            }
            // The second argument is read before any friend is added; after initData clears
            // mFriendsList it is false, and the checked flag is fixed again below.
            val headerModel = NextGuideFamilyComponent.FamilyModel(model.families, !mFriendsList.isEmpty())
            list.add(headerModel)
            mHeaderModel = headerModel
            if (!isListEmpty(model.friends)) {
                for (friend in model.friends!!) {
                    val userId = friend.id
                    val intro = UserIntroWithCheckComponent.UserIntroModel()
                    // A friend without a user id is skipped, and the rest of the list is still
                    // built.
                    if (userId == null) {
                        continue
                    }
                    intro.userId = userId
                    intro.avatarUrl = friend.avatar
                    intro.verifiedInfo = friend.verifiedInfoModel
                    intro.stageName = friend.name
                    intro.level = friend.userLevel
                    intro.reason = friend.reason
                    // With pre-check enabled each friend starts ticked and is queued for
                    // following; with it disabled rows start unticked and mCheckList stays empty
                    // until the user ticks.
                    if (!AppConfig.isPreCheckDisabled()) {
                        intro.checked = true
                        mCheckList.add(intro)
                    }
                    mFriendsList.add(intro)
                }
            }
            // With no friend rows the list holds only the header, which is then left unchecked.
            if (!mFriendsList.isEmpty()) {
                mHeaderModel?.checked = true
                list.addAll(mFriendsList)
            } else {
                mHeaderModel?.checked = false
            }
            // The header is always first, so friend rows start at adapter position 1.
            mAdapter.commitData(list)
            AppMethodBeat.o(77561)
        }
    }

    /** Closes the page once both the join-family and the follow requests are done. */
    private fun checkHandled() {
        AppMethodBeat.i(77646)
        // Both onFinished callbacks and both empty branches of the next handler call this;
        // whichever path completes second passes the check.
        if (isFollowFinish && isJoinFamilyFinish) {
            mProgress.dismissDialog()
            finish()
        }
        AppMethodBeat.o(77646)
    }

    override fun createPresenter(): RecommendFriendsPresenter {
        AppMethodBeat.i(77616)
        val presenter = RecommendFriendsPresenterImpl()
        AppMethodBeat.o(77616)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(77625)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_E)
        initView()
        setListener()
        initData()
        AppMethodBeat.o(77625)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(77627)
        super.onPostCreate(savedInstanceState)
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
        AppMethodBeat.o(77627)
    }

    /**
     * The empty body means the system back button does nothing on this page.
     */
    override fun onBackPressed() {
    }

    /**
     * When this is the last activity in its task, the main screen is opened first so closing the
     * guide still leaves the user in the app.
     */
    override fun finish() {
        AppMethodBeat.i(77655)
        if (isTaskRoot) {
            AppRouter.jumpToMain(this)
        }
        super.finish()
        AppMethodBeat.o(77655)
    }

    /**
     * Both lists are cleared before loading so the rows are rebuilt from scratch; the dialog shown
     * here is dismissed in the load subscriber's onFinished.
     */
    private fun initData() {
        AppMethodBeat.i(77651)
        mCheckList.clear()
        mFriendsList.clear()
        mProgress.showDialog()
        presenter().loadRecommendFriends().subscribe(mLoadRecommendSubscriber)
        addDispose(mLoadRecommendSubscriber.disposable)
        AppMethodBeat.o(77651)
    }

    private fun initView() {
        AppMethodBeat.i(77637)
        // Removing the navigation icon takes away the toolbar's up button, matching the disabled
        // back press.
        mToolbar.navigationIcon = null
        mRvFriends.layoutManager = LinearLayoutManager(this)
        mRvFriends.adapter = mAdapter
        mRvFriends.addOnScrollListener(TraceScrollListener())
        mIvFindFriendContacts.setOnClickListener {
            AppMethodBeat.i(77510)
            // Offline taps only show a toast and stay on this page; online taps open the contacts
            // friend page.
            if (!NetworkUtils2.isNetworkConnected(this)) {
                ToastUtils.showToast(getString(R.string.B))
                AppMethodBeat.o(77510)
                return@setOnClickListener
            }
            AppRouter.jumpToContactsFriendPage(this)
            AppMethodBeat.o(77510)
        }
        mIvFindFriendFacebook.setOnClickListener {
            AppMethodBeat.i(77520)
            // Same offline check as the contacts button, here guarding the Facebook friends page.
            if (!NetworkUtils2.isNetworkConnected(this)) {
                ToastUtils.showToast(getString(R.string.B))
                AppMethodBeat.o(77520)
                return@setOnClickListener
            }
            AppRouter.jumpToFacebookFriends(this)
            AppMethodBeat.o(77520)
        }
        AppMethodBeat.o(77637)
    }

    private fun setListener() {
        AppMethodBeat.i(77640)
        // Keeps mCheckList and the matching row in mFriendsList in step with each tick change from
        // the adapter.
        mAdapter.nuxGuideFriendsCallback = object : NuxGuideFriendsAdapter.FriendCheckCallback {
            override fun onCheckChanged(model: UserIntroWithCheckComponent.UserIntroModel, isChecked: Boolean) {
                AppMethodBeat.i(77569)
                if (isChecked) {
                    mCheckList.add(model)
                } else {
                    mCheckList.remove(model)
                }
                // The row is found by user id and only the first match is updated.
                mFriendsList.firstOrNull { it.userId.equals(model.userId) }?.checked = isChecked
                AppMethodBeat.o(77569)
            }
        }
        mTvNext.setOnClickListener {
            AppMethodBeat.i(77584)
            // The dialog stays up until checkHandled sees both paths finished.
            mProgress.showDialog()
            val list = ArrayList<Int>()
            // Collects the id of every selected family, dropping families whose id is null.
            mHeaderModel?.items?.forEach { family ->
                if (family.selected) {
                    family.familyId?.let { list.add(it) }
                }
            }
            // E.g. three families with two selected send one request with two ids; with none
            // selected the join path is marked done at once.
            if (!list.isEmpty()) {
                val request = PatchJoinFamilyRequest()
                request.familyIds = list
                ApiServiceHolder.service.patchJoinFamily(request).compose(CacheTransformers.defaultTransformer())
                    .subscribe(mJoinFamilySubscriber)
                addDispose(mJoinFamilySubscriber.disposable)
            } else {
                isJoinFamilyFinish = true
                checkHandled()
            }
            // The family count is logged even when it is zero.
            GuideLogger.logNextFamilyCount(
                list.size,
                StateManager.getInstance().currentPage,
                StateManager.getInstance().sourcePage
            )
            if (!mCheckList.isEmpty()) {
                // Friends without a user id are left out of the follow request.
                val userIds = mCheckList.mapNotNull { it.userId }
                presenter().followUsers(userIds).subscribe(mMultiFollowSubscriber)
                // Logs one follow event per ticked friend on the io scheduler, apart from the
                // follow request itself.
                io.reactivex.Observable.fromIterable(mCheckList).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe { model: UserIntroWithCheckComponent.UserIntroModel ->
                    AppMethodBeat.i(77571)
                    val params = ArrayMap<String, Any>()
                    GuideLogger.logFollow(
                        model.userId,
                        StateManager.getInstance().currentPage,
                        StateManager.getInstance().sourcePage,
                        model.reason,
                        params
                    )
                    AppMethodBeat.o(77571)
                }
                addDispose(mMultiFollowSubscriber.disposable)
            } else {
                // With nothing ticked no follow request is sent and the follow path counts as
                // done.
                isFollowFinish = true
                checkHandled()
            }
            AppMethodBeat.o(77584)
        }
        AppMethodBeat.o(77640)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Page name used by every event report and trackShow call in this activity.
     */
    override fun getCurrentPageName(): String {
        return "nux_guide_friends"
    }
}
