package com.lorrenia.quasato.push

/**
 * 展示次数
 */
class ShowTimesBean(var timestamp: Long = 0,
                    /**
                     * 展示次数
                     */
                    var count: Int = 0)
