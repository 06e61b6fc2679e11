/*
 * Declares a class with no properties or methods, so an instance carries only its type.
 */
package com.lorrenia.quasato.detail.event

class EmptyEvent
