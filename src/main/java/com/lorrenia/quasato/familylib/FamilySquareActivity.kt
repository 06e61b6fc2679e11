/*
 * Shows the family square screen: the presenter loads square data and calls back into this view,
 * and onDataChanged builds the screen from the result. It keeps only the RECOMMEND and EXPERIENCE
 * tabs and fills a ViewPager with one sub-fragment per tab. Above the tabs it shows either a
 * banner block or a header list of guide and create cards, and below the header a list of topic
 * families. The presenter's loading, empty and error callbacks switch the ContentContainer state.
 * Banner scrolling follows the app bar state and the pause/resume cycle, and event-bus messages
 * for the current user update the family id or close the screen.
 */
package com.lorrenia.quasato.familylib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.collection.ArrayMap
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.familyinterface.model.FamilyTitleContentPair
import com.lorrenia.quasato.familylib.bean.FamilySquareBean
import com.lorrenia.quasato.familylib.component.FamilySquareCreateComponent
import com.lorrenia.quasato.familylib.component.FamilySquareGuideComponent
import com.lorrenia.quasato.familylib.component.FamilySquareTopicFamilyComponent
import com.lorrenia.quasato.familylib.presenter.SquareTabsPresenter
import com.lorrenia.quasato.familylib.ui.FamilySquareSubFragment
import com.lorrenia.quasato.familylib.view2.FamilySquarePresenter
import com.lorrenia.quasato.familylib.view2.FamilySquareView
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.bean.TabType
import com.lorrenia.quasato.general.view.AppBarStateListener
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

/**
 * # 家族广场
 */
