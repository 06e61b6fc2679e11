package com.lorrenia.recorder.recorderlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.lorrenia.baserecord.view.lyric.RecordLyricModeSelectView
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.quasato.general.recorder.performance.LyricInfo

/**
 * Picks how a song is sung before recording: the whole song or a highlight clip (chosen on the
 * lyric with the trimmer), and for a chorus which part the singer takes. The recording screen
 * reads the choice through getClipStartTme, getClipEndTime and getPlayer.
 */
class SongModeMixFragment : Fragment() {

    interface SongModeSelectListener {
        /** The space left for the video preview changed. */
        fun onMediaTypeChanged(width: Int, height: Int)

        /** Whether the singer may change the chorus part now. */
        fun isRoleSelectable(): Boolean
    }

    companion object {
        private const val KEY_RECORD_MODE = "songRecordMode"
        private const val KEY_SONG_ID = "songId"
        private const val KEY_SUB_TYPES = "supportTypeList"
        private const val KEY_DEFAULT_SUB_TYPE = "defaultSubType"
        private const val KEY_CLIP_START = "clipStart"
        private const val KEY_CLIP_END = "clipEnd"
        private const val KEY_PLAY_ROLE = "playRole"
        private const val KEY_AVATAR_A = "playerAAvatar"
        private const val KEY_AVATAR_B = "playerBAvatar"
        private const val KEY_LYRIC_RTL = "lyricRtl"

        /** Sub types as the song record info counts them. */
        private const val SUB_TYPE_FULL = 0
        private const val SUB_TYPE_CLIP = 1

        private const val ROLE_A = 1
        private const val ROLE_B = 2

        /** RecordLyricModeSelectView modes: 0 a visible range, 2 a chorus with parts. */
        private const val DISPLAY_RANGE = 0
        private const val DISPLAY_CHORUS = 2

        fun create(
            songRecordMode: String?,
            songId: String,
            supportTypeList: ArrayList<Int>,
            defaultSubType: Int,
            clipStart: Long,
            clipEnd: Long,
            playRole: Int,
            playerAAvatar: String,
            playerBAvatar: String,
            isLyricRtl: Boolean,
            listener: SongModeSelectListener
        ): SongModeMixFragment {
            return SongModeMixFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_RECORD_MODE, songRecordMode)
                    putString(KEY_SONG_ID, songId)
                    putIntegerArrayList(KEY_SUB_TYPES, supportTypeList)
                    putInt(KEY_DEFAULT_SUB_TYPE, defaultSubType)
                    putLong(KEY_CLIP_START, clipStart)
                    putLong(KEY_CLIP_END, clipEnd)
                    putInt(KEY_PLAY_ROLE, playRole)
                    putString(KEY_AVATAR_A, playerAAvatar)
                    putString(KEY_AVATAR_B, playerBAvatar)
                    putBoolean(KEY_LYRIC_RTL, isLyricRtl)
                }
                this.listener = listener
            }
        }
    }

    private var listener: SongModeSelectListener? = null
    private var lyricInfo: LyricInfo? = null
    private var subType = SUB_TYPE_FULL
    private var role = 0
    private var guideAllowed = false

    private var rgMode: RadioGroup? = null
    private var rgRole: RadioGroup? = null
    private var lrcTrimmer: LrcTrimmerGuideView? = null
    private var lyricModeSelect: RecordLyricModeSelectView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subType = arguments?.getInt(KEY_DEFAULT_SUB_TYPE, SUB_TYPE_FULL) ?: SUB_TYPE_FULL
        role = arguments?.getInt(KEY_PLAY_ROLE, 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recorderlib_song_mode_mix_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rgMode = view.findViewById(R.id.record2_rg_song_mode)
        rgRole = view.findViewById(R.id.record2_rg_chorus_role)
        lrcTrimmer = view.findViewById(R.id.record2_lrc_trimmer)
        lyricModeSelect = view.findViewById(R.id.record2_lyric_mode_select)
        view.layoutDirection = if (arguments?.getBoolean(KEY_LYRIC_RTL) == true) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        buildModeTabs()
        setupRoles()
        view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                listener?.onMediaTypeChanged(v.width, v.height)
            }
        }
        lyricInfo?.let { applyLyric(it) }
        applySubType()
    }

    override fun onDestroyView() {
        lrcTrimmer?.cancelLoading()
        rgMode = null
        rgRole = null
        lrcTrimmer = null
        lyricModeSelect = null
        super.onDestroyView()
    }

    private fun buildModeTabs() {
        val group = rgMode ?: return
        val types = arguments?.getIntegerArrayList(KEY_SUB_TYPES).orEmpty()
        group.removeAllViews()
        // One type offers no choice.
        group.visibility = if (types.size > 1) View.VISIBLE else View.GONE
        types.forEach { type ->
            val button = RadioButton(group.context).apply {
                id = View.generateViewId()
                tag = type
                setText(if (type == SUB_TYPE_CLIP) R.string.record2_song_mode_clip else R.string.record2_song_mode_full)
                setTextColor(android.graphics.Color.WHITE)
                isChecked = type == subType
            }
            group.addView(button)
        }
        group.setOnCheckedChangeListener { g, checkedId ->
            val type = g.findViewById<View>(checkedId)?.tag as? Int ?: return@setOnCheckedChangeListener
            if (type != subType) {
                subType = type
                applySubType()
            }
        }
    }

    private fun setupRoles() {
        val group = rgRole ?: return
        if (role != ROLE_A && role != ROLE_B) {
            group.visibility = View.GONE
            return
        }
        group.visibility = View.VISIBLE
        group.check(if (role == ROLE_A) R.id.record2_rb_part_a else R.id.record2_rb_part_b)
        group.setOnCheckedChangeListener { g, checkedId ->
            val selected = if (checkedId == R.id.record2_rb_part_a) ROLE_A else ROLE_B
            if (selected == role) {
                return@setOnCheckedChangeListener
            }
            if (listener?.isRoleSelectable() == false) {
                // Not now: the choice goes back.
                g.check(if (role == ROLE_A) R.id.record2_rb_part_a else R.id.record2_rb_part_b)
                return@setOnCheckedChangeListener
            }
            role = selected
            showChorusParts()
        }
        lyricModeSelect?.loadMarkerImages(false, arguments?.getString(KEY_AVATAR_A), arguments?.getString(KEY_AVATAR_B))
        showChorusParts()
    }

    private fun showChorusParts() {
        lyricModeSelect?.setDisplayMode(DISPLAY_CHORUS, role, 0, -1)
        lyricModeSelect?.invalidate()
    }

    private fun applySubType() {
        val clip = subType == SUB_TYPE_CLIP
        lrcTrimmer?.visibility = if (clip) View.VISIBLE else View.GONE
        lyricModeSelect?.visibility = if (clip) View.GONE else View.VISIBLE
        if (clip) {
            lyricInfo?.let { info ->
                val start = arguments?.getLong(KEY_CLIP_START) ?: 0L
                val end = arguments?.getLong(KEY_CLIP_END) ?: 0L
                lrcTrimmer?.tryLoadLyric(info, start.toInt(), end.toInt())
            }
            if (guideAllowed) {
                lrcTrimmer?.startGuide()
            }
        } else if (role != ROLE_A && role != ROLE_B) {
            lyricModeSelect?.setDisplayMode(DISPLAY_RANGE, 0, 0, -1)
        }
    }

    private fun applyLyric(info: LyricInfo) {
        lyricModeSelect?.setLyric(info)
        if (subType == SUB_TYPE_CLIP) {
            val start = arguments?.getLong(KEY_CLIP_START) ?: 0L
            val end = arguments?.getLong(KEY_CLIP_END) ?: 0L
            lrcTrimmer?.tryLoadLyric(info, start.toInt(), end.toInt())
        }
    }

    fun setLyricInfo(lyricInfo: LyricInfo) {
        this.lyricInfo = lyricInfo
        if (view != null) {
            applyLyric(lyricInfo)
        }
    }

    /** Whether the clip guide may be shown once the clip mode is on screen. */
    fun canShowGuide(show: Boolean) {
        guideAllowed = show
    }

    /** Shows the clip guide now (when the clip mode is on screen). */
    fun canShowGuide() {
        guideAllowed = true
        if (subType == SUB_TYPE_CLIP) {
            lrcTrimmer?.startGuide()
        }
    }

    /** Start (ms) of the chosen clip, null when the whole song is sung. */
    fun getClipStartTme(): Long? =
        if (subType == SUB_TYPE_CLIP && lrcTrimmer?.hasLines() == true) lrcTrimmer?.getStartSelectTime() else null

    /** End (ms) of the chosen clip, null when the whole song is sung. */
    fun getClipEndTime(): Long? =
        if (subType == SUB_TYPE_CLIP && lrcTrimmer?.hasLines() == true) lrcTrimmer?.getEndSelectTime() else null

    /** The chorus part taken (1 or 2), null for a solo. */
    fun getPlayer(): Int? = if (role == ROLE_A || role == ROLE_B) role else null
}
