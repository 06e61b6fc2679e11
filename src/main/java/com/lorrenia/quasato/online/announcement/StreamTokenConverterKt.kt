/*
 * Converts a protocol stream token into a new StreamTokenInfo2 by copying its scenario, token, app
 * id and expiry unchanged.
 */
@file:JvmName("StreamTokenConverterKt")

package com.lorrenia.quasato.online.announcement

import com.jalbetec.config.StreamTokenInfo2
import com.lorrenia.quasato.online.proto.StreamTokenInfo

fun StreamTokenInfo.convert(): StreamTokenInfo2 =
    StreamTokenInfo2().also {
        it.scenario = scenario
        it.token = token
        it.appid = appid
        it.expires = expires
    }
