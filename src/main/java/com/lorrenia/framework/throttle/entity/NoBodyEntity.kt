package com.lorrenia.framework.throttle.entity

/**
 * Result of a request whose response has no body worth reading: its arrival means success.
 */
class NoBodyEntity
