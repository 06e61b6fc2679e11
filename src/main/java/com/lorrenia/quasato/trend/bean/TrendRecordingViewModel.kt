/*
 * Base for feed items that wrap a recording along with its user, song, sharing, contest and
 * ranking data, and each subclass supplies its own container id. Callers fill the public fields.
 * The first read of the recordings getter folds them into one Recordings object, and later reads
 * keep returning that same object.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.general.bean.ContestBean
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.RecordingRankTagBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.user.model.UserModel

abstract class TrendRecordingViewModel {

    @JvmField var recording: RecordingBean? = null
    @JvmField var user: UserModel? = null
    @JvmField var song: SongBean? = null
    @JvmField var isShared: Boolean = false
    @JvmField var sharedByUserModel: UserModel? = null // share information
    @JvmField var invitedUserModel: UserModel? = null
    @JvmField var isShowed: Boolean = false // record list is shown
    @JvmField var userShared: TrendUserShared? = null
    @JvmField var contest: ContestBean? = null
    @JvmField var starModel: Recordings.StarBean? = null // star system
    @JvmField var usherModel: Recordings.UsherBean? = null // usher system
    @JvmField var singSongRank: Int = 0 // ranking of the current singSong
    @JvmField var rankTags: List<RecordingRankTagBean> = arrayListOf() // tags related to the current singSong
    @JvmField var rankTagInfo: RecordingRankTagBean? = null
    @JvmField var containerType: String? = null // the current container type page to display

    /**
     * Identifier of the container this item belongs to; each concrete subclass decides how it is
     * produced.
     */
    abstract fun getContainerId(): String

    /**
     * Cache for the recordings getter; it is transient, so serialization leaves it out and it is
     * rebuilt on first access.
     */
    @Transient
    private var mAssembleRecordings: Recordings? = null

    val recordings: Recordings?
        get() {
            // The object is built only once, so fields changed after the first read do not show up
            // in it; set them all before reading recordings.
            if (mAssembleRecordings == null) {
                mAssembleRecordings = Recordings().apply {
                    recording = this@TrendRecordingViewModel.recording
                    user = this@TrendRecordingViewModel.user
                    song = this@TrendRecordingViewModel.song
                    shared_by = sharedByUserModel
                    user_invite = invitedUserModel
                    contest = this@TrendRecordingViewModel.contest
                    star = starModel
                    usher = usherModel
                    singSongRank = this@TrendRecordingViewModel.singSongRank
                    rankTags = this@TrendRecordingViewModel.rankTags
                    rankTagInfo = this@TrendRecordingViewModel.rankTagInfo
                }
            }
            return mAssembleRecordings
        }
}
