/*
 * User tweet item that maps the base tweet, sets index from containerId, and turns each of the
 * tweet's userRecords into a TweetUserMusicViewModel stored in records.
 */
package com.lorrenia.quasato.trend.bean

import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class TweetUserViewModel : TrendBaseTweetViewModel() {
    @JvmField
    var records: MutableList<TweetUserMusicViewModel>? = null
    @JvmField
    var index = hashCode().toString()
    /**
     * Replaces records with a new list on every call, adding one item per recording in input
     * order. An empty input gives an empty list.
     */
    private fun getTheMusicViewModel(records: List<Recordings>) {
        this.records = ArrayList()
        records.forEach {
            val tweetUserMusicViewModel = TweetUserMusicViewModel()
            tweetUserMusicViewModel.toUserRecordingModel(it)
            this.records?.add(tweetUserMusicViewModel)
        }
    }

    override fun getContainerId(): String {
        return index
    }

    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TweetUserViewModel {
        super.toModel(tweetBean, containerId, containerType)
        containerId?.let {
            index = it
        }
        if (tweetBean.tweetType?.isEmpty() == true) {
            index = tweetBean.tweetType ?: ""
        }
        // When userRecords is null, records keeps its earlier value, which is null if nothing was
        // mapped before.
        tweetBean.userRecords?.let {
            getTheMusicViewModel(it)
        }
        return this
    }

}
