/*
 * Marker class with no fields; instances carry only their type.
 */
package com.lorrenia.quasato.online.model

class EmptyMarker
