package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after a family's slogan or info changed; familyId names that family.
 */
class LiveEvent(val familyId: String? = null)
