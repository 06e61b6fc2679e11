/*
 * Marker event with no fields; its type alone carries the meaning.
 */
package com.lorrenia.quasato.general.event;

public class CancelEvent {
}
