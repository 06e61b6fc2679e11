/*
 * Shows the detail page for one group recording template: a collapsing header with the template's
 * name, use count and cover, over a tabbed pager of videos. onCreate hands the launch intent to a
 * GroupVideoDetailPresenter, wires the views and asks it to load; the presenter answers through
 * showLoading, showEmpty, showError or showGroupModel. showGroupModel stores the template in
 * groupTplBean, which the title bar, event logging and the post button then read. Scrolling the
 * app bar fades the title bar in and out, and the post button opens a template dialog whose
 * selection starts MixRecordActivity.
 */
package com.lorrenia.quasato.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.CaptureTplListener
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.FragmentVisibilityListener
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StatusBarUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.view.AutoScrollTextView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.contentclassify.bgm.BgmVideoPageAdapter
import com.lorrenia.quasato.contentclassify.bgm.DetailPresenter
import com.lorrenia.quasato.contentclassify.bgm.DetailView
import com.lorrenia.quasato.contentclassify.bgm.GroupVideoDetailPresenter
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel
import com.lorrenia.quasato.contentclassify.bgm.bean.VideoGroupDetailResponseModel
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity

class VideoGroupRecordingVideoActivity : MVPActivity<DetailPresenter, DetailView>(), DetailView {
    private val appBarLayout: AppBarLayout by bindView(R.id.gg)
    private val contentContainer: ContentContainer by bindView(R.id.xv)
    private val tvPropsName: AutoScrollTextView by bindView(R.id.dph)
    private val tvPropsUseNum: TextView by bindView(R.id.dpi)
    private val backIv: ImageView by bindView(R.id.ik)
    private val txtTitle: TextView by bindView(R.id.d83)
    /**
     * Binds the same view id as tvPropsUseNum, so hiding it in initViews hides the use count until
     * setPageDetailInfo makes it visible again.
     */
    private val tvVideoUseNum: TextView by bindView(R.id.dpi)
    private val tabLayout: SlidingTabLayout by bindView(R.id.d2j)
    private val viewPager: ViewPager by bindView(R.id.eds)
    private val lytTitle: TranslucentTopBar by bindView(R.id.byr)
    private val ivCoverProps: ImageView by bindView(R.id.azj)
    private val lytCover: View by bindView(R.id.bx1)
    private val floatPost: View by bindView(R.id.a8m)

    /**
     * Index of the selected tab. It starts at 0, matching the tab that showModel selects, so the
     * first page change pauses the right fragment.
     */
    private var mCurrentTab = 0
    private var groupTplBean: GroupTplBean? = null
    /**
     * Set to the moment the current tab was selected.
     */
    private var mStartTime: Long = 0

    /**
     * Created on first access in initViews. Its tabs stay unset until a model arrives.
     */
    private val mPagerAdapter by lazy {
        BgmVideoPageAdapter(supportFragmentManager)
    }

