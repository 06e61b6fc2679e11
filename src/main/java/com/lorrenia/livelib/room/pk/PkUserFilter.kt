/*
 * A PkRequester with add and remove hooks for string uids.
 */
package com.lorrenia.livelib.room.pk

interface PkUserFilter : PkRequester {

    fun getFilteredUids(): HashSet<Int> {
        return PkNotifyTypes.forUserFilter()
    }

    fun onFilterAdd(uid: String)

    fun onFilterRemove(uid: String)
}
