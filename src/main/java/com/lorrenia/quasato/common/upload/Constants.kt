/*
 * Declares the empty Constants singleton object in the upload package.
 */
package com.lorrenia.quasato.common.upload

object Constants
