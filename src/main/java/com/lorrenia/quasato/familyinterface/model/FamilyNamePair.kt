package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event: the user in name switched to the family whose id is value.
 */
class FamilyNamePair(val name: String?, val value: String?)
