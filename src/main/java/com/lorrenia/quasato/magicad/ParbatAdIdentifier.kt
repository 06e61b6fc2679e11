/*
 * Tags each instance with a fixed prefix followed by its hashCode.
 */
package com.lorrenia.quasato.magicad

class ParbatAdIdentifier {
    @JvmField
    var tag = "parbatad" + this.hashCode()
}
