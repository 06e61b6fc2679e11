/*
 * IOException subtype carrying a message and an optional cause.
 */
package com.lorrenia.chatlib.exception

import java.io.IOException

class IMVoicePlayException(msg : String, throwable: Throwable?) : IOException(msg, throwable)
