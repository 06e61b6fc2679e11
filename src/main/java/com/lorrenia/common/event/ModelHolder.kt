/*
 * Wraps any object as a read-only model property, without checks.
 */
package com.lorrenia.common.event

class ModelHolder(val model: Any)
