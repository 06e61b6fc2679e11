/*
 * Shows a detail page for one prop: a collapsing header with the prop's name, use count and icon,
 * a tabbed ViewPager of video lists, and a floating button that leads to recording with that prop.
 * onCreate hands the launching intent to a RecordingVideoDetailPresenter, wires the listeners,
 * then asks the presenter to load. The presenter answers through the DetailView callbacks below.
 * showModel stores the prop in propsBean, which the title bar, the post button and the download
 * callback read later. When the presenter reports the prop as supported, tapping post opens a
 * download dialog, and a successful download starts MixRecordActivity.
 */
package com.lorrenia.quasato.activity

import android.content.Context
import android.content.DialogInterface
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
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.FragmentVisibilityListener
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.longToDisplayString
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher
import com.lorrenia.quasato.contentclassify.bgm.BgmVideoPageAdapter
import com.lorrenia.quasato.contentclassify.bgm.DetailPresenter
import com.lorrenia.quasato.contentclassify.bgm.DetailView
import com.lorrenia.quasato.contentclassify.bgm.RecordingVideoDetailPresenter
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity

class PropRecordingVideoActivity : MVPActivity<DetailPresenter, DetailView>(), DetailView {

    private val appBarLayout by bindView<AppBarLayout>(R.id.gg)
    private val contentContainer by bindView<ContentContainer>(R.id.xv)
    private val tvPropsName by bindView<TextView>(R.id.dph)
    private val tvPropsUseNum by bindView<TextView>(R.id.dpi)
    private val backIv by bindView<ImageView>(R.id.ik)
    private val txtTitle by bindView<TextView>(R.id.d83)
    private val tvVideoUseNum by bindView<TextView>(R.id.dpi)

    private val tabLayout by bindView<SlidingTabLayout>(R.id.d2j)
    private val viewPager by bindView<ViewPager>(R.id.eds)
    private val lytTitle by bindView<TranslucentTopBar>(R.id.byr)
    private val ivCoverProps by bindView<ImageView>(R.id.azj)
    private val lytCover by bindView<View>(R.id.bx1)
    private val floatPost by bindView<View>(R.id.a8m)
    private val mPagerAdapter by lazy { BgmVideoPageAdapter(supportFragmentManager) }

    private var mCurrentTab = 0
    private var mStartTime: Long = 0

    private var propsBean: Props? = null

    /**
     * Turns the AppBarLayout offset (0 when expanded, negative while collapsing) into a fraction
     * of the scroll range, which is the bar height minus 72dp. At 3x density with a 400px bar, the
     * range is 184px. An offset of -92 gives 0.5: title alpha 0.5, cover alpha 0.5, the first
     * color and icon, and the light status bar cleared. An offset of -150 gives about 0.82: title
     * opaque, cover hidden, the second color and icon, and the light status bar set. At exactly
     * 0.7, the background and icon switch but the title alpha stays 0.7.
     */
    private fun changeTitileBarState(verticalOffset: Int) {
        var offsetPercent: Float = 1.0f * verticalOffset / (appBarLayout.height - ResourceUtils.dpToPx(72))
        offsetPercent = Math.abs(offsetPercent)
        lytTitle.setBackgroundColor(ResourceUtils.getColor(if (offsetPercent < 0.7f) R.color.a4j else R.color.a6e))
        txtTitle.alpha = if (offsetPercent > 0.7f) 1.0f else offsetPercent
        lytCover.alpha = if (offsetPercent > 0.7f) 0.0f else 1 - offsetPercent
        txtTitle.text = propsBean?.name
        backIv.setImageResource(if (offsetPercent < 0.7f) R.drawable.b57 else R.drawable.cew)
        if (offsetPercent < 0.7f) {
            DeviceInfoUtils.clearLightStatusBar(this@PropRecordingVideoActivity)
        } else {
            DeviceInfoUtils.setLightStatusBar(this@PropRecordingVideoActivity)
        }
    }

    override fun createPresenter(): DetailPresenter {
        return RecordingVideoDetailPresenter()
    }

    /**
     * Closes any open capture activities before launching MixRecordActivity. The prop id travels
     * as a string, and null becomes "0". Download success calls this with the current prop; the
     * unsupported-prop dialog calls it with null.
     */
    private fun goCapture(propsId: Long?) {
        CaptureActivityFinisher.finishCaptureActivities()
        DuetSourceEvent.post("hashtag")
        val intent = Intent(this, MixRecordActivity::class.java)
        intent.putExtra("mix_record_type", 0)
        intent.putExtra("key_props_id", "${propsId ?: 0}")
        DuetSourceEvent.post("props")
        startActivity(intent)
    }

    /**
     * Passes the launching intent, which open() fills with an "id" extra, to the presenter.
     * onCreate runs this before loadTabsData.
     */
    private fun initData() {
        (presenter() as DetailPresenter).setIntent(intent)
    }

