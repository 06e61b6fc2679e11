/*
 * Wraps a single nullable slogan text.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

class Slogan(val text: String?)
