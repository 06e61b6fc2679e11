/*
 * Shows one user's ranking records. It reads the user id and an optional data source from the
 * launching Intent and asks UserRankDetailViewModel to load the records. Observers on the view
 * model's LiveData switch the container between loading, warning, empty and content, push the list
 * rows into the LegoAdapter, and set up the share button and a family recommendation card. For
 * paging, the view model sends a next-page URL, which is kept in callbackUrl. The next page is
 * requested only when the last visible row is the loading item, and this is checked again on every
 * downward scroll.
 */
package com.lorrenia.quasato.profile.rank.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.base.mvvm.base.BaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.loadUrl
import com.lorrenia.framework.utils.view.onClickSafe
import com.lorrenia.quasato.databinding.ActivityUserRankBinding
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.profile.trackRankingSelf
import com.lorrenia.quasato.profile.bean.RankShareInfo
import com.lorrenia.quasato.profile.bean.UserRankRspBean
import com.lorrenia.quasato.profile.rank.UserRankHeaderComponent
import com.lorrenia.quasato.profile.rank.UserRankRecordingComponent
import com.lorrenia.quasato.profile.rank.logShareRecords
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

class MvvmUserRankDetailActivity : BaseActivity<ActivityUserRankBinding>() {
    /**
     * The concatenation makes the value non-null, and it is handed as-is to
     * UserRankRecordingComponent.
     */
    private val dataSource: String by lazy {
        intent?.getStringExtra(KEY_DATA_SOURCE) + ""
    }
    /**
     * On first read this has a side effect: a missing or empty id switches the container to its
     * empty view, so binding must already be inflated at that point.
     */
    private val mUserId: String by lazy {
        val user = intent?.getStringExtra("userId") ?: ""
        if (user.isEmpty()) {
            binding.container.showEmpty()
        }
        return@lazy user
    }


    /**
     * Keeps the last loaded response so the family join and detail click handlers can read the
     * recommended family id.
     */
    private var mUserRankModel: UserRankRspBean? = null
    /**
     * Set by showShareInfo; while it is null, tapping the share icon does nothing.
     */
    private var mRankShareInfo: RankShareInfo? = null
    private val mLegoAdapter: LegoAdapter = LegoAdapter()

    override fun getLayout(): ActivityUserRankBinding = ActivityUserRankBinding.inflate(layoutInflater)

    private val userRankDetailViewModel by lazy {
        ViewModelProvider(this)[UserRankDetailViewModel::class.java]
    }

    /**
     * Also runs again from the warning view's retry button, which simply repeats the first
     * request.
     */
    override fun initData() {
        if (!mUserId.isEmpty())
            userRankDetailViewModel.getUserRankRecords(mUserId)
        else
            binding.container.showWarning(ResourceUtils.getString(R.string.bg5))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reports whether the ranking being viewed belongs to the signed-in user.
        trackRankingSelf(UserManager2.isCurrentUser(mUserId))
        mLegoAdapter.setDiffUtilEnabled(true)
        mLegoAdapter.register(UserRankHeaderComponent())
        mLegoAdapter.register(UserRankRecordingComponent(dataSource))
        mLegoAdapter.register(LoadingItemComponent())
        mLegoAdapter.register(NoMoreDataComponent())
    }

    override fun initViewModel() {
        // Only "start" is handled, so the loading view stays until a records, error or empty
        // result replaces it.
        userRankDetailViewModel.userRankRecordsLoading.observe(this, Observer {
            when (it) {
                "start" -> binding.container.showLoading()
            }
        })

        // Both branches show the pair's second element, so the first element only decides the
        // branch.
        userRankDetailViewModel.userRankRecordsErrorModel.observe(this, Observer {
            showToolBarFunction(false)
            if (it.first.isNotEmpty()) {
                binding.container.showWarning(it.second)
            } else {
                binding.container.showWarning(it.second)
            }
        })

        // The share icon is first made visible, then showShareInfo hides it again if the response
        // has no share info, so this order decides the final visibility.
        userRankDetailViewModel.userRankRecords.observe(this, Observer {
            if (it == null) {
                showEmpty()
            } else {
                mUserRankModel = it
                showToolBarFunction(true)
                showShareInfo(mUserRankModel?.shareInfo)
                showRecommendFamily(it.recommendFamily)
                binding.container.showContent()
            }
        })

        // commitData runs with DiffUtil enabled (set in initView), so only changed rows are
        // rebound.
        userRankDetailViewModel.adapterModels.observe(this, Observer {
            if (it == null) {
                showEmpty()
            } else {
                mLegoAdapter.commitData(it)
            }
        })

        // An empty URL means there are no more pages, and paging stops.
        userRankDetailViewModel.checkNeedLoadNext.observe(this, Observer {
            if (it.isNotEmpty()) checkIfNeedLoadNextPage(it)
        })
    }

