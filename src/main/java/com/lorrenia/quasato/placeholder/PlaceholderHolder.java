/*
 * Declares an empty public class that has no fields or methods.
 */
package com.lorrenia.quasato.placeholder;

public class PlaceholderHolder {
}