    private fun initViews() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                changeTitileBarState(verticalOffset)
            }

        })
        backIv.setOnClickListener {
            finish()
        }
        // Giving the translucent bar a click listener makes it clickable, so taps on it are
        // consumed instead of reaching the content scrolled beneath it.
        lytTitle.setOnClickListener(NoOpClickListener)
        viewPager.adapter = mPagerAdapter
        tabLayout.setViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // mCurrentTab still holds the previous page here, so that page is paused before the
            // index is overwritten. Pages whose fragment does not implement
            // FragmentVisibilityListener are skipped by the safe casts.
            override fun onPageSelected(position: Int) {
                val oldFragment = (mPagerAdapter.getFragment(mCurrentTab) as? FragmentVisibilityListener)
                oldFragment?.onPauseFragment()
                val newFragment = (mPagerAdapter.getFragment(position) as? FragmentVisibilityListener)
                newFragment?.onResumeFragment(true)

                mStartTime = System.currentTimeMillis()
                mCurrentTab = position
            }

        })
        // The retry link from showWarningWithRetry reloads through the presenter.
        contentContainer.setWarningClickListener {
            loadTabsData()
        }
        tvVideoUseNum.visibility = View.INVISIBLE
    }

    private fun loadTabsData() {
        (presenter() as DetailPresenter).loadData()
    }

    /**
     * Fills the header from the response. A null prop or a null use count is treated as 0, which
     * hides the count. The icon loads only while the context is alive and is set as the cover's
     * background, with an error drawable on failure.
     */
    override fun setPageDetailInfo(model: RecordingVideoDetailResponseModel) {
        propsBean = model.propsBean
        tvPropsName.text = propsBean?.name
        if ((propsBean?.useNum ?: 0L) > 0) {
            tvPropsUseNum.text = ResourceUtils.getString(
                R.string.d3a,
                (propsBean?.useNum ?: 0.toLong()).longToDisplayString())
            tvPropsUseNum.visibility = View.VISIBLE
        } else {
            tvPropsUseNum.visibility = View.INVISIBLE
        }
        if (this.isContextAlive) {
            GlideHelper.with(this).asDrawable().withUrl(propsBean?.iconUrl)
                .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .withErrorResource(R.drawable.cn3)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        ivCoverProps.background = resource
                    }
                })
        }
        // propsBean is read at click time. While it is null, the click returns before logging
        // anything.
        floatPost.setOnClickListener {
            val currentPropsBean = propsBean ?: return@setOnClickListener
            AppEventLogger.getInstance().trackClickWithPage("shoot", linkedMapOf())
            if ((presenter() as DetailPresenter).isPropsSupported()) {
                showDownloadPropsFragment(currentPropsBean)
            }
        }
    }

    /**
     * 展示道具下载 fragment
     */
    private fun showDownloadPropsFragment(props: Props) {
        // Only download success acts: it opens capture for the prop held in propsBean. Errors,
        // progress and timeouts are ignored here.
        val fragment = CaptureFacade.createPropsDialog(props, object : DownloadManager.DownloadListener {
            override fun onDownloadError(propsId: Long, errorMsg: String?) {
            }

            override fun onDownloadProgress(propsId: Long, progress: Float) {

            }

            override fun onDownloadSuccess(propsId: Long, path: String?) {
                goCapture(propsBean?.propsId)
            }

            override fun onDownloadTimeout(propsId: Long) {
            }
        })
        // The dialog factory may return null. Showing with state loss allowed avoids a failure if
        // this runs after the activity has saved its state.
        fragment?.let { fragment.showAllowingStateLoss(supportFragmentManager, it.tag) }
    }

    /**
     * Views must be bound by setContentView before initViews runs, and the intent must reach the
     * presenter before loading starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ea)
        initData()
        initViews()
        loadTabsData()
    }

    override fun getCurrentPageName(): String = "props_square"

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    /**
     * The header is filled first. Then the adapter gets the tabs, the tab strip is redrawn and
     * reset to the first tab, and finally the loading or warning state is replaced by the content.
     */
    override fun showModel(model: RecordingVideoDetailResponseModel) {
        setPageDetailInfo(model)
        mPagerAdapter.tabs = model.tabs
        tabLayout.notifyDataSetChanged()
        tabLayout.currentTab = 0
        contentContainer.showContent()
    }

    /**
     * API errors show a plain warning. Any other error, including a null flag, shows a warning
     * with a retry that runs loadTabsData.
     */
    override fun showError(msg: String, isApiError: Boolean?) {
        if (isApiError == true) {
            contentContainer.showWarning(msg)
        } else {
            contentContainer.showWarningWithRetry(msg)
        }
    }

    override fun showLoading() {
        contentContainer.showLoadingWithDefaultDelay()
    }

    /**
     * Toasts only a non-empty message, but always closes the page.
     */
    override fun exitOnUnKnownError(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showShort(msg)
        }
        finish()
    }

    /**
     * Offers cancel, which does nothing, or recording without a prop, which sends "0" as the prop
     * id. Nothing is shown once the context is no longer alive.
     */
    override fun showPropsNotSupportTip() {
        if (this.isContextAlive) {
            val builder = SMAlertDialog.Builder(this)
            builder.setNegativeButtonWithListener(R.string.h5, NoOpDialogClickListener)
            builder.setPositiveButtonWithListener(R.string.ff) { _, _ ->
                goCapture(null)
            }
            builder.setMessageFromRes(R.string.fg)
            builder.show()
        }
    }

    /**
     * Reports window focus changes to AppMethodBeat for tracing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Stateless listeners shared by every instance instead of allocating empty lambdas.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    private object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    companion object {
        @JvmStatic
        fun open(context: Context, id: String) {
            context.startActivity(Intent(context, PropRecordingVideoActivity::class.java).also {
                it.putExtra("id", id)
            })
        }
    }
}
