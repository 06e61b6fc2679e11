/*
 * Plain holder for a locker entry; its type label and background are fixed resources, the same for
 * every instance.
 */
package com.lorrenia.quasato.locker.domain.model

import androidx.annotation.Keep

import com.horadrim.android.sargam.R

@Keep
data class LockerKtv(
    val title: String?,
    val text: String?,
    val icon: String?,
    val actionUrl: String?
) {

    val typeResId: Int
        get() = R.string.b_q

    val typeBgResId: Int
        get() = R.drawable.ni
}
