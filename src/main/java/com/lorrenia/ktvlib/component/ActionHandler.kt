/*
 * Declares callbacks for exchanging an action and opening deep links.
 */
package com.lorrenia.ktvlib.component

interface ActionHandler {
    fun exchange(actionParameter: String?, actionAsset: String?)
    fun openDeepLink(link: String)
}
