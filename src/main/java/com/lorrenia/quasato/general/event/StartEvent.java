/*
 * Marker event without fields, used only for its type.
 */
package com.lorrenia.quasato.general.event;

public class StartEvent {

}