    private fun changeTitileBarState(verticalOffset: Int) {
        // The scroll range used for fading is the header height minus the 72dp bar. For example, a
        // 600px header at 3x density (216px bar) gives 384px.
        val maxOffset = appBarLayout.height - ResourceUtils.dpToPx(72)
        // Fraction of the header that has been collapsed
        val aph = Math.abs(verticalOffset * 1.0f / maxOffset)
        // At exactly 0.7 the collapsed colour, icon and light status bar apply, yet the title
        // alpha is still 0.7 and the cover alpha is 0.3.
        lytTitle.setBackgroundColor(
            ResourceUtils.getColor(
                if (aph < 0.7f) R.color.a4j else R.color.a6e
            )
        )
        txtTitle.alpha = if (aph > 0.7f) 1.0f else aph
        lytCover.alpha = if (aph > 0.7f) 0.0f else 1 - aph
        txtTitle.text = groupTplBean?.tplName

        backIv.setImageResource(if (aph < 0.7f) R.drawable.b57 else R.drawable.cew)
        if (aph < 0.7f) {
            StatusBarUtils.clearLightStatusBar(this)
        } else {
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    private fun initData() {
        // Must run before loadTabsData, because the presenter reads its parameters from this
        // intent.
        presenter().intent = intent
    }

    override fun createPresenter(): DetailPresenter {
        return GroupVideoDetailPresenter()
    }

    private fun initViews() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, verticalOffset: Int ->
            changeTitileBarState(verticalOffset)
        })
        backIv.setOnClickListener { finish() }
        tvPropsName.setTextScrolled(true)
        // Intentionally empty
        lytTitle.setOnClickListener { }
        viewPager.adapter = mPagerAdapter
        tabLayout.setViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Pauses the fragment of the old tab before resuming the new one. Fragments that are
            // not FragmentVisibilityListener are skipped by the safe casts.
            override fun onPageSelected(position: Int) {
                (mPagerAdapter.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onPauseFragment()
                (mPagerAdapter.getFragment(position) as? FragmentVisibilityListener)?.onResumeFragment(
                    true
                )
                mStartTime = System.currentTimeMillis()
                // Updated only after the pause call above, which still needed the previous index.
                mCurrentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Tapping the warning view reloads through the presenter.
        contentContainer.setWarningClickListener { loadTabsData() }
        tvVideoUseNum.visibility = View.INVISIBLE
    }

    private fun loadTabsData() {
        presenter().loadData()
    }

    override fun exitOnUnKnownError(msg: String?) {
        // A null or empty message shows no toast, but the activity finishes either way.
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showShort(msg)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any bindView property is read in initViews.
        setContentView(R.layout.cc)
        initData()
        initViews()
        loadTabsData()
    }

    override fun showLoading() {
        contentContainer.showLoadingWithDefaultDelay()
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun showModel(model: RecordingVideoDetailResponseModel) {
        // Sound and prop pages only: a template page gets its model through showGroupModel.
    }

    override fun showGroupModel(model: VideoGroupDetailResponseModel) {
        // The argument's static type selects the VideoGroupDetailResponseModel overload below, not
        // the empty override.
        this.showModel(model)
    }

    fun showModel(model: VideoGroupDetailResponseModel) {
        // Runs first so that groupTplBean is set before the tabs and logging use it.
        setPageDetailInfo(model)
        mPagerAdapter.tabs = model.tabs
        tabLayout.notifyDataSetChanged()
        // Always resets to the first tab whenever a model is shown.
        tabLayout.currentTab = 0
        contentContainer.showContent()
    }

    private fun logGroupTemplateShow() {
        AppEventLogger.getInstance().trackShow(
            "jamvideo",
            null,
            null,
            logParams()
        )
    }

    private fun logGroupTemplateUse() {
        AppEventLogger.getInstance()
            .trackClick(
                "jamvideo",
                "video",
                null,
                logParams()
            )
    }

    private fun logParams(): Map<String, Any?> {
        // The template name is null until a model has been shown.
        return hashMapOf("template_name" to groupTplBean?.tplName)
    }

    private fun setPageDetailInfo(recordingTemplateModelParse: VideoGroupDetailResponseModel) {
        groupTplBean = recordingTemplateModelParse.tplBean
        logGroupTemplateShow()
        // Category 3 wraps the name in a formatted string. Any other category, including null,
        // shows the bare name.
        tvPropsName.text = when (groupTplBean?.tplCateGory) {
            3 -> ResourceUtils.getString(R.string.d0m, groupTplBean?.tplName)
            else -> groupTplBean?.tplName
        }

        // A null use count becomes 0. If the display conversion returns null, "0" is shown.
        tvPropsUseNum.text = ResourceUtils.getString(
            R.string.d3a,
            (groupTplBean?.useNum ?: 0).integerToDisplayString() ?: "0"
        )
        tvPropsUseNum.visibility = View.VISIBLE
        // The cover is loaded only while the activity is alive, with 2dp rounded corners and a
        // fallback drawable on error.
        if (this.isContextAlive) {
            GlideHelper.withFragmentActivity(this)
                .asDrawable()
                .withUrl(groupTplBean?.tplCover)
                .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .withErrorResource(R.drawable.cn3)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // The drawable is set as the view's background, not its image.
                        ivCoverProps.background = resource
                    }
                })
        }
        // The listener is replaced each time a model is shown, so it always reads the latest
        // groupTplBean.
        floatPost.setOnClickListener {
            logGroupTemplateUse()
            (groupTplBean?.tplId ?: 0L).takeIf { it > 0L }?.also { tplId ->
                CaptureFacade.createTplDialog(tplId, groupTplBean, object : CaptureTplListener {
                    override fun onProgress(msg: String, status: Int) {
                        // Statuses 1 and 2 each get their own message, and any other status a
                        // generic one. The msg argument is not shown.
                        when (status) {
                            1 -> ToastUtils.showShort(
                                ResourceUtils.getString(
                                    R.string.app_akv
                                )
                            )
                            2 -> ToastUtils.showShort(
                                ResourceUtils.getString(
                                    R.string.app_akw
                                )
                            )
                            else -> ToastUtils.showShort(ResourceUtils.getString(R.string.app_hq))
                        }
                    }

                    override fun onTplSelected(model: GroupTplBean, fileDir: String) {
                        val intent = Intent(this@VideoGroupRecordingVideoActivity, MixRecordActivity::class.java)
                        // Both extras are passed as strings, "0" and "6", not as ints.
                        intent.putExtra("mix_record_type", 0.toString())
                        intent.putExtra("mode", 6.toString())
                        val captureGroupModel = CaptureGroupModel(model.tplId, fileDir ?: "")
                        // The template version is copied onto the capture model before it is put
                        // into the intent.
                        captureGroupModel.version = model.tplVersion
                        intent.putExtra("capture_group_model", captureGroupModel)
                        startActivity(intent)
                    }
                })?.also { dialog ->
                    dialog.showAllowingStateLoss(supportFragmentManager, dialog.tag)
                }
            }
        }
    }

    override fun showError(msg: String, isApiError: Boolean?) {
        // API errors get a plain warning. False or null gets the retry variant, which leads back
        // to loadTabsData.
        if (isApiError == true) {
            contentContainer.showWarning(msg)
        } else {
            contentContainer.showWarningWithRetry(msg)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports the focus change to the Matrix trace core after the framework has handled it.
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        @JvmStatic
        fun open(context: Context, id: String) {
            val intent = Intent(context, VideoGroupRecordingVideoActivity::class.java)
            // The id travels only inside the intent, which initData passes to the presenter.
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
