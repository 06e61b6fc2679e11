/*
 * A worker-thread callback that receives a loaded list of MissiveEntity, which may be null.
 */
package com.lorrenia.imsdk.callback

import androidx.annotation.WorkerThread
import com.lorrenia.imsdk.entity.MissiveEntity

interface MissivesLoadListener {
    @WorkerThread
    fun onMissivesLoaded(missives: List<MissiveEntity>?)
}
