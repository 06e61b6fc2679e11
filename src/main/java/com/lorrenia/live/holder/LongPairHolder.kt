/*
 * Takes two Long arguments, first and second, as plain constructor parameters rather than
 * properties.
 */
package com.lorrenia.live.holder

class LongPairHolder(
    first: Long,
    second: Long
)
