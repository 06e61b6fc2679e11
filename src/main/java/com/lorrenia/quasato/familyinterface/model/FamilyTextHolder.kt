package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after an album photo was deleted; text is the deleted photo's id.
 */
class FamilyTextHolder(val text: String?)
