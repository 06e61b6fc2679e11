package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event: the user in title created the family whose id is content.
 */
class FamilyTitleContentPair(val title: String?, val content: String?)
