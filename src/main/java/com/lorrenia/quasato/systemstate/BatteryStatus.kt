package com.lorrenia.quasato.systemstate

/**
 * 电池状态
 */
data class BatteryStatus(
        /**
         * 是否充电
         */
        val plugged: Boolean,
        /**
         * 电量
         */
        val level: Int
)
