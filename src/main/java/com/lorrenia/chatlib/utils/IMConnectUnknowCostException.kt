/*
 * Plain Exception subclass that carries only a message string.
 */
package com.lorrenia.chatlib.utils

class IMConnectUnknowCostException(msg: String) : Exception(msg)
