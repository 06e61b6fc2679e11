/*
 * Holds one process-wide flag; setEnabled takes its value from isOpenGatewayV2 alone, and reset
 * clears it back to false.
 */
package com.lorrenia.quasato.online.room

object GatewaySwitch {

    private var enabled: Boolean = false

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(
        isConfigEnable: Boolean,
        isOpenGateway: Boolean,
        isOpenGatewayV2: Boolean
    ) {
        enabled = isOpenGatewayV2
    }

    fun reset() {
        enabled = false
    }

}
