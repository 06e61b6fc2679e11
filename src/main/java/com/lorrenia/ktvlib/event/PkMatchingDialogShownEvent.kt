package com.lorrenia.ktvlib.event

/**
 * Posted when the room PK matching dialog is shown.
 */
class PkMatchingDialogShownEvent
