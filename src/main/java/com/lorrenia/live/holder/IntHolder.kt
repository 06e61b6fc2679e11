/*
 * Keeps a read-only Int in value; the first argument is not stored.
 */
package com.lorrenia.live.holder

class IntHolder(
    first: Int,
    val value: Int
)
