/*
 * @JvmOverloads gives Java callers a text-only constructor, where count becomes 0.
 */
package com.lorrenia.livelib.event

class LiveTextCountEvent @JvmOverloads constructor(var text: String?, var count: Int = 0)
