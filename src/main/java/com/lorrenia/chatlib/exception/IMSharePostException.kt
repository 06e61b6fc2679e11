/*
 * Exception that carries only an optional message.
 */
package com.lorrenia.chatlib.exception

class IMSharePostException(msg : String?) : Exception(msg)
