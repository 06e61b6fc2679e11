package com.lorrenia.quasato.general.event

/**
 * 设置开关状态event
 */
class FlagEvent(val enabled: Boolean)
