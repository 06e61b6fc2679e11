/*
 * Full-screen song player: it shows the current song's name and singer over a blurred cover, hosts
 * a two-page pager of cover and lyrics plus an action fragment, and opens an audio-effect fragment
 * on request. onCreate runs parseIntent, initViewModel, initView and loadResources in that order,
 * so the LiveData observers exist before the view models are initialised. Song changes arrive
 * through the content view model and drive the title text and setBlurImg, which fades a new
 * blurred bitmap in with songLoadCoverAnimation. On a first visit a timed guide overlay shows and
 * then nudges the pager, and onDestroy cancels both animators.
 */
package com.lorrenia.quasato.player.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.player.analytics.EffectUtils
import com.lorrenia.quasato.player.fragment.SongPlayerActionFragment
import com.lorrenia.quasato.player.fragment.SongPlayerAudioEffectFragment
import com.lorrenia.quasato.player.fragment.SongPlayerCoverFragment
import com.lorrenia.quasato.player.fragment.SongPlayerLyricsFragment
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.player.viewmodel.SongPlayerActionViewModel
import com.lorrenia.quasato.player.viewmodel.SongPlayerContentViewModel
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.sing.adapter.SongPlayerContentAdapter
import com.lorrenia.quasato.user.UserPrefs

import java.util.ArrayList

/**
 * 歌曲播放器
 */
class SongPlayerActivity : SMBaseActivity() {
    /**
     * Both stay null until initViewModel runs, so every use here goes through safe calls.
     */
    var songPlayerContentViewModel: SongPlayerContentViewModel? = null
    var songPlayerActionViewModel: SongPlayerActionViewModel? = null

    private val mSongPlayerScrollGuide by ViewFinder.bindView<View>(this, R.id.cyn)
    private val mSongPlayerClosePage by ViewFinder.bindView<View>(this, R.id.cya)
    private val mSongBlurCover by ViewFinder.bindView<ImageView>(this, R.id.cyt)
    private val mSongBlurCacheCover by ViewFinder.bindView<ImageView>(this, R.id.cys)
    val mPlayerAudioEffect by ViewFinder.bindView<ImageView>(this, R.id.cy7)
    private val mSongName by ViewFinder.bindView<TextView>(this, R.id.cyw)
    private val mSongSingerName by ViewFinder.bindView<TextView>(this, R.id.cyr)
    private val mViewPager by ViewFinder.bindView<ViewPager>(this, R.id.cyy)
    private val mLayoutTitle by ViewFinder.bindView<ViewGroup>(this, R.id.bdo)

    /**
     * Guide timeline over GUIDE_DURATION: below 0 the overlay stays invisible, from 0 to 2 it is
     * shown, and from 2 to 4 the pager is nudged out and back.
     */
    private var guideAnimation: ValueAnimator = ValueAnimator.ofFloat(-0.5f, 4f)
    private var songLoadCoverAnimation: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Kept so a repeated open request is ignored while the effect fragment is still added.
     */
    private var audioEffectFragment: SongPlayerAudioEffectFragment? = null

    /**
     * Removing the listeners before cancel() means onAnimationEnd is not delivered, so an
     * interrupted guide leaves UserPrefs.songPlayerFirstInto true and the guide runs again next
     * visit. onDestroy also calls this when no guide ran, where cancel() on an unstarted animator
     * does nothing.
     */
    private fun cancelGuideViewPagerAnim() {
        // Drops the touch-swallowing listener set in loadGuideViewPager.
        mSongPlayerScrollGuide.setOnTouchListener(null)
        mSongPlayerScrollGuide.visibility = View.GONE
        guideAnimation.removeListener(guideAnimListener)
        guideAnimation.removeUpdateListener(guideUpdateListener)
        guideAnimation.cancel()
    }

    private val guideUpdateListener = ValueAnimator.AnimatorUpdateListener {
        val progress = it.animatedValue as Float
        // Values from -0.5 up to 0 leave the overlay at the alpha 0 set in loadGuideViewPager,
        // giving a short delay before it appears.
        if (progress > 0) mSongPlayerScrollGuide.alpha = 1f

        if (progress < 2) return@AnimatorUpdateListener

        // From progress 2 the overlay is hidden and the pager itself is nudged. For example, at
        // 2.5 on a 1080 px wide screen, fraction = 0.5 and the scroll is 0.5 * 1080 * 0.35 =
        // 189 px; the peak at 3 is 378 px.
        mSongPlayerScrollGuide.alpha = 0f
        //差值器计算 2~3 -> 0~1, 3~4 -> 1~0
        val fraction = if (progress < 3) progress - 2 else 4 - progress
        // scrollTo moves the pager content directly without page selection; at progress 4 the
        // fraction is 0, so the pager ends back at scroll 0.
        mViewPager.scrollTo((fraction * DisplayUtils.getScreenWidth() * GUIDE_SLIDE_PERCENT).toInt(), 0)
    }

