/*
 * Shows an entrance that opens the multi-player list and reflects the current shared song.
 * setEntranceInfo switches between an idle icon with default text and a wave bar with the song
 * name, running or paused by status. show logs a show event only on a change to visible, and a
 * click logs a click event and then opens the list if the login check allows it.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.common.view.MusicWaveBar
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo

class MultiPlayerEntranceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivIconIdle: ImageView by ViewDelegateUtils.bindView(this, R.id.r6)
    private val musicWaveBar: MusicWaveBar by ViewDelegateUtils.bindView(this, R.id.Ra)
    private val tvSongName: TextView by ViewDelegateUtils.bindView(this, R.id.xg)

    init {
        inflate(context, R.layout.t3, this)
        setOnClickListener {
            AppEventLogger.getInstance().trackClick("party_room", "share_music", null, null)
            // The click event is logged before the check, but the list is opened only when
            // ensureLogin returns false.
            if (KtvRoomUtils.ensureLogin(it.context)) return@setOnClickListener
            KtvActivityJumper.openMultiPlayerList(context)
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        // This guard means repeated show calls log one show event per change from hidden to
        // visible.
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
        AppEventLogger.getInstance().trackShow("party_room", "share_music", null, null)
    }

    fun setEntranceInfo(songInfo: MultiPlayerSongInfo?) {
        // A null song or null status defaults to 1, which goes to the idle branch along with any
        // status other than 2 or 3.
        val status = songInfo?.status ?: 1
        if (songInfo != null && (status == 2 || status == 3)) {
            ivIconIdle.visibility = View.GONE
            musicWaveBar.visibility = View.VISIBLE
            tvSongName.text = songInfo.songName
            // Status 2 starts the wave animation and status 3 pauses it; in both cases the song
            // name is shown.
            if (status == 2) {
                musicWaveBar.startWave()
            } else if (status == 3) {
                musicWaveBar.pauseWave()
            }
        } else {
            ivIconIdle.visibility = View.VISIBLE
            musicWaveBar.visibility = View.GONE
            tvSongName.text = ResourceUtils.getString(R.string.t3)
        }
    }

}
