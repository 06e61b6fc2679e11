/*
 * Pairs an optional display name with a required FamilyTitle.
 */
package com.lorrenia.quasato.familylib.title

import com.lorrenia.quasato.user.model.FamilyTitle

class FamilyTitleItem(val name: String?, val title: FamilyTitle)
