/*
 * Wraps ShareHelper2.partitionFriends as an RxJava Function, so a stream of friend lists can be
 * mapped to a pair of lists; the splitting rule itself lives in partitionFriends.
 */
package com.lorrenia.quasato.share

import androidx.core.util.Pair
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.model.FriendModel
import io.reactivex.functions.Function

object FriendPartitioner : Function<List<FriendModel>, Pair<List<FriendModel>, List<FriendModel>>> {
    override fun apply(t: List<FriendModel>): Pair<List<FriendModel>, List<FriendModel>> {
        AppMethodBeat.i(31407)
        val apply = partition(t)
        AppMethodBeat.o(31407)
        return apply
    }

    /**
     * Can be called directly without going through apply; both paths return the same pair.
     */
    fun partition(
            friendModels: List<FriendModel>): Pair<List<FriendModel>, List<FriendModel>> {
        AppMethodBeat.i(31408)
        var partitioned: Pair<List<FriendModel>, List<FriendModel>> =
                ShareHelper2.partitionFriends(friendModels)
        AppMethodBeat.o(31408)
        return partitioned
    }


}
