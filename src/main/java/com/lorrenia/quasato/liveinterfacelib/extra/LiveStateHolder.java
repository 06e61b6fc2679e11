/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorrenia.quasato.liveinterfacelib.extra;

public class LiveStateHolder {
}
