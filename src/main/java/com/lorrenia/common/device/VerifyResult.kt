/*
 * Holds one verification outcome: service type, failure code text and token.
 */
package com.lorrenia.common.device

class VerifyResult(
        var type: Int = 2
) {
    var code: String = ""
    var token: String = ""
}
