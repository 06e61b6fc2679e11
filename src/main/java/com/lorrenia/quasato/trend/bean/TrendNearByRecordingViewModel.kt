/*
 * Base for nearby audio and video items. It holds the recording and its related user, song,
 * contest, rank and star data as separate fields, and assembles them into one Recordings object on
 * demand. The first read of recordings copies the current fields into a new Recordings and caches
 * it, so later reads do not see changes made to the fields afterwards. Subclasses supply the
 * container ID.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.general.bean.ContestBean
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.RecordingRankTagBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.user.model.UserModel

/**
 * 附近动态 录音 录像ViewModel
 */
abstract class TrendNearByRecordingViewModel {
    @JvmField
    var recording: RecordingBean? = null
    @JvmField
    var user: UserModel? = null
    @JvmField
    var song: SongBean? = null
    @JvmField
    var sharedByUserModel: UserModel? = null
    @JvmField
    var invitedUserModel: UserModel? = null
    @JvmField
    var contest: ContestBean? = null
    @JvmField
    var containerType: String? = null
    @JvmField
    var rankTagInfo: RecordingRankTagBean? = null
    @JvmField
    var starModel: Recordings.StarBean? = null //明星歌手
    @JvmField
    var usherModel: Recordings.UsherBean? = null //船票类型
    @JvmField
    var singSongRank: Int = 0
    /**
     * Starts as an empty list and is never null; recordings gets this same list reference, not a
     * copy.
     */
    @JvmField
    var rankTags: List<RecordingRankTagBean> = mutableListOf()

    @Transient
    private var mAssembleRecordings: Recordings? = null

    /**
     * Builds and caches the object on first access only; to pick up later field edits, a new view
     * model is needed.
     */
    val recordings: Recordings
        get() {
            return mAssembleRecordings ?: Recordings().apply {
                recording = this@TrendNearByRecordingViewModel.recording
                user = this@TrendNearByRecordingViewModel.user
                song = this@TrendNearByRecordingViewModel.song
                shared_by = this@TrendNearByRecordingViewModel.sharedByUserModel
                user_invite = this@TrendNearByRecordingViewModel.invitedUserModel
                contest = this@TrendNearByRecordingViewModel.contest
                star = this@TrendNearByRecordingViewModel.starModel
                usher = this@TrendNearByRecordingViewModel.usherModel
                singSongRank = this@TrendNearByRecordingViewModel.singSongRank
                rankTags = this@TrendNearByRecordingViewModel.rankTags
                rankTagInfo = this@TrendNearByRecordingViewModel.rankTagInfo

            }.also {
                mAssembleRecordings = it
            }
        }

    @JvmField
    var isClicked: Boolean = false

    abstract fun getContainerId(): String

}
