package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after an album was changed from its detail page. Has no fields.
 */
class FamilyEmptyStub
