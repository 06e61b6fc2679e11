package com.lorrenia.quasato.uploader.v1

import com.raizlabs.android.dbflow.structure.b
import com.raizlabs.android.dbflow.structure.k.i_2
import com.raizlabs.android.dbflow.structure.k.m.c

class SaveTransaction(private val models: Collection<*>) : c {
    override fun a(db: i_2) {
        // Every element must be a b; a non-b element throws and stops the remaining saves.
        for (model in models) {
            (model as b).save(db)
        }
    }
}
