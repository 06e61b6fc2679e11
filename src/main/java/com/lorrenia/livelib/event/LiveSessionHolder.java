/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.lorrenia.livelib.event;

public class LiveSessionHolder {
}
