package com.lorrenia.quasato.contest

import com.lorrenia.framework.utils.StringUtils

/**
 * Whether the user is taking part in a contest opened from its web page: the page marks the
 * contest joined, starting a song from it tracks the participation, and the moment feed shows the
 * "join" banner on the recording made for it. Closing the contest page resets it.
 */
class ContestRecordManager {

    companion object {
        /** The recording chosen for a contest, which the contest pages add to the links they open. */
        @JvmStatic
        fun getRecordingContestId(): String? = ActivityTracker.getRecordingId()

        @JvmStatic
        fun resetRecordingContest() {
            ActivityTracker.setRecordingId(null)
        }

        /** The tracker re-reads its state after the recording contest changed. */
        @JvmStatic
        fun notifyRecordingContestChanged() {
            ActivityTracker.refresh()
        }

        @JvmStatic
        fun buildUrl(url: String?, recordingId: String?): String? = ActivityTracker.buildUrl(url, recordingId)
    }

    object ActivityTracker {
        private var active = false
        private var joinedContest = false
        private var recordingId: String? = null

        /** A song started while the contest is joined counts as taking part. */
        @JvmStatic
        fun track() {
            if (joinedContest) {
                active = true
            }
        }

        @JvmStatic
        fun isActive(): Boolean = active

        @JvmStatic
        fun setJoinedContest(joined: Boolean) {
            joinedContest = joined
        }

        @JvmStatic
        fun isJoinedContest(): Boolean = joinedContest

        /** Re-reads the joined flag: a joined contest makes the tracker active at once. */
        @JvmStatic
        fun refresh() {
            active = active || joinedContest
        }

        /** The recording made for the contest (the feed's join banner points at it). */
        @JvmStatic
        fun setRecordingId(id: String?) {
            recordingId = id
        }

        @JvmStatic
        fun getRecordingId(): String? = recordingId

        /** A contest link carrying the recording entered into the contest. */
        @JvmStatic
        fun buildUrl(url: String?, recordingId: String?): String? =
            if (url.isNullOrEmpty() || recordingId.isNullOrEmpty()) url else StringUtils.appendParam(url, "recording_id", recordingId)

        @JvmStatic
        fun reset() {
            active = false
            joinedContest = false
            recordingId = null
        }
    }
}
