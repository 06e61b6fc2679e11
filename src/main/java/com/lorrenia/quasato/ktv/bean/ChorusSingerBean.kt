package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.smgateway.bean.QueueExtra

data class ChorusSingerBean(val uid: Long, val extra: QueueExtra.ChorusApply) : Comparable<ChorusSingerBean> {
    /**
     * When statuses differ, this sorts after other if this is ready, else before. With equal
     * status the order is ascending by ready_score if ready, else by score.
     */
    override fun compareTo(other: ChorusSingerBean): Int {
        return if (extra.status == other.extra.status) {
            val a: Long
            val b: Long
            if (extra.isReady()) {
                a = extra.ready_score
                b = other.extra.ready_score
            } else {
                a = extra.score
                b = other.extra.score
            }

            if (a < b) -1 else (if (a == b) 0 else 1)
        } else {
            if (extra.isReady()) 1 else -1
        }
    }
}
