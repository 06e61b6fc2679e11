/*
 * Holds a required status plus optional time and type, defaulting null.
 */
package com.lorrenia.quasato.chatinterfacelib.position

class MessageTarget constructor(val status: Int, val time: Long? = null, val type: Int? = null)
