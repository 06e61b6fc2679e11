/*
 * Shows a bottom sheet listing audio effects and preselects the effect stored in
 * UserPrefs.songPlayerAudioEffectType. Each tap on an effect goes to the activity-scoped
 * SongPlayerActionViewModel through updateAudioEffect, which posts it to
 * currentAudioEffectLiveData for any observer. The view model comes from the activity, so it is
 * the same instance that other fragments of that activity get.
 */
package com.lorrenia.quasato.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.player.effect.EffectItem
import com.lorrenia.quasato.player.view.SongPlayerAudioEffectAdapter
import com.lorrenia.quasato.player.view.SongPlayerAudioEffectView
import com.lorrenia.quasato.player.viewmodel.SongPlayerActionViewModel
import com.lorrenia.quasato.user.UserPrefs

/**
 * 播放歌音效界面
 *
 */
class SongPlayerAudioEffectFragment : BottomSheetDialogFragment() {

    private var songPlayerActionViewModel: SongPlayerActionViewModel? = null
    private var audioEffectView: SongPlayerAudioEffectView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        audioEffectView = view.findViewById(R.id.cy9)
        // Marks the stored effect as current before the listener is attached.
        audioEffectView?.setCurrentAudioEffect(UserPrefs.songPlayerAudioEffectType)
        audioEffectView?.setOnSongPlayerAudioEffectClickListener(object : SongPlayerAudioEffectAdapter.OnSongPlayerAudioEffectClickListener {
            override fun onEffectClick(playerAEBean: EffectItem) {
                // The ?. call drops the click when no view model was obtained because the activity
                // was gone or not alive.
                songPlayerActionViewModel?.updateAudioEffect(playerAEBean)
            }
        })

        initViewModel()
    }

    private fun initViewModel() {
        // takeIf yields null when the activity is missing or not alive, so the field keeps its
        // previous value.
        activity?.takeIf { it.isActivityAlive }?.let {
            songPlayerActionViewModel = ViewModelProviders.of(it).get(SongPlayerActionViewModel::class.java)
        }
    }
}
