/*
 * Reads one CaptureDraft row by its id through a DBFlow select.
 */
package com.quasato.lorrenia.capturelib.convert

import com.raizlabs.android.dbflow.kotlinextensions.eq
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.sql.language.SQLite

fun getCaptureDraft(captureDraftId: Long): CaptureDraft?{
    //db操作
    val query = SQLite.select() from CaptureDraft::class where (CaptureDraftAdapter.ID eq captureDraftId)
    // querySingle yields null when no row matches the id.
    return query.querySingle()
}
