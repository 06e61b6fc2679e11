package com.lorrenia.quasato.bean

/**
 * Posted when an activity is started through the application context; the lock screen finishes
 * itself on it. It carries nothing: only its type matters.
 */
class StartActByAppContextEvent
