/*
 * Declares an empty class with no members or behavior.
 */
package com.lorrenia.quasato.general.contentlanguage

class ContentLanguageReserved
