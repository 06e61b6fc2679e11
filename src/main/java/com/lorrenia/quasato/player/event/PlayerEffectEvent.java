/*
 * Declares an empty event type with no fields, so its instances carry no data.
 */
package com.lorrenia.quasato.player.event;

public class PlayerEffectEvent {

}
