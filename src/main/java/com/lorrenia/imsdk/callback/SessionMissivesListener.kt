/*
 * A UI-thread callback that receives a map pairing each SessionEntity with one MissiveEntity.
 */
package com.lorrenia.imsdk.callback

import androidx.annotation.UiThread
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity

interface SessionMissivesListener {
    @UiThread
    fun onSessionMissives(sessionMissives: Map<SessionEntity, MissiveEntity>)
}
