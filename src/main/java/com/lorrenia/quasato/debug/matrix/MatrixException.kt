/*
 * A plain exception type that carries only a message string.
 */
package com.lorrenia.quasato.debug.matrix

class MatrixException(msg: String) : Exception(msg)
