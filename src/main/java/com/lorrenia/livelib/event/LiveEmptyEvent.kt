/*
 * Field-less event class; separate instances compare by identity, so never equal.
 */
package com.lorrenia.livelib.event

class LiveEmptyEvent