    /**
     * Last next-page URL received; the scroll listener reuses it because onScrolled has no URL of
     * its own.
     */
    private var callbackUrl: String = ""
    private fun checkIfNeedLoadNextPage(nextUrl: String) {
        callbackUrl = nextUrl
        // Loads only if the loading row is on screen, so a URL that arrives while the list is
        // scrolled up waits for the next downward scroll.
        if (ifNeedLoadNextPage()) userRankDetailViewModel.loadNextPage(mUserId, callbackUrl)
    }

    fun showEmpty() {
        showToolBarFunction(false)
        binding.container.showEmpty()
    }

    /**
     * Runs after the content view is set, so every listener and adapter setup below is attached
     * once, against the inflated binding.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        binding.container.showContent()
        binding.toolBar.setNavigationOnClickListener { onBackPressed() }
        binding.ivShare.setOnClickListener {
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
        }
        binding.container.setEmptyViewMsg(ResourceUtils.getString(R.string.bgx))
        binding.container.setWarningButtonText(ResourceUtils.getString(R.string.cim))
        binding.container.setWarningClickListener { initData() }
        binding.contentcontainerContent.adapter = mLegoAdapter
        // Turns off nested scrolling for the records RecyclerView.
        binding.contentcontainerContent.isNestedScrollingEnabled = false
        binding.contentcontainerContent.itemAnimator = NoAlphaDefaultItemAnimator()
        binding.contentcontainerContent.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                newState: Int
            ) {
            }

            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // Upward or zero scrolls never trigger paging; only downward movement re-checks
                // for the loading row.
                if (dy <= 0) {
                    return
                }
                checkIfNeedLoadNextPage(callbackUrl)
            }
        })
        binding.imbFamilyClose0.onClickSafe {
            // This timestamp drives the 24-hour suppression check in showRecommendFamily.
            UserPrefs.lastUserRankCloseFamilyRecommend = System.currentTimeMillis()
            binding.lytRecommendFamily.visibility = View.GONE
            val map = generateLogParams("index" to 1)
            AppEventLogger.getInstance().trackClick(pageId(), "close", getSourceName(), map)
        }
        binding.imbFamilyClose1.onClickSafe {
            UserPrefs.lastUserRankCloseFamilyRecommend = System.currentTimeMillis()
            binding.lytRecommendFamily.visibility = View.GONE
            val map = generateLogParams("index" to 2)
            AppEventLogger.getInstance().trackClick(pageId(), "close", getSourceName(), map)
        }
        // This button is in the generic card (child 0), which has no specific family, so it opens
        // the general family entry instead of joining.
        binding.btnFamilyApply0.onClickSafe {
            FamilyServiceLocator.openFamilyEntry(
                this
            )
            val map = generateLogParams("index" to 1)
            AppEventLogger.getInstance().trackClick(pageId(), "family", getSourceName(), map)
        }
        binding.btnFamilyApply1.onClickSafe {
            FamilyServiceLocator.joinFamily(
                mUserRankModel?.recommendFamily?.family?.id, true
            ) {
                binding.btnFamilyApply1.isEnabled = false
                binding.btnFamilyApply1.text = ResourceUtils.getString(R.string.aaf)
            }
            val map = generateLogParams()
            AppEventLogger.getInstance().trackClick(pageId(), "join", getSourceName(), map)
        }
        binding.lytRecommendFamily1.onClickSafe {
            FamilyServiceLocator.openFamilyDetail(
                this,
                mUserRankModel?.recommendFamily?.family?.id ?: ""
            )
            val map = generateLogParams("index" to 1)
            AppEventLogger.getInstance().trackClick(pageId(), "family", getSourceName(), map)
        }
    }

    private fun showRecommendFamily(recommendFamily: ShareRecommendFamilyModel?) {
        // The current user counts as in a family when their familyId is non-null and non-empty.
        val isInFamily = !UserManager2.getCurrentUser()?.family?.familyId.isNullOrEmpty()
        // Only for users without a family, and not within a day after the card was closed
        if (!isInFamily && recommendFamily != null && System.currentTimeMillis() - UserPrefs.lastUserRankCloseFamilyRecommend > 24 * 60 * 60 * 1000) {
            binding.lytRecommendFamily.visibility = View.VISIBLE
            // Without a family id, the flipper shows the generic child 0 with only the reason
            // text; otherwise it shows child 1 with the family's details. The child is set only
            // when it differs, so the view is not switched again.
            if (recommendFamily.family?.id.isNullOrEmpty()) {
                if (binding.lytRecommendFamily.displayedChild != 0)
                    binding.lytRecommendFamily.displayedChild = 0
                binding.txtFamilyReason.text = Html.fromHtml(recommendFamily.recommendReason)
                val map = generateLogParams("index" to 1)
                AppEventLogger.getInstance().trackShow(pageId(), "family", getSourceName(), map)
            } else {
                if (binding.lytRecommendFamily.displayedChild != 1)
                    binding.lytRecommendFamily.displayedChild = 1
                binding.imgFamilyCover.loadUrl(recommendFamily.family?.coverUrl)
                binding.imgFamilyLevel.loadUrl(recommendFamily.family?.level?.icon)
                binding.txtFamilyPrimary.text = recommendFamily.family?.name
                binding.txtFamilySummary.text = Html.fromHtml(recommendFamily.recommendReason)

                // Priority order: a member sees no button; a pending applicant sees a disabled
                // button; a full family hides it; otherwise joining is enabled. Example:
                // totalCount 50 and maxCount 50 hide the button, and two null counts also compare
                // equal and hide it.
                if (recommendFamily.family?.isInFamily() == true) {
                    binding.btnFamilyApply1.visibility = View.GONE
                } else if (recommendFamily.family?.isApplying() == true) {
                    binding.btnFamilyApply1.visibility = View.VISIBLE
                    binding.btnFamilyApply1.text = ResourceUtils.getString(R.string.aaf)
                    binding.btnFamilyApply1.isEnabled = false
                } else if (recommendFamily.family?.totalCount == recommendFamily.family?.maxCount) {
                    binding.btnFamilyApply1.visibility = View.GONE
                } else {
                    binding.btnFamilyApply1.visibility = View.VISIBLE
                    binding.btnFamilyApply1.text = ResourceUtils.getString(R.string.am6)
                    binding.btnFamilyApply1.isEnabled = true
                }
                val map = generateLogParams("index" to 1)
                AppEventLogger.getInstance().trackShow(pageId(), "family", getSourceName(), map)
            }
        } else {
            binding.lytRecommendFamily.visibility = View.GONE
        }
    }

    /**
     * Stores the share info for the click handler and shows the share icon only when the info is
     * present.
     */
    private fun showShareInfo(rankShareInfo: RankShareInfo?) {
        mRankShareInfo = rankShareInfo

        if (rankShareInfo == null) {
            binding.ivShare.visibility = View.GONE
        } else {
            binding.ivShare.visibility = View.VISIBLE
        }
    }

