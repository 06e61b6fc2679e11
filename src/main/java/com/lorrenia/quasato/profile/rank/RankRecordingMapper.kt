/*
 * Turns a rank response into a pair of the response and one recording row model per
 * rankRecordingList entry, taking id, cover and publish time from the nested recording; a null
 * list gives an empty list.
 */
package com.lorrenia.quasato.profile.rank

import com.lorrenia.quasato.profile.bean.UserRankRspBean

object RankRecordingMapper : io.reactivex.functions.Function<UserRankRspBean, Pair<UserRankRspBean, ArrayList<UserRankRecordingComponent.Model>>> {
    override fun apply(model: UserRankRspBean): Pair<UserRankRspBean, ArrayList<UserRankRecordingComponent.Model>> {
        val list = arrayListOf<UserRankRecordingComponent.Model>()
        model.rankRecordingList?.forEach {
            list.add(UserRankRecordingComponent.Model(it.recording?.id, it.recording?.cover_image, it.songName, it.rankTags, it.recording?.publish_time))
        }
        return model to list
    }
}
