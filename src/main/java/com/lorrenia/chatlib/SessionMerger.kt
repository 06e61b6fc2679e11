/*
 * On each SessionEntity, updates the flags of the missive's own session in IMSDK, and once that
 * succeeds posts a MissiveItem holding the entity's previous extra1 and a new value computed from
 * it; errors print a stack trace.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.event.MissiveItem
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.IMSDK
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import io.reactivex.functions.Consumer

internal class SessionMerger(
    private val missiveEntity: MissiveEntity,
    private val flag: Int,
    private val mask: Int
) : Consumer<SessionEntity> {

    override fun accept(t: SessionEntity) {
        IMSDK.updateSessionFlags(
            missiveEntity.targetId,
            missiveEntity.category,
            flag,
            mask
        )
            .subscribe(
                {
                    // The new value keeps the extra1 bits outside mask and takes flag's bits
                    // inside it, with null counted as 0: extra1 0b1010, mask 0b0110 and flag
                    // 0b0100 give 0b1100.
                    RxEventBus.getInstance().post(
                        MissiveItem(
                            t.extra1,
                            ((t.extra1 ?: 0) and mask.inv()) or (mask and flag),
                            missiveEntity
                        )
                    )
                },
                ErrorStackLogger
            )
    }
}
