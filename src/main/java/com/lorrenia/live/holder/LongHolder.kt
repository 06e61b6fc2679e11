/*
 * Keeps a read-only Long in value; the first argument is not stored.
 */
package com.lorrenia.live.holder

class LongHolder(
    first: Long,
    val value: Long
)
