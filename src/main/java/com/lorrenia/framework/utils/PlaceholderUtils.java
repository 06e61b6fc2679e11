/*
 * Declares an empty utility class with no fields or methods.
 */
package com.lorrenia.framework.utils;

public class PlaceholderUtils {}
