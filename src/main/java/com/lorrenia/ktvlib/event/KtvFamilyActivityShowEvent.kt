package com.lorrenia.ktvlib.event

/**
 * Posted when the family activity of the room is shown or changes.
 */
class KtvFamilyActivityShowEvent
