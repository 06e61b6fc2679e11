package com.lorrenia.quasato.user.model

/**
 * Noble badge entry of the name row: whether the anchor badge shows, and the noble image.
 */
data class PersonalAnchorBean(val showAnchor: Boolean, val nobleUserImg: String?)
