package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after album photos were uploaded or an album was edited. Has no fields.
 */
class FamilyPlaceholder
