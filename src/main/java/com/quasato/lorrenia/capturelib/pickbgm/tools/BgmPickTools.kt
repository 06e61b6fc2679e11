/*
 * Empty class with no members, state or methods.
 */
package com.quasato.lorrenia.capturelib.pickbgm.tools

class BgmPickTools {
}
