/*
 * Event class with no constructor parameters, properties or methods.
 */
package com.lorrenia.livelib.event

class LiveUnusedEvent
