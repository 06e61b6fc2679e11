/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.lorrenia.quasato.online.model;

public class ReservedMarker {
}
