/*
 * Drives the playback controls on the song detail screen: play/pause, play mode, previous, next,
 * playlist, the time labels and the seek bar. State from the activity-scoped
 * SongPlayerActionViewModel flows through LiveData into these views. User actions flow back out to
 * the view model or PlayerController. The audio effect button belongs to the host activity and is
 * reached only through getPlayerAudioEffectView. Effect choices are applied and stored through
 * EffectManager, and both mode and effect changes are logged as click events.
 */
package com.lorrenia.quasato.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.activity.SongPlayerActivity
import com.lorrenia.quasato.player.analytics.EffectUtils
import com.lorrenia.quasato.player.effect.EffectItem
import com.lorrenia.quasato.player.effect.EffectManager
import com.lorrenia.quasato.player.viewmodel.SongPlayerActionViewModel
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.user.UserPrefs

/**
 * 播放详情页的播放操作Fragment
 */
class SongPlayerActionFragment : BaseFragment() {

    private val mPlayerPlay by bindView<ImageView>(R.id.cyx)
    private val mPlayerMode by bindView<ImageView>(R.id.cyj)
    private val mBtnPlayerList by bindView<ImageView>(R.id.ng)
    private val mPlayerNext by bindView<ImageView>(R.id.cyk)
    private val mPlayerPrevious by bindView<ImageView>(R.id.cym)
    private val mPlayerCurrentTime by bindView<TextView>(R.id.cyd)
    private val mPlayerDuration by bindView<TextView>(R.id.cye)
    private val mPlayerSeekBar by bindView<SeekBar>(R.id.cyo)

    /**
     * Stays null until initViewModel finds a live activity. Every later use goes through ?., so
     * observers, the mode icon and listeners that need it silently do nothing while it is null.
     */
    var songPlayerActionViewModel: SongPlayerActionViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xl, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView and initListener, because those read songPlayerActionViewModel
        // and only this call assigns it.
        initViewModel()
        initView()
        initListener()
    }

    /**
     * Turns milliseconds into mm:ss, clamping negatives to zero. Minutes are not wrapped into
     * hours: 185000 ms gives "03:05", and 3725000 ms gives "62:05".
     */
    private fun formatDuration(duration: Long): String {
        val durationAsLong = Math.max(0L, duration)
        val second = durationAsLong / 1000
        return String.format("%02d:%02d", second / 60, second % 60)
    }

    /**
     * Integer percentage of position over duration, used as the seek bar progress. A duration of
     * zero or less divides by 1 instead, e.g. 45000 of 180000 gives 25.
     */
    private fun formatProgress(progress: Long, duration: Long): Int {
        return (progress * 100 / if (duration <= 0L) 1L else duration).toInt()
    }

    private fun initViewModel() {
        activity?.let {
            if (it.isActivityAlive) {
                // Scoped to the activity, so the same view model instance is shared with anything
                // else that asks the same activity for it.
                songPlayerActionViewModel = ViewModelProviders.of(it).get(SongPlayerActionViewModel::class.java)
            }
            // The pair holds (position, duration) in milliseconds.
            songPlayerActionViewModel?.currentSongProgressLiveData?.observe(viewLifecycleOwner, Observer {
                mPlayerCurrentTime.text = formatDuration(it.first)
                mPlayerDuration.text = formatDuration(it.second)
                mPlayerSeekBar.progress = formatProgress(it.first, it.second)
            })
            songPlayerActionViewModel?.currentPlayModeLevelLiveData?.observe(viewLifecycleOwner, Observer {
                mPlayerMode.setImageLevel(it)
                // Play mode levels: 0, 1 and 2 each show their own toast
                when (it) {
                    0 -> ToastUtils.showShortRes(R.string.c1l)
                    1 -> ToastUtils.showShortRes(R.string.c1k)
                    2 -> ToastUtils.showShortRes(R.string.c1j)
                }
                // LiveData delivers its current value when the observer becomes active, so if a
                // value is already set, the toast and this log can also fire on entering the
                // screen, not only on a tap.
                AppEventLogger.getInstance().trackClick(
                    "playlist_play_detail",
                    "play_mode_btn",
                    EffectUtils.defaultEffectName,
                    EffectUtils.withRecordingInfo(mutableMapOf<String, Any>().apply {
                        put("play_mode", EffectUtils.getRepeatModeName())
                    }))
            })
            songPlayerActionViewModel?.currentSongPlayingLiveData?.observe(viewLifecycleOwner, Observer {
                mPlayerPlay.isSelected = it
            })
            songPlayerActionViewModel?.currentAudioEffectLiveData?.observe(viewLifecycleOwner, Observer<EffectItem> {
                // Applies the chosen effect to playback, then persists it so it can be restored
                // later.
                EffectManager.getInstance().setEffect(it.id)
                EffectManager.getInstance().saveEffect(it.id)
                // Effect id 0 counts as no effect, so the host's effect button is selected only
                // for a non-zero effect.
                getPlayerAudioEffectView()?.isSelected = EffectManager.getInstance().getCurrentEffect() != 0
                AppEventLogger.getInstance().trackClick(
                    "playlist_play_detail",
                    "effect_type",
                    EffectUtils.defaultEffectName,
                    EffectUtils.withRecordingInfo(mutableMapOf<String, Any>().apply {
                        put("effect_type", EffectUtils.getEffectName())
                    }))
            })
        }
        // Runs on every view creation, even with no activity, re-applying the effect type saved in
        // UserPrefs.
        EffectManager.getInstance().setEffect(UserPrefs.songPlayerAudioEffectType)
    }

    private fun initView() {
        // The play button's selected state mirrors whether PlayerController is currently playing.
        mPlayerPlay.isSelected = PlayerController.get().isPlaying()
        songPlayerActionViewModel?.run {
            mPlayerMode.setImageLevel(this.getPlayModeLevel())
        }
        getPlayerAudioEffectView()?.run {
            isSelected = EffectManager.getInstance().getCurrentEffect() != 0
        }
    }

    private fun initListener() {
        mPlayerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                songPlayerActionViewModel?.handleStartSeek()
            }

            // Only the final thumb position is sent; onProgressChanged ignores intermediate moves.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    songPlayerActionViewModel?.handleEndSeek(it.progress)
                }
            }
        })
        mPlayerPlay.setOnClickListener {
            // The selected state is flipped first, and the new state decides between play and
            // pause.
            mPlayerPlay.isSelected = !mPlayerPlay.isSelected
            if (mPlayerPlay.isSelected) {
                PlayerController.get().play()
            } else {
                PlayerController.get().pause()
            }
        }

        mPlayerMode.setOnClickListener {
            songPlayerActionViewModel?.changePlayMode()
        }

        mPlayerPrevious.setOnClickListener {
            songPlayerActionViewModel?.playPreSong()
        }

        mPlayerNext.setOnClickListener {
            songPlayerActionViewModel?.playNextSong()
        }

        // Wired only when the host is SongPlayerActivity; otherwise there is no effect button to
        // listen to.
        getPlayerAudioEffectView()?.run {
            setOnClickListener {
                songPlayerActionViewModel?.openAudioEffect()
            }
        }

        mBtnPlayerList.setOnClickListener {
            // Opens the playlist manager only while the fragment is attached to an activity.
            activity?.let {
                PlayManagerActivity.launch(it)
            }
        }
    }

    /**
     * Returns null when detached or when hosted by any activity other than SongPlayerActivity.
     */
    fun getPlayerAudioEffectView(): ImageView? {
        return activity?.let { if (it is SongPlayerActivity) it.mPlayerAudioEffect else null }
    }
}
