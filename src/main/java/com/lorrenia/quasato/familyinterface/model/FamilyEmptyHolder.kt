package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after an album was created. Has no fields; only the type carries meaning.
 */
class FamilyEmptyHolder
