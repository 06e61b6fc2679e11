/*
 * Declares an empty class with no fields or methods.
 */
package com.lorrenia.quasato.player.event;

public class PlayerEventTypes {
}
