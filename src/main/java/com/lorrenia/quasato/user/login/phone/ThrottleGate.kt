package com.lorrenia.quasato.user.login.phone

class ThrottleGate {

    companion object {
        private var lastTimestamp: Long = 0
        fun getLastTimestamp(): Long = lastTimestamp
        fun recordTimestamp(timestamp: Long) {
            lastTimestamp = timestamp
        }

        /**
         * Returns true if the previous call was less than [delay] milliseconds ago
         */
        fun isThrottled(delay: Long = 600L): Boolean {
            val timesUp = (System.currentTimeMillis() - getLastTimestamp()) < delay
            recordTimestamp(System.currentTimeMillis())
            return timesUp
        }

    }

}
