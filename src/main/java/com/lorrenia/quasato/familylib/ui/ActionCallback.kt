/*
 * Declares a module-internal callback with one parameterless invoke method.
 */
package com.lorrenia.quasato.familylib.ui

internal interface ActionCallback {
    fun invoke()
}