    private val guideAnimListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {

        }

        // Only a guide that runs to its end marks the first visit as done and tears the guide
        // down.
        override fun onAnimationEnd(animation: Animator?) {
            UserPrefs.songPlayerFirstInto = false
            cancelGuideViewPagerAnim()
        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationRepeat(animation: Animator?) {
        }
    }

    /**
     * Fades the freshly loaded cover in over the 500 ms set in initView.
     */
    private val mLoadCoverUpdateListener = ValueAnimator.AnimatorUpdateListener {
        val progress = it.animatedValue as Float
        mSongBlurCover.alpha = progress
    }

    private val coverAnimListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {

        }

        // The cache view takes the bitmap setBlurImg stored in its tag only after the fade, so
        // during a fade it still shows the prior cover; a missing or recycled bitmap is skipped
        // because a recycled bitmap cannot be drawn.
        override fun onAnimationEnd(animation: Animator?) {
            val bitmap = mSongBlurCacheCover.tag as? Bitmap
            if (bitmap == null || bitmap.isRecycled) return
            mSongBlurCacheCover.setImageBitmap(bitmap)
        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationRepeat(animation: Animator?) {

        }
    }

    /**
     * Uses the same exit transition pair as onBackPressed.
     */
    private fun close() {
        finish()
        overridePendingTransition(R.anim.b_, R.anim.b8)
    }

    private fun initView() {
        // Adds the status bar height to the top padding; a second call would add it again, and it
        // runs once from onCreate.
        mLayoutTitle.setPadding(mLayoutTitle.paddingLeft, mLayoutTitle.paddingTop + DeviceInfoUtils.getStatusBarHeight(), mLayoutTitle.paddingRight, mLayoutTitle.paddingBottom)
        // With only two pages, a limit of 2 keeps both the cover and lyrics fragments alive while
        // the other is shown.
        mViewPager.offscreenPageLimit = 2
        val fragmentList = ArrayList<Fragment>()
                .apply {
                    add(SongPlayerCoverFragment())
                    add(SongPlayerLyricsFragment())
                }
        mViewPager.adapter = SongPlayerContentAdapter(supportFragmentManager, fragmentList)
        // Every callback is empty, so page changes trigger nothing here.
        mViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The action fragment is committed asynchronously into its own container, allowing state
        // loss.
        supportFragmentManager.beginTransaction()
                .add(R.id.cy5, SongPlayerActionFragment())
                .commitAllowingStateLoss()

        if (UserPrefs.songPlayerFirstInto) loadGuideViewPager()
        // Initial text comes from the player's current item and is null when there is none; the
        // content observer overwrites both when a song entity arrives.
        mSongName.text = PlayerController.getCurrentMediaItem()?.songName
        mSongSingerName.text = PlayerController.getCurrentMediaItem()?.singerName
        mSongPlayerClosePage.setOnClickListener { close() }

        // Configured here but only started from setBlurImg once a bitmap is ready.
        songLoadCoverAnimation.apply {
            duration = 500L
            addUpdateListener(mLoadCoverUpdateListener)
            addListener(coverAnimListener)
        }
    }

