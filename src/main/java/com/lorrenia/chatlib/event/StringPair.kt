/*
 * Holds two nullable, reassignable strings as one mutable pair.
 */
package com.lorrenia.chatlib.event

/**
 * Not a data class, so equals compares identity, not contents.
 */
class StringPair(var first: String?, var second: String?)
