package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event: the user in key now belongs to the family whose id is value (first family found or
 * a family just created).
 */
class FamilyKeyValuePair(val key: String?, val value: String?)
