package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after a family's info changed; text is that family's id.
 */
class FamilyNoteHolder(val text: String?)
