/*
 * Int property delegate that asks the given PartyStageFragment to retry its sing-or-hear avatar
 * switch only when the value really changes; assigning the same value again does nothing.
 */
package com.lorrenia.ktvlib.fragment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SingOrHearStateObserver(
    initialValue: Int,
    private val fragment: PartyStageFragment
) : ObservableProperty<Int>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        if (oldValue != newValue) {
            fragment.tryTurnAvatarToSingOrHear()
        }
    }
}
