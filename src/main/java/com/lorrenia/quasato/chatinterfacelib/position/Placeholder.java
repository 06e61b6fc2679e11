/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.lorrenia.quasato.chatinterfacelib.position;

public class Placeholder {
}
