/*
 * Shows a user's rank records as a paged list, with a share icon and a family recommendation card
 * on the same screen. The presenter loads data and calls back through the UserRankView methods:
 * the list overload of showContent feeds the adapter, and the bean overload sets up sharing and
 * the card. Scrolling down, or a delayed auto check, asks the presenter for the next page once the
 * loading placeholder row is visible. Closing the card stores a timestamp in UserPrefs, which
 * keeps the card hidden for the next 24 hours. onClick routes the card's buttons to family
 * services and logs each click.
 */
package com.lorrenia.quasato.profile.rank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.framework.utils.view.subscribeQuietlyForDisposable
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.profile.trackRankingSelf
import com.lorrenia.quasato.profile.bean.RankShareInfo
import com.lorrenia.quasato.profile.bean.UserRankRspBean
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import java.util.concurrent.TimeUnit

class UserRankDetailActivity : MVPActivity<UserRankPresenter, UserRankView>(), UserRankView,
    View.OnClickListener {

    companion object {
        @JvmStatic
        fun open(ctx: Context, userId: String?, dataSource: String?) {
            AppMethodBeat.i(43019)
            val intent = Intent(ctx, UserRankDetailActivity::class.java)
            intent.putExtra("userId", userId)
            // Both null and "" leave the extra absent, so dataSource later reads back as null.
            if (dataSource?.isNotEmpty() == true) {
                intent.putExtra(KEY_DATA_SOURCE, dataSource)
            }
            ctx.startActivity(intent)
            AppMethodBeat.o(43019)
        }

        private const val KEY_DATA_SOURCE = "key_data_source"
    }

    /**
     * Lazy, so the extra is read on first use, which is the component registration in onCreate.
     */
    private val dataSource: String? by lazy { intent?.getStringExtra(KEY_DATA_SOURCE) }
    /**
     * Every bound view below is resolved from the content view, so it can only be used after
     * setContentView.
     */
    private val toolBar: Toolbar by ViewFinder.bindView(this, R.id.d8_)
    private val mIvShare: ImageView by ViewFinder.bindView(this, R.id.b82)
    private val mContentContainer: ContentContainer by ViewFinder.bindView(this, R.id.xn)
    private val mRecyclerView: RecyclerView by ViewFinder.bindView(this, R.id.y7)
    private val lytRecommendFamily: ViewAnimator by ViewFinder.bindView(this, R.id.bx7)
    private val txtFamilyReason: TextView by ViewFinder.bindView(this, R.id.e1s)
    private val imgFamilyCover: ImageView by ViewFinder.bindView(this, R.id.aov)
    private val imgFamilyLevel: ImageView by ViewFinder.bindView(this, R.id.aow)
    private val txtFamilyPrimary: TextView by ViewFinder.bindView(this, R.id.e1r)
    private val txtFamilySummary: TextView by ViewFinder.bindView(this, R.id.e1t)
    private val btnFamilyApply1: TextView by ViewFinder.bindView(this, R.id.ml)
    private val mLegoAdapter = LegoAdapter()
    /**
     * Holds the last non-null rank bean; onClick reads the recommended family id from it.
     */
    private var mUserRankModel: UserRankRspBean? = null
    /**
     * Non-null only after showShareInfo got share info; the share click handler checks it.
     */
    private var mRankShareInfo: RankShareInfo? = null

    override fun getCurrentPageName(): String {
        return "ranking_records"
    }

    override fun createPresenter(): UserRankPresenter? {
        AppMethodBeat.i(43044)
        val createUserRankPresenter = createUserRankPresenter()
        AppMethodBeat.o(43044)
        return createUserRankPresenter
    }

    fun createUserRankPresenter(): UserRankPresenter {
        AppMethodBeat.i(43041)
        val presenter = UserRankPresenter2()
        presenter.setIntent(intent)
        AppMethodBeat.o(43041)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(43051)
        super.onCreate(savedInstanceState)
        // setContentView triggers onContentChanged, so listeners and the adapter are wired before
        // the components are registered and before the first load below.
        setContentView(R.layout.fm)
        val userId = intent?.getStringExtra("userId")
        trackRankingSelf(UserManager2.isCurrentUser(userId))
        // Components are registered before loadRankList so that every model type the presenter
        // delivers has a matching renderer.
        mLegoAdapter.setDiffUtilEnabled(true)
        mLegoAdapter.register(UserRankHeaderComponent())
        mLegoAdapter.register(UserRankRecordingComponent(dataSource))
        mLegoAdapter.register(LoadingItemComponent())
        mLegoAdapter.register(NoMoreDataComponent())
        presenter().loadRankList()
        AppMethodBeat.o(43051)
    }

    override fun onContentChanged() {
        AppMethodBeat.i(43057)
        super.onContentChanged()
        // Starts in the content state; the presenter's later show* calls switch it to loading,
        // empty or warning.
        mContentContainer.showContent()
        toolBar.setNavigationOnClickListener {
            AppMethodBeat.i(42987)
            onBackPressed()
            AppMethodBeat.o(42987)
        }
        mIvShare.setOnClickListener {
            AppMethodBeat.i(42990)
            // Does nothing until share info has arrived, even if the icon were visible.
            if (mRankShareInfo != null) {
                logShareRecords()
                ShareLauncher.shareLink(
                    mRankShareInfo?.title,
                    mRankShareInfo?.link,
                    mRankShareInfo?.content,
                    mRankShareInfo?.pic,
                    null
                )
            }
            AppMethodBeat.o(42990)
        }
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.bgx))
        mContentContainer.setWarningButtonText(ResourceUtils.getString(R.string.cim))
        // Reached from the warning state that showError sets up with retry, and reloads the whole
        // list.
        mContentContainer.setWarningClickListener {
            AppMethodBeat.i(42994)
            presenter().loadRankList()
            AppMethodBeat.o(42994)
        }

        mRecyclerView.setAdapter(mLegoAdapter)
        mRecyclerView.setNestedScrollingEnabled(false)
        mRecyclerView.setItemAnimator(NoAlphaDefaultItemAnimator())
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(43001)
                // Only downward scrolls (dy > 0) check for more pages; upward scrolls or dy of 0
                // return early, with the trace exit still recorded.
                if (dy <= 0) {
                    AppMethodBeat.o(43001)
                    return
                }

                checkIfNeedLoadNextPage()
                AppMethodBeat.o(43001)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                AppMethodBeat.i(42998)

                AppMethodBeat.o(42998)
            }
        })

        // These ids are the card's two close buttons, the family entry button, the join button and
        // the recommended family item, all handled in onClick.
        findViewById<View>(R.id.am7).setOnClickListener(this)
        findViewById<View>(R.id.am8).setOnClickListener(this)
        findViewById<View>(R.id.mk).setOnClickListener(this)
        findViewById<View>(R.id.ml).setOnClickListener(this)
        findViewById<View>(R.id.bx9).setOnClickListener(this)
        AppMethodBeat.o(43057)
    }

    /**
     * The list overload: null switches to the empty state, while a non-null list, even an empty
     * one, is committed to the adapter with diffing enabled.
     */
    override fun showContent(models: List<Any>?) {
        AppMethodBeat.i(43080)
        if (models == null) {
            showEmpty()
        } else {
            mLegoAdapter.commitData(models)
        }
        AppMethodBeat.o(43080)
    }

    /**
     * The header overload: it stores the bean and sets up share and card state but does not touch
     * the list.
     */
    override fun showContent(userRankModel: UserRankRspBean?) {
        AppMethodBeat.i(43076)
        if (userRankModel == null) {
            showEmpty()
        } else {
            mUserRankModel = userRankModel
            // The icon is shown first and then showShareInfo may hide it again, so the final
            // visibility follows whether shareInfo is null.
            showToolBarFunction(true)
            showShareInfo(mUserRankModel?.shareInfo)
            showRecommendFamily(userRankModel.recommendFamily)
            mContentContainer.showContent()
        }
        AppMethodBeat.o(43076)
    }

    override fun showLoading() {
        AppMethodBeat.i(43084)
        mContentContainer.showLoadingWithDefaultDelay()
        AppMethodBeat.o(43084)
    }

    override fun showEmpty() {
        AppMethodBeat.i(43066)
        // Empty and error states both hide the share icon, because there is nothing to share.
        showToolBarFunction(false)
        mContentContainer.showEmpty()
        AppMethodBeat.o(43066)
    }

    override fun showError(msg: String?, isApiError: Boolean?) {
        AppMethodBeat.i(43061)
        showToolBarFunction(false)
        // An API error shows a plain warning; any other error, including a null isApiError, shows
        // the retry button that reloads the list.
        if (isApiError == true) {
            mContentContainer.showWarning(msg)
        } else {
            mContentContainer.showWarningWithRetry(msg)
        }
        AppMethodBeat.o(43061)
    }

    private fun showToolBarFunction(show: Boolean) {
        AppMethodBeat.i(43092)
        if (show) {
            mIvShare.visibility = View.VISIBLE
        } else {
            mIvShare.visibility = View.GONE
        }
        AppMethodBeat.o(43092)
    }

    /**
     * Shows rankDesc in a text dialog whose button only dismisses it; a null or empty description
     * shows nothing.
     */
    private fun showReasonDialog() {
        AppMethodBeat.i(43096)
        val reason = mUserRankModel?.rankDesc
        if (reason.isNullOrEmpty()) {
            AppMethodBeat.o(43096)
            return
        }
        val dialog = DialogUtils.createTextDialog(
            this,
            ResourceUtils.getString(R.string.d7l),
            reason,
            ResourceUtils.getString(R.string.feed_a3),
            DismissClickListener
        )
        // The dialog is only shown while the activity is not finishing or destroyed.
        if (this.isActivityFinishingOrDestroyed) {
        } else {
            dialog?.show()
        }
        AppMethodBeat.o(43096)
    }

    private fun showShareInfo(rankShareInfo: RankShareInfo?) {
        AppMethodBeat.i(43100)
        // The value is stored before the check, so null also clears any earlier share info.
        mRankShareInfo = rankShareInfo
        if (mRankShareInfo == null) {
            mIvShare.visibility = View.GONE
        } else {
            mIvShare.visibility = View.VISIBLE
        }
        AppMethodBeat.o(43100)
    }

    private fun showRecommendFamily(recommendFamilyModel: ShareRecommendFamilyModel?) {
        AppMethodBeat.i(43105)
        val currentUser = UserManager2.getCurrentUser()
        // True only when the current user exists and has a non-empty family id.
        val hasFamilyId = currentUser?.family?.familyId.isNullOrEmpty().not()
        // After the card is closed, it shows again only when more than a day has passed
        if (hasFamilyId
            || recommendFamilyModel == null
            || System.currentTimeMillis() - UserPrefs.lastUserRankCloseFamilyRecommend <= 86400000L
        ) {
            lytRecommendFamily.visibility = View.GONE
        } else {
            lytRecommendFamily.visibility = View.VISIBLE
            // The animator has two panels: child 0 holds only the recommendation reason and is
            // used when no family id is given, while child 1 holds a concrete family's details.
            if (recommendFamilyModel.family?.id.isNullOrEmpty()) {
                if (lytRecommendFamily.displayedChild != 0) {
                    lytRecommendFamily.displayedChild = 0
                }
                // The reason is parsed as HTML, so its markup is rendered rather than shown as
                // text.
                txtFamilyReason.text = Html.fromHtml(recommendFamilyModel.recommendReason)

                val params = generateLogParams(
                    Pair("index", 1)
                )
                AppEventLogger.getInstance()
                    .trackShow(currentPageName, "family", sourceName, params)
            } else {
                if (lytRecommendFamily.displayedChild != 1) {
                    lytRecommendFamily.displayedChild = 1
                }
                GlideHelper.withView(imgFamilyCover)
                    .loadString(recommendFamilyModel.family?.coverUrl).into(imgFamilyCover)
                GlideHelper.withView(imgFamilyLevel)
                    .loadString(recommendFamilyModel.family?.level?.icon).into(imgFamilyLevel)
                txtFamilyPrimary.text = recommendFamilyModel.family?.name
                txtFamilySummary.text = Html.fromHtml(recommendFamilyModel.recommendReason)

                // Button states, in order: hidden if already a member, disabled with the string
                // also used by DisableButtonRunnable while applying, hidden when totalCount equals
                // maxCount (which includes both being null), and otherwise enabled as the join
                // action.
                if (recommendFamilyModel.family?.isInFamily() == true) {
                    btnFamilyApply1.visibility = View.GONE
                } else if (recommendFamilyModel.family?.isApplying() == true) {
                    btnFamilyApply1.visibility = View.VISIBLE
                    btnFamilyApply1.text = ResourceUtils.getString(R.string.aaf)
                    btnFamilyApply1.isEnabled = false
                } else if (recommendFamilyModel.family?.totalCount == recommendFamilyModel.family?.maxCount) {
                    btnFamilyApply1.visibility = View.GONE
                } else {
                    btnFamilyApply1.visibility = View.VISIBLE
                    btnFamilyApply1.text = ResourceUtils.getString(R.string.am6)
                    btnFamilyApply1.isEnabled = true
                }

                // Both panels log the same show event with index 1.
                val params = generateLogParams(
                    Pair("index", 1)
                )
                AppEventLogger.getInstance()
                    .trackShow(currentPageName, "family", sourceName, params)
            }
        }
        AppMethodBeat.o(43105)
    }

    private fun checkIfNeedLoadNextPage() {
        AppMethodBeat.i(43107)
        // Asks the presenter for the next page only when the loading placeholder row is on screen.
        if (ifNeedLoadNextPage()) {
            presenter().loadNextPage()
        }
        AppMethodBeat.o(43107)
    }

    /**
     * Waits 300 ms, so the list can lay out newly committed rows, before checking once; the
     * subscription is handed to addDispose.
     */
    override fun checkIfNeedAutoLoadNextPage() {
        AppMethodBeat.i(43070)
        addDispose(io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS)
            .compose(CacheTransformers.defaultTransformer())
            .doOnNext {
                AppMethodBeat.i(43006)
                checkIfNeedLoadNextPage()
                AppMethodBeat.o(43006)
            }
            .subscribeQuietlyForDisposable())
        AppMethodBeat.o(43070)
    }

    private fun ifNeedLoadNextPage(): Boolean {
        AppMethodBeat.i(43111)
        var flag = false
        val manager = mRecyclerView.layoutManager
        // Only LinearLayoutManager is handled; with any other or no layout manager, paging is
        // never triggered.
        if (manager != null && manager is LinearLayoutManager) {
            val lastVisiblePosition = manager.findLastVisibleItemPosition()
            if (lastVisiblePosition >= 0) {
                // elementAtOrNull returns null for a position past the adapter data, so a stale
                // position gives false instead of throwing.
                if (mLegoAdapter.data.elementAtOrNull(lastVisiblePosition) is LoadingItemComponent.LoadingModel) {
                    flag = true
                }
            }
        }
        AppMethodBeat.o(43111)
        return flag
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(43089)
        when (v.id) {
            R.id.am7 -> {
                // Both close buttons store the close time that the 24-hour check in
                // showRecommendFamily reads; they differ only in the logged index (1 or 2).
                UserPrefs.lastUserRankCloseFamilyRecommend = System.currentTimeMillis()
                lytRecommendFamily.visibility = View.GONE

                val params = generateLogParams(
                    Pair("index", 1)
                )
                AppEventLogger.getInstance()
                    .trackClick(currentPageName, "close", sourceName, params)
            }
            R.id.am8 -> {
                UserPrefs.lastUserRankCloseFamilyRecommend = System.currentTimeMillis()
                lytRecommendFamily.visibility = View.GONE

                val params = generateLogParams(
                    Pair("index", 2)
                )
                AppEventLogger.getInstance()
                    .trackClick(currentPageName, "close", sourceName, params)
            }
            R.id.mk -> {
                FamilyServiceLocator.openFamilyEntry(this)

                val params = generateLogParams(
                    Pair("index", 1)
                )
                AppEventLogger.getInstance()
                    .trackClick(currentPageName, "family", sourceName, params)
            }
            R.id.ml -> {
                // The family id comes from the stored rank bean, so it is null until the bean
                // overload of showContent has run.
                val familyId = mUserRankModel?.recommendFamily?.family?.id
                val disposable = FamilyServiceLocator.joinFamily(
                    familyId, true, DisableButtonRunnable(v)
                )
                // The result is tracked only when it is an Rx Disposable; any other return value
                // is ignored.
                if (disposable is io.reactivex.disposables.Disposable) {
                    addDispose(disposable)
                }

                val params = generateLogParams()
                AppEventLogger.getInstance()
                    .trackClick(currentPageName, "join", sourceName, params)
            }
            R.id.bx9 -> {
                val familyId = mUserRankModel?.recommendFamily?.family?.id
                // A missing id is passed on as "".
                FamilyServiceLocator.openFamilyDetail(this, familyId ?: "")

                val params = generateLogParams(
                    Pair("index", 1)
                )
                AppEventLogger.getInstance()
                    .trackClick(currentPageName, "family", sourceName, params)
            }
        }
        AppMethodBeat.o(43089)
    }


    /**
     * Builds the log parameter map; with no pairs it is empty, and with duplicate keys the last
     * pair wins, as with mapOf.
     */
    private fun generateLogParams(vararg pairs: Pair<String, Any>): Map<String, Any> {
        AppMethodBeat.i(43114)
        val map = mapOf(*pairs)
        AppMethodBeat.o(43114)
        return map
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports the window focus change to AppMethodBeat after the framework handles it.
        AppMethodBeat.at(this, hasFocus)
    }

}
