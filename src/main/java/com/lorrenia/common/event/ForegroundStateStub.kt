/*
 * Declares no fields or methods, so instances differ only by identity.
 */
package com.lorrenia.common.event

class ForegroundStateStub
