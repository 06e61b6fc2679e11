package com.lorrenia.quasato.uploader.v1

import com.raizlabs.android.dbflow.structure.b
import com.raizlabs.android.dbflow.structure.k.i_2
import com.raizlabs.android.dbflow.structure.k.m.c

class DeleteTransaction(private val models: Collection<*>) : c {
    override fun a(db: i_2) {
        // Every element must be a b, or the cast throws partway through the loop.
        for (model in models) {
            (model as b).delete(db)
        }
    }
}
