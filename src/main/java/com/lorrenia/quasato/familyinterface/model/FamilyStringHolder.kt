package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after a member's role or title changed; text is that member's user id.
 */
class FamilyStringHolder(val text: String?)
