/*
 * An immutable holder of three display strings (name, position, duringTime) with no behaviour.
 */
package com.lorrenia.quasato.profile.entity

class ProfileInfoItem(
    val name: String,
    val position: String,
    val duringTime: String
)
