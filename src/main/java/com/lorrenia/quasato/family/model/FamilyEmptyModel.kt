/*
 * Declares an empty class with no fields, methods or state.
 */
package com.lorrenia.quasato.family.model

class FamilyEmptyModel
