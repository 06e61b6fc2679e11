/*
 * Shows the player's disc screen: a cover image that spins while a song plays, a pointer arm that
 * swings when playback starts or stops, a one-line lyric view, and praise, collect, share and sing
 * buttons with counts. Data flows from two activity-scoped view models through LiveData observers
 * into the views, while clicks read the current item from PlayerController and open dialogs, log
 * events or route to another screen. onViewCreated gets the view models and registers observers
 * before it sets up the animators, listeners and event subscription. onDestroyView cancels both
 * animators and the cover spin. Each count label must be the second child of its icon's parent.
 */
package com.lorrenia.quasato.player.fragment

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView
import com.lorrenia.quasato.player.analytics.EffectUtils
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.viewmodel.SongPlayerActionViewModel
import com.lorrenia.quasato.player.viewmodel.SongPlayerContentViewModel
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.fragment.PlayListsAddRecordingDialogFragment
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class SongPlayerCoverFragment : BaseFragment() {
    /**
     * Set only when the host activity is alive in initViewModel; every use goes through a safe
     * call, so a null model just means nothing is observed or refreshed.
     */
    var songPlayerContentViewModel: SongPlayerContentViewModel? = null
    var songPlayerActionViewModel: SongPlayerActionViewModel? = null
    private val singleLyric: SwitcherLyricView by bindView(R.id.bt4)
    private val songCDLayout: View by bindView(R.id.cyv)
    private val songCDPlay: ImageView by bindView(R.id.cy_)
    private val songCover: ImageView by bindView(R.id.cyu)
    private val songPraise: ImageView by bindView(R.id.cyl)
    private val songCollect: ImageView by bindView(R.id.cyb)
    private val songShare: ImageView by bindView(R.id.cyp)
    private val songSing: ImageView by bindView(R.id.cyq)
    /**
     * Drives the pointer arm from 0 to 1 over 600 ms; mPointerUpdateListener turns the fraction
     * into a rotation angle.
     */
    private var songCDPlayAnimation: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Fades the cover in from 0 to 1 over 500 ms after a bitmap loads; mLoadCoverUpdateListener
     * maps the fraction straight to alpha.
     */
    private var songLoadCoverAnimation: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(49058)
        val frontCoverView = inflater.inflate(R.layout.xn, container, false)
        AppMethodBeat.o(49058)
        return frontCoverView
    }

    override fun onDestroyView() {
        AppMethodBeat.i(49074)
        // Stopping the animators and the spin before the view is torn down means no update
        // callback writes to the views after they are gone.
        songLoadCoverAnimation.cancel()
        songCDPlayAnimation.cancel()
        songCover.stopSelfRotate()
        super.onDestroyView()
        AppMethodBeat.o(49074)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(49059)
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
        initListener()
        initEvent()
        AppMethodBeat.o(49059)
    }

    private fun initEvent() {
        AppMethodBeat.i(49076)

        // Each PlayListTokenHolder event counts as one more collection of the current song,
        // handled on the main thread because it updates views.
        addDispose(RxEventBus.getInstance().observe(PlayListTokenHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<PlayListTokenHolder> {
                    override fun accept(playListTokenHolder: PlayListTokenHolder) {
                        AppMethodBeat.i(49070)
                        val currentItemMutable = songPlayerContentViewModel?.songMediaSrcEntityLiveData?.value
                        if (currentItemMutable != null) {
                            // The entity is changed in place and not posted back to the LiveData,
                            // so no observer fires; only the collect icon and label are refreshed
                            // here. For example, a count of 3 becomes 4 and the label shows the
                            // display form of 4.
                            currentItemMutable.collectCount = currentItemMutable.collectCount + 1
                            setCount(
                                    songCollect,
                                    currentItemMutable.collectCount,
                                    R.drawable.bxy,
                                    R.drawable.bxx
                            )
                        }
                        AppMethodBeat.o(49070)
                    }
                })
        )
        AppMethodBeat.o(49076)
    }

    private fun initListener() {
        AppMethodBeat.i(49069)
        songPraise.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(49052)
                val currentMusic = PlayerController.getCurrentItem()
                if (currentMusic != null) {
                    // Passes the liked state as it was before the click; the event is logged only
                    // when the song was not yet liked, so an unlike is never tracked.
                    songPlayerContentViewModel?.changePraise(currentMusic.isLiked)
                    if (!currentMusic.isLiked) {
                        AppEventLogger.getInstance().trackClick("playlist_play_detail", "like", EffectUtils.defaultEffectName,
                            EffectUtils.withRecordingInfo(null)
                        )
                    }
                }
                AppMethodBeat.o(49052)
            }
        })
        songCollect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(49057)
                val currentItem = PlayerController.getCurrentItem()
                if (currentItem != null) {
                    val fragment = PlayListsAddRecordingDialogFragment.newInstance(
                            currentItem.id.orEmpty(),
                            "playlist_play_detail",
                            EffectUtils.defaultEffectName,
                            currentItem.recordingType
                    )
                    // Shown through the child fragment manager, so the dialog is tied to this
                    // fragment.
                    fragment.show(childFragmentManager, "add_playlist")
                    AppEventLogger.getInstance().trackClick("playlist_play_detail", "favorite_to_playlist", EffectUtils.defaultEffectName,
                            EffectUtils.withRecordingInfo(null)
                    )
                }
                AppMethodBeat.o(49057)
            }
        })
        songShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(49061)
                val currentItem = PlayerController.getCurrentItem()
                if (currentItem != null) {
                    val shareParams = ShareParamsBuilder.buildRecordingEntityShareParams(currentItem)
                    // The third argument is true only when the current item belongs to the
                    // signed-in user.
                    ShareLauncher.showRecordingShareDialog(
                            childFragmentManager,
                            currentItem.recordings?.user,
                            currentItem.userId == UserManager.currentUserId,
                            currentItem.isPublic,
                            "playlist_play_detail",
                            true,
                            0,
                            shareParams,
                            currentItem.recordings?.recording,
                            PlayerController.getCurrentSource()
                    )
                }
                AppMethodBeat.o(49061)
            }
        })
        songSing.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(49062)
                val currentItem = PlayerController.getCurrentItem()
                val songId = currentItem?.songId
                // Nothing happens without a songId; otherwise the click is logged, the recording
                // link opens with that id, and the host activity is closed.
                if (songId != null) {
                    AppEventLogger.getInstance().trackClick("playlist_play_detail", "sing_btn", EffectUtils.defaultEffectName,
                            EffectUtils.withRecordingInfo(null)
                    )
                    LinkRouter.openUrl(App.INSTANCE.applicationContext, "sm://recording?songId=" + songId)
                    activity?.finish()
                }
                AppMethodBeat.o(49062)
            }
        })
        AppMethodBeat.o(49069)
    }

    private fun initView() {
        AppMethodBeat.i(49060)
        // Shows a cover at once from the player's current item, before the view model's entity
        // arrives.
        PlayerController.getCurrentItem()?.coverUrl?.let {
            updateCover(it)
        }
        initSongCover()
        songCDPlayAnimation.duration = 600
        songCDPlayAnimation.addUpdateListener(mPointerUpdateListener)
        songLoadCoverAnimation.duration = 500
        songLoadCoverAnimation.addUpdateListener(mLoadCoverUpdateListener)
        AppMethodBeat.o(49060)
    }


    /**
     * Reads the playing state on every frame rather than capturing it at start. While playing, the
     * arm goes from -75 degrees (0 × 25 - 75) to -50 degrees (1 × 25 - 75); when not playing it
     * goes from -50 to -75.
     */
    private val mPointerUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            AppMethodBeat.i(49068)
            val open = animation.animatedValue as Float
            if (songPlayerActionViewModel?.currentSongPlayingLiveData?.value == true) {
                songCDPlay.rotation = (open * 25 - 75)
            } else {
                songCDPlay.rotation = (-50 - open * 25)
            }
            AppMethodBeat.o(49068)
        }
    }

    private val mLoadCoverUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            AppMethodBeat.i(49072)
            val open = animation.animatedValue as Float
            songCover.alpha = open
            AppMethodBeat.o(49072)
        }
    }

    /**
     * Duration in milliseconds handed to startSelfRotate whenever the cover starts spinning.
     */
    private val COVER_ROTATE_ANI_DURATION: Long = 55000

    private fun initSongCover() {
        AppMethodBeat.i(49063)
        // The pivot sets the point the pointer arm swings around, and -75 degrees is its starting
        // angle.
        songCDPlay.pivotX = DensityUtils.dpToPx(45f).toFloat()
        songCDPlay.pivotY = DensityUtils.dpToPx(30f).toFloat()
        songCDPlay.rotation = -75f
        val height = DisplayUtils.getScreenHeight()
        val width = DisplayUtils.getScreenWidth()
        var scale = 1f
        // The room left for the disc is the screen height minus 354 dp; if the screen is wider
        // than that, the disc shrinks to fit. For example, with a height of 2000 px, a width of
        // 1080 px and 354 dp equal to 1062 px, max is 938 and scale is 938 / 1080 ≈ 0.87.
        val max = height - DensityUtils.dpToPx(354f)
        if (width > max) {
            scale = (max * 1.0f / width)
        }
        songCDLayout.scaleX = scale
        songCDLayout.scaleY = scale
        // Pivoting at the top centre keeps the scaled disc centred and fixed to its top edge.
        songCDLayout.pivotX = width.toFloat() / 2
        songCDLayout.pivotY = 0f
        AppMethodBeat.o(49063)
    }


    private fun initViewModel() {
        AppMethodBeat.i(49066)
        activity?.apply {
            if (activity.isActivityAlive) {
                // Scoped to the activity, so these models are the same instances other fragments
                // of that activity get.
                songPlayerContentViewModel = ViewModelProviders.of(this).get(SongPlayerContentViewModel::class.java)
                songPlayerActionViewModel = ViewModelProviders.of(this).get(SongPlayerActionViewModel::class.java)
            }
            // Clears the old sentences before loading new lyrics so lines from the previous song
            // do not remain.
            songPlayerContentViewModel?.lyricInfoLiveData?.observe(this@SongPlayerCoverFragment.viewLifecycleOwner, Observer {
                singleLyric.resetSentences()
                singleLyric.setLyric(it)
            })
            // The emitted Boolean marks the praised state. The count label stays visible only
            // while the song is not praised, and INVISIBLE keeps its layout space.
            songPlayerContentViewModel?.songPraiseLiveData?.observe(this@SongPlayerCoverFragment.viewLifecycleOwner, Observer {
                songPlayerContentViewModel?.songMediaSrcEntityLiveData?.value?.let {
                    setCount(songPraise, it.praiseCount, R.drawable.anh, R.drawable.byb)
                }
                songPraise.isSelected = it
                setVisibility(songPraise, !it)
            })
            // Each new entity refreshes the cover and all four counts. Where iconRes is 0, a
            // positive count keeps the current image, so collect and share change image only at
            // zero, and sing never changes image.
            songPlayerContentViewModel?.songMediaSrcEntityLiveData?.observe(this@SongPlayerCoverFragment.viewLifecycleOwner, Observer {
                updateCover(it.coverUrl.orEmpty())
                setCount(songPraise, it.praiseCount, R.drawable.anh, R.drawable.byb)
                setCount(songCollect, it.collectCount, 0, R.drawable.bxx)
                setCount(songShare, it.shareCount, 0, R.drawable.byd)
                setCount(songSing, it.singCount, 0, 0)
            })
            songPlayerActionViewModel?.currentSongProgressLiveData?.observe(this@SongPlayerCoverFragment.viewLifecycleOwner, Observer {
                // Only the second value of the progress pair is fed to the lyric view as the
                // current time.
                singleLyric.updateTime(it.second)
            })
            songPlayerActionViewModel?.currentSongSwitchLiveData?.observe(this@SongPlayerCoverFragment.viewLifecycleOwner, Observer {
                // A song switch stops the spin and moves the pointer to its stopped position.
                switchChangedCover(false)
            })
            songPlayerActionViewModel?.currentSongPlayingLiveData?.observe(this@SongPlayerCoverFragment.viewLifecycleOwner, Observer {
                switchChangedCover(it)
            })
        }
        // Requested after the observers are registered, so the refreshed data reaches them.
        songPlayerContentViewModel?.refreshSong()
        AppMethodBeat.o(49066)
    }

    private fun setCount(icon: ImageView, count: Int, @DrawableRes iconRes: Int, @DrawableRes zeroIconRes: Int) {
        AppMethodBeat.i(49080)
        // iconRes is applied for a positive count, or when there is no zero-count icon.
        // zeroIconRes is applied for zero or negative counts. An iconRes of 0 keeps the current
        // image.
        if (count > 0 || zeroIconRes == 0) {
            if (iconRes != 0) {
                icon.setImageResource(iconRes)
            }
        } else {
            icon.setImageResource(zeroIconRes)
        }
        (icon.parent as? ViewGroup)?.let {
            // A parent with one child has no label, and a null display string clears the text.
            if (it.childCount > 1) {
                (it.getChildAt(1) as? TextView)?.text = count.integerToDisplayString() ?: ""
            }
        }
        AppMethodBeat.o(49080)
    }

    private fun setVisibility(icon: View, visibility: Boolean) {
        AppMethodBeat.i(49083)
        (icon.parent as? ViewGroup)?.let {
            if (it.childCount > 1) {
                (it.getChildAt(1) as? TextView)?.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
            }
        }
        AppMethodBeat.o(49083)
    }

    /**
     * 音乐播放和暂停修改唱片的状态
     */
    private fun switchChangedCover(pointerValue: Boolean) {
        AppMethodBeat.i(49073)
        // The spin is started or stopped on every call, but the arm animates only when the state
        // differs from the one stored in the tag. The tag is null at first, so the first call
        // always animates, and a second true in a row returns early.
        if (pointerValue) {
            songCover.startSelfRotate(COVER_ROTATE_ANI_DURATION)
        } else {
            songCover.stopSelfRotate()
        }
        if (pointerValue == (songCDPlay.tag as? Boolean)) {
            AppMethodBeat.o(49073)
            return
        }
        songCDPlay.tag = pointerValue
        // Restarts the arm animation from 0; its direction comes from the playing LiveData, not
        // from pointerValue.
        songCDPlayAnimation.start()
        AppMethodBeat.o(49073)
    }

    private fun updateCover(coverUrl: String) {
        AppMethodBeat.i(49071)
        if (coverUrl.isEmpty()) {
            songCover.setImageDrawable(null)
        } else {
            // The request is tied to this fragment through GlideHelper, and the bitmap is
            // centre-cropped before it is delivered.
            GlideHelper.withFragment(this)
                    .asBitmap()
                    .load(coverUrl)
                    .centerCrop()
                    .into(object : SimpleTarget<Bitmap>() {

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            AppMethodBeat.i(49064)
                            // The new image starts fully transparent, and songLoadCoverAnimation
                            // then fades it in over 500 ms.
                            songCover.alpha = 0f
                            val drawable = BitmapDrawable(resource)
                            songCover.setImageDrawable(drawable)
                            songLoadCoverAnimation.start()
                            AppMethodBeat.o(49064)
                        }
                    })
            // Rotation starts at once while playing, even while the bitmap is still loading. An
            // empty URL only clears the image and does not start rotation.
            if (songPlayerActionViewModel?.currentSongPlayingLiveData?.value == true) songCover.startSelfRotate(COVER_ROTATE_ANI_DURATION)
        }
        AppMethodBeat.o(49071)
    }
}
