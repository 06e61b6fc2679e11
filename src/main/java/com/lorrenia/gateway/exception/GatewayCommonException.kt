package com.lorrenia.gateway.exception

/**
 * Reported to the crash reporter when the gateway connection ends up in an unexpected state.
 */
class GatewayCommonException : Exception {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
