/*
 * Music item for a user entry that wraps one Recordings in a TrendAudioViewModel stored as music.
 * It is filled through toUserRecordingModel rather than toModel, and its container id defaults to
 * its hash code text.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class TweetUserMusicViewModel : TrendTweetMusicViewModel() {
    @JvmField
    var index = hashCode().toString()

    override fun getContainerId(): String {
        return index
    }

    /**
     * Copies the recording, user, song, sharer, invite, contest, star, usher and rank fields into
     * a new TrendAudioViewModel and stores it in music. A null recording leaves music unchanged.
     * It returns this for chaining.
     */
    fun toUserRecordingModel(recording: Recordings?): TrendTweetMusicViewModel {
        if (recording != null) {
            val trendAudioViewModel = TrendAudioViewModel()
            trendAudioViewModel.recording = recording.recording
            trendAudioViewModel.user = recording.user
            trendAudioViewModel.song = recording.song
            trendAudioViewModel.sharedByUserModel = recording.shared_by
            trendAudioViewModel.invitedUserModel = recording.user_invite
            trendAudioViewModel.contest = recording.contest
            trendAudioViewModel.starModel = recording.star
            trendAudioViewModel.usherModel = recording.usher
            trendAudioViewModel.singSongRank = recording.singSongRank
            trendAudioViewModel.rankTags = recording.rankTags
            trendAudioViewModel.rankTagInfo = recording.rankTagInfo
            music = trendAudioViewModel
        }
        return this
    }


    /**
     * Returns this without calling super, so a TweetBean passed here sets no fields.
     */
    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TrendTweetMusicViewModel {
        return this
    }

}