    private fun initViewModel() {
        songPlayerContentViewModel = ViewModelProviders.of(this).get(SongPlayerContentViewModel::class.java)
        songPlayerActionViewModel = ViewModelProviders.of(this).get(SongPlayerActionViewModel::class.java)
        songPlayerContentViewModel?.apply {
            // Each emitted song updates the title, singer and blurred background; with the
            // activity as owner, delivery stops after destroy.
            songMediaSrcEntityLiveData?.observe(this@SongPlayerActivity, Observer {
                mSongName.text = it.songName
                mSongSingerName.text = it.singerName
                setBlurImg(it.coverUrl)
            })
        }
        songPlayerActionViewModel?.apply {
            openAudioEffectLiveData?.observe(this@SongPlayerActivity, Observer {
                // commitNowAllowingStateLoss below makes isAdded true at once, so a second
                // emission while the fragment is still attached is ignored.
                if (audioEffectFragment?.isAdded == true) return@Observer
                audioEffectFragment = SongPlayerAudioEffectFragment()
                audioEffectFragment?.apply {
                    supportFragmentManager.beginTransaction().add(this, "javaClass")
                            .commitNowAllowingStateLoss()
                }

                // Logged under the same page name getCurrentPageName returns, with the effect name
                // set in parseIntent.
                AppEventLogger.getInstance().trackClick(
                        "playlist_play_detail",
                        "effect_btn",
                        EffectUtils.defaultEffectName,
                        EffectUtils.withRecordingInfo(null))
            })
        }
    }

    private fun loadGuideViewPager() {
        // Starts hidden; guideUpdateListener shows it once progress passes 0.
        mSongPlayerScrollGuide.alpha = 0f
        mSongPlayerScrollGuide.visibility = View.VISIBLE
        // Returning true consumes every touch on the overlay, blocking the player beneath until
        // the guide ends.
        mSongPlayerScrollGuide.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
        guideAnimation.apply {
            addUpdateListener(guideUpdateListener)
            addListener(guideAnimListener)
            duration = GUIDE_DURATION
            start()
        }
    }

    /**
     * A null or empty URL loads nothing and leaves the current background as it is.
     */
    private fun setBlurImg(coverImgUrl: String?) {
        if (!TextUtils.isEmpty(coverImgUrl)) {
            // The request uses the application context and a width from CoverWidthOption, and
            // BlurTransformation is applied before the bitmap is delivered.
            GlideHelper.withContext(CommonUtils.getAppContext())
                    .asBitmap()
                    .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(App.INSTANCE, 2))
                    .load(coverImgUrl)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(CommonUtils.getAppContext(), 25, 4)))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Alpha is reset to 0 before the new bitmap is set so the fade can
                            // bring it in, and the bitmap is parked in the cache view's tag for
                            // coverAnimListener.
                            mSongBlurCover.alpha = 0f
                            mSongBlurCover.setImageBitmap(resource)
                            mSongBlurCacheCover.tag = resource
                            songLoadCoverAnimation.start()
                        }
                    })
        }
    }

    private fun loadResources() {
        // Runs after initViewModel has registered the observers.
        songPlayerContentViewModel?.init()
        songPlayerActionViewModel?.init()
    }

    private fun parseIntent() {
        // Stores the page source as the effect name used by the audio-effect click log.
        EffectUtils.defaultEffectName = sourceName
    }

    override fun configSwipeBack() = Unit

    /**
     * Applies the same exit transition as close().
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.b_, R.anim.b8)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so it applies when the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.ew)
        parseIntent()
        initViewModel()
        initView()
        loadResources()
    }

    override fun getCurrentPageName(): String {
        return "playlist_play_detail"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Forwards focus changes to Matrix's AppMethodBeat tracing.
        AppMethodBeat.at(this, hasFocus)
    }

    override fun onDestroy() {
        // Cancels both animators so their listeners stop touching views; the guide is cancelled
        // without being marked as seen.
        songLoadCoverAnimation.cancel()
        cancelGuideViewPagerAnim()
        // Re-enables the floating player controller when this screen is destroyed.
        PlayFloatingController.setFloatingEnabled(true)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reached when launch reorders an existing instance to the front, and sets the enter
        // transition for that case.
        overridePendingTransition(R.anim.el, R.anim.ba)
    }

    companion object {
        const val SOURCE = "source"

        const val GUIDE_DURATION = 4500L
        const val GUIDE_SLIDE_PERCENT = 0.35f

        @JvmStatic
        fun launch(context: Context?, source: String?) {
            // A null context starts nothing.
            context?.let {
                val intent = Intent(context, SongPlayerActivity::class.java)
                val isActivity = context is Activity
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!isActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // An existing instance in the task is brought to the front instead of creating a
                // new one, and it then receives onNewIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                // A null source is stored as an empty string.
                intent.putExtra(SOURCE, source ?: "")
                it.startActivity(intent)

                // Only an Activity can set the transition, so a non-Activity launch uses the
                // default animation.
                if (isActivity) {
                    (it as Activity).overridePendingTransition(R.anim.el, R.anim.ba)
                }
            }
        }
    }
}
