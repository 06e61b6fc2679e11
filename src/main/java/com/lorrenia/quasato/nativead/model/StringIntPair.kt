/*
 * Stores key and count; the text argument is accepted but not kept.
 */
package com.lorrenia.quasato.nativead.model

class StringIntPair(text: String?, val key: String?, val count: Int)