    /**
     * Despite the name, this only toggles the share icon.
     */
    private fun showToolBarFunction(show: Boolean) {
        if (show) {
            binding.ivShare.visibility = View.VISIBLE
        } else {
            binding.ivShare.visibility = View.GONE
        }
    }

    /**
     * Returns true only when the list uses a LinearLayoutManager and the last visible row holds a
     * LoadingModel. With any other layout manager, or with no visible rows (position -1), the
     * result is false.
     */
    private fun ifNeedLoadNextPage(): Boolean {
        (binding.contentcontainerContent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.also {
            val lastPos = it.findLastVisibleItemPosition()
            if (lastPos >= 0) {
                // getOrNull returns null for a position past the adapter's data, so that case
                // gives false instead of throwing.
                val model = mLegoAdapter.data.getOrNull(lastPos)
                if (model is LoadingItemComponent.LoadingModel) {
                    return true
                }
            }
        }

        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        private const val KEY_DATA_SOURCE = "key_data_source"

        @JvmStatic
        fun open(ctx: Context, userId: String?, dataSource: String?) {
            val intent = Intent(ctx, MvvmUserRankDetailActivity::class.java)
            intent.putExtra("userId", userId)
            if (!dataSource.isNullOrEmpty()) intent.putExtra(KEY_DATA_SOURCE, dataSource)
            ctx.startActivity(intent)
        }
    }

    private fun generateLogParams(vararg pairs: Pair<String, Any>): Map<String, Any> {
        // mapOf keeps the last value for a repeated key; with no pairs the result is an empty map,
        // as used for the join click.
        return mapOf(*pairs)
    }

    /**
     * Used as the page id for every show and click event this screen logs.
     */
    public override fun pageId(): String {
        return "ranking_records"
    }
}
