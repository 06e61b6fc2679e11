/*
 * Declares a class with no members, constructors or behavior of its own.
 */
package com.lorrenia.recorderinterfacelib.constants

class RecorderConstants
