/*
 * Empty class with no fields or methods, distinguishable only by type.
 */
package com.lorrenia.ktvlib.event;

public class PartyPlaceholder {
}
