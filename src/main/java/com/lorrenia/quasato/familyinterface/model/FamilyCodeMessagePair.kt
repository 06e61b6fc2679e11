package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event: the user in code left the family whose id is message (null when it is not known).
 */
class FamilyCodeMessagePair(val code: String?, val message: String?)
