/*
 * Wraps a gateway error code and message; the join-room flow emits it on failure.
 */
package com.lorrenia.quasato.online.gateway.request

class GatewayException(val errCode: Int, val errMsg: String) : Throwable("code=$errCode,msg=$errMsg")
