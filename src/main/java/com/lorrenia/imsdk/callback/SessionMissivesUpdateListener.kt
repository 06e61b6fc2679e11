/*
 * A UI-thread update callback with the same shape as the initial delivery: each SessionEntity maps
 * to one MissiveEntity.
 */
package com.lorrenia.imsdk.callback

import androidx.annotation.UiThread
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity

interface SessionMissivesUpdateListener {
    @UiThread
    fun onSessionMissivesUpdated(sessionMissives: Map<SessionEntity, MissiveEntity>)
}
