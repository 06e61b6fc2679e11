/*
 * Describes one stream; url and enabled are readable properties with enabled defaulting to true,
 * while priority is only a constructor parameter.
 */
package com.lorrenia.quasato.player.event

class StreamRequest(val url: String, priority: Int, val enabled: Boolean = true)
