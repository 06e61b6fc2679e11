/*
 * Declares an empty class with no fields or methods.
 */
package com.lorrenia.quasato.liveinterfacelib.extra

class LiveTags
