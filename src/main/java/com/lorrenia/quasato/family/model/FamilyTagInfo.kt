/*
 * Holds a tag's label, selection flag and URL, each read-only and nullable.
 */
package com.lorrenia.quasato.family.model

class FamilyTagInfo(val label: String?, val selected: Boolean?, val url: String?)
