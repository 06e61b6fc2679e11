package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event: the user in key asked to join, or joined, the family whose id is label.
 */
class FamilyKeyLabelPair(val key: String?, val label: String?)
