/*
 * Single-method callback for a tapped invite; the list fragment implements it to open the detail
 * screen.
 */
package com.lorrenia.chatlib.invite

import com.lorrenia.chatlib.bean.FamilyInviteInfoBean

interface FamilyInviteClickListener {
    fun onClick(familyInviteBean: FamilyInviteInfoBean)
}
