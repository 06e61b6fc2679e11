package com.quasato.lorrenia.capturelib

/**
 * A failure of the capture flow, told apart by [errCode]: 1 means the recording is shorter than the
 * minimum duration.
 */
class CaptureException(val errCode: Int, message: String? = null) : Exception(message ?: "capture error $errCode")
