/*
 * Holds no state or behaviour; instances carry only their type.
 */
package com.lorrenia.ktvlib.entity

class Marker {
}
