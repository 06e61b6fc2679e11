/*
 * Event carrying a nullable, read-only text value set at construction.
 */
package com.lorrenia.livelib.event

class LiveTextEvent(val text: String?)
