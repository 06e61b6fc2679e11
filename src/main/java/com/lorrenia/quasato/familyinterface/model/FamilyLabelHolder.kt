package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after the family title announcement was saved; text is the new announcement.
 */
class FamilyLabelHolder(val text: String?)
