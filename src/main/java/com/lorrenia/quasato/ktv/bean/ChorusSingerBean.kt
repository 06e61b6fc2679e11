/*
 * Orders chorus applicants by status first and then by score. When statuses match, it compares
 * ready_score if this entry isReady and score otherwise, in ascending order.
 */
package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.smgateway.bean.QueueExtra

data class ChorusSingerBean(val uid: Long, val extra: QueueExtra.ChorusApply) : Comparable<ChorusSingerBean> {
    override fun compareTo(other: ChorusSingerBean): Int {
        return if (extra.status == other.extra.status) {
            val ownScore: Long
            val otherScore: Long
            if (extra.isReady()) {
                ownScore = extra.ready_score
                otherScore = other.extra.ready_score
            } else {
                ownScore = extra.score
                otherScore = other.extra.score
            }

            if (ownScore < otherScore) -1 else (if (ownScore == otherScore) 0 else 1)
        } else {
            // Different statuses: a ready entry sorts after the other, and a non-ready one sorts
            // before it.
            if (extra.isReady()) 1 else -1
        }
    }
}