class FamilySquareActivity : MVPActivity<FamilySquarePresenter, FamilySquareView>(), FamilySquareView, View.OnClickListener,
    BannerView.BannerListener, FamilySquareGuideComponent.GuideInteraction, FamilySquareCreateComponent.CreateInteraction {
    private val contentContainer: ContentContainer by bindView(R.id.f0)

    private val lytTopbar: CollapsingToolbarLayout by bindView(R.id.s3)
    private val lytTopbarNotJoined: ViewGroup by bindView(R.id.u3)
    private val imbBackNotJoined: ImageButton by bindView(R.id.v1)
    private val btnSearchNotJoined: Button by bindView(R.id.R)

    private val lytTopbarHasJoined: ViewGroup by bindView(R.id.t3)
    private val imbBackHasJoined: ImageButton by bindView(R.id.u1)
    private val btnSearchHasJoined: Button by bindView(R.id.Q)

    private var familySquareCreateComponent: FamilySquareCreateComponent? = null
    /**
     * Set only by a FamilyKeyValuePair event for the current user. While it is null or empty,
     * onCreateFamily opens the build screen; otherwise it opens that family's home.
     */
    private var famimlyId: String? = null
    /**
     * Makes sure AppPreferences.onGuideCardShown runs at most once per activity instance, even
     * when onDataChanged is delivered again, for example after a retry.
     */
    private var hasShowGuideCard = false

    private var headAdaptr: LegoAdapter? = null

    private var topicAdapter: LegoAdapter? = null

    override fun getCurrentPageName(): String {
        return "family_square"
    }

    /**
     * Last state reported by the app bar listener. It starts at 1, so onResume starts the banner
     * before any offset callback has arrived.
     */
    private var mAppbarLayoutState = 1
    private val nsvPager: NestedScrollView by bindView(R.id.H3)
    private val vtbPager: SlidingTabLayout by bindView(R.id.b7)
    private val vpgPager: ViewPager by bindView(R.id.Z6)
    private val topicRecyclerView: RecyclerView by bindView(R.id.h5)
    /**
     * Banner ids already logged as shown, so each id is tracked at most once while this activity
     * lives.
     */
    private val bannerLogShowParams = mutableListOf<Any>()

    private val headRecyclerView: RecyclerView by bindView(R.id.i1)
    private val bannerLayout: View by bindView(R.id.Z2)
    private val mFlBanner: FrameLayout by bindView(R.id.X0)
    private val mLytBanner: EnhancedRelativeLayout by bindView(R.id.X2)
    private val mBnrContest: BannerView by bindView(R.id.x)
    private val mLytBannerDefault: EnhancedRelativeLayout by bindView(R.id.W2)
    private val mAppbarLayout: AppBarLayout by bindView(R.id.e3)


    private fun initView() {
        // State 1 starts the banner and state 2 stops it; any other state only records the value,
        // leaving the banner as it was.
        mAppbarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                mAppbarLayoutState = state
                when (state) {
                    1 -> {
                        mBnrContest.start()
                    }
                    2 -> {
                        mBnrContest.stop()
                    }
                }
            }
        })
        mBnrContest.setListener(this)
        headAdaptr = LegoAdapter()
        headAdaptr?.register(FamilySquareGuideComponent(getApplicationContext(), this, getCurrentPageName()))

        // Kept in a field so the family-id event handler can call resetToIdle on the same instance
        // that the adapter renders.
        familySquareCreateComponent = FamilySquareCreateComponent(this)
        headAdaptr?.register(familySquareCreateComponent!!)

        // The header list uses the application context, while the topic list below uses the
        // activity.
        headRecyclerView.layoutManager = LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false)
        headRecyclerView.adapter = headAdaptr

        topicAdapter = LegoAdapter()
        topicAdapter?.register(FamilySquareTopicFamilyComponent(getCurrentPageName(), null))
        topicRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        topicRecyclerView.adapter = topicAdapter

    }

    /**
     * Showing restarts the banner only if the last app bar state was 1; hiding always stops it.
     */
    private fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            if (mAppbarLayoutState == 1) {
                mBnrContest.start()
            }
        } else {
            mBnrContest.stop()
        }
    }

    private fun registerRxEvent() {
        // Both subscriptions are handed to addDispose and handled on the main thread. Each filter
        // drops events whose key or title is not the current user id.
        addDispose(RxEventBus.getInstance().observe(FamilyKeyValuePair::class.java)
            .filter { it.key == UserManager.currentUserId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                famimlyId = it.value
                // Only the first guide model is removed, and notifyDataSetChanged redraws the
                // whole header list afterwards.
                headAdaptr?.data?.firstOrNull { it is FamilySquareGuideComponent.Model }?.let {
                    headAdaptr?.data?.remove(it)
                    headAdaptr?.notifyDataSetChanged()
                }
                familySquareCreateComponent?.resetToIdle()
            })
        // A FamilyTitleContentPair whose title equals the current user id closes this screen.
        addDispose(RxEventBus.getInstance().observe(FamilyTitleContentPair::class.java)
            .filter { it.title == UserManager.currentUserId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            })
    }

    /**
     * Adds from_page_source only when both strings are non-empty. For example, a banner url with
     * source "sing_banner" goes through StringUtils.appendParams, while an empty url or source
     * comes back unchanged.
     */
    fun appendParamsPageDatasource(url: String, playDatasource: String): String {
        return if (!TextUtils.isEmpty(playDatasource) && !TextUtils.isEmpty(url)) {
            StringUtils.appendParams(url, "from_page_source", playDatasource)
        } else {
            url
        }
    }


    override fun createPresenter(): FamilySquarePresenter {
        return SquareTabsPresenter(getCurrentPageName())
    }

    override fun onBannerClick(model: BannerBean) {
        // A null banner url becomes an empty string, which appendParamsPageDatasource returns as
        // is.
        LinkRouter.openUrl(this, appendParamsPageDatasource(model.url ?: "", "sing_banner"))
        val ext = ArrayMap<String, Any>(1)
        ext["banner_id"] = model.id
        AppEventLogger.getInstance().trackClick("family_square", "banner", null, ext)

    }

    override fun onBannerSelected(model: BannerBean) {
        // Returns early for ids already logged, so flipping back to a banner does not report it
        // twice.
        if (bannerLogShowParams.contains(model.id)) {
            return
        }
        bannerLogShowParams.add(model.id)
        val ext = ArrayMap<String, Any>(1)
        ext["banner_id"] = model.id
        AppEventLogger.getInstance().trackShow("family_square", "banner", null, ext)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both search buttons, in the joined and not-joined top bars, lead to search; both
            // back buttons close the screen.
            R.id.R,
            R.id.Q -> {
                // 跳转到搜索界面
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "search", getSourceName(), null)
                FamilySearchActivity.start(this)
            }
            R.id.v1,
            R.id.u1 -> {
                finish()
            }
        }
    }

    /**
     * Runs when setContentView installs the layout, so the bound views exist here. Clicking the
     * warning state reloads the square through the presenter.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        contentContainer.setWarningClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                presenter().loadSquare()
            }
        })
        imbBackHasJoined.setOnClickListener(this)
        btnSearchHasJoined.setOnClickListener(this)
        imbBackNotJoined.setOnClickListener(this)
        btnSearchNotJoined.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_n)
        // The load is requested before registerRxEvent and initView run, and the adapters are
        // created in initView.
        presenter().loadSquare()
        registerRxEvent()
        AppEventLogger.getInstance().trackVisit(getCurrentPageName(), null, getSourceName(), null)
        initView()
    }

    override fun onCreateFamily(model: FamilySquareCreateComponent.CreateModel) {
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "create_button", getSourceName(), mapOf("family_id" to famimlyId))
        // A null or empty famimlyId means no family is known yet, so the user goes to the build
        // flow.
        if (famimlyId.isNullOrEmpty()) {
            FamilyBuildActivity.open(this)
        } else {
            FamilyHomeActivity.start(this, famimlyId)
        }
    }

    override fun onDataChanged(data: FamilySquareBean) {
        // Keeps only the two supported tab types and orders them by key. If tabLists is null, the
        // whole block is skipped, but the content is still shown.
        data.tabLists?.filter { it.key == TabType.RECOMMEND || it.key == TabType.EXPERIENCE }
            ?.sortedBy { it.key }?.let { tabList ->
                val noRecommendTab = !tabList.any { it.key == TabType.RECOMMEND }
                lytTopbar.minimumHeight = ResourceUtils.getDimension(R.dimen.a).toInt()
                lytTopbarNotJoined.visibility = View.VISIBLE
                lytTopbarHasJoined.visibility = View.GONE
                nsvPager.visibility = View.VISIBLE
                // Example: tabs containing only EXPERIENCE make noRecommendTab true, so the banner
                // block replaces the header list. If bannerLists is null or empty, the default
                // banner layout is shown instead.
                if (noRecommendTab) {
                    bannerLayout.visibility = View.VISIBLE
                    headRecyclerView.visibility = View.GONE
                    mFlBanner.visibility = View.VISIBLE
                    if (data.bannerLists.isNullOrEmpty()) {
                        mLytBannerDefault.visibility = View.VISIBLE
                        mLytBanner.visibility = View.GONE
                    } else {
                        mLytBannerDefault.visibility = View.GONE
                        mLytBanner.visibility = View.VISIBLE
                        mBnrContest.setBanner(data.bannerLists)
                    }
                } else {
                    bannerLayout.visibility = View.GONE
                    headRecyclerView.visibility = View.VISIBLE
                }
                // Topic models are rebuilt on each data change and committed as a whole list.
                val topicList  = ArrayList<Any>()
                data.topicFamily?.forEach {
                    topicList.add(FamilySquareTopicFamilyComponent.Model(it, false))
                }

                topicAdapter?.commitData(topicList)
                val headerList = ArrayList<Any>()
                var hasGuideCard = false
                data.guideItem?.let {
                    // Inserting at index 0 keeps the guide card first, ahead of any create card.
                    headerList.add(0, FamilySquareGuideComponent.Model(it.text, it.deeplink, false))
                    hasGuideCard = true
                    if (!hasShowGuideCard) {
                        AppPreferences.onGuideCardShown(getCurrentPageName())
                        hasShowGuideCard = true
                    }
                }
                if (!noRecommendTab) {
                    // The create card is added only when a RECOMMEND tab exists, and it carries
                    // whether a guide card precedes it.
                    headerList.add(FamilySquareCreateComponent.CreateModel(hasGuideCard))
                }
                headAdaptr?.commitData(headerList)
                // One fragment per kept tab, built in the same order as titles, so tab labels line
                // up with pages.
                val fragments = ArrayList<Fragment>(tabList.map {
                    FamilySquareSubFragment.newInstance(it, data.rankRule, getCurrentPageName(), getSourceName())
                })
                val titles = tabList.map { it.name }.toTypedArray()
                vtbPager.setViewPager(vpgPager, titles, this, fragments)
            }
        contentContainer.showContent()
    }

    /**
     * Only logs the click; no navigation happens here.
     */
    override fun onGuideCardClick(modelL: FamilySquareGuideComponent.Model?) {
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "detail", getCurrentPageName(), null)

    }

    override fun onLoadFinish() {
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the banner, and resuming restarts it only when the last app bar state
        // allows it.
        onHiddenChanged(true)
    }

    override fun onResume() {
        super.onResume()
        onHiddenChanged(false)
    }

    override fun onShowEmpty() {
        contentContainer.showEmpty()
    }

    /**
     * Shows the presenter's message in the warning state, whose click handler retries loadSquare.
     */
    override fun onShowError(msg: String) {
        contentContainer.setWarningMessage(msg)
        contentContainer.showWarningState()
    }

    override fun onShowLoading() {
        contentContainer.showLoadingWithDefaultDelay()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FamilySquareActivity::class.java)
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
