/*
 * Holds the shared "MultiPlayer" string, exposed as TAG through the interface's companion.
 */
package com.lorrenia.quasato.online.smgateway.bean

interface MultiPlayerConstant {
    companion object {
        const val TAG = "MultiPlayer"
    }
}
