package com.lorrenia.imsdk.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Travels inside MissiveEntity parcels, which read it back with this class's own class loader.
 */
@Parcelize
data class MentionEntity(
    val type: Int,
    val ids: List<Long>
) : Parcelable
