/*
 * Reports a compose run: output path, success flag, optional Throwable.
 */
package com.quasato.lorrenia.capturefacade.bean

data class CaptureComposeResult(var outPutPath: String,
                                var isSuccess: Boolean,
                                var t: Throwable? = null)
