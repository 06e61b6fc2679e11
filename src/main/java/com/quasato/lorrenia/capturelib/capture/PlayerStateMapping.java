/*
 * Declares an empty final class with no fields or methods.
 */
package com.quasato.lorrenia.capturelib.capture;

public final class PlayerStateMapping {
}
