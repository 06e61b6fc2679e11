package com.lorrenia.quasato.uploader.v1

import com.raizlabs.android.dbflow.structure.b
import com.raizlabs.android.dbflow.structure.k.i_2
import com.raizlabs.android.dbflow.structure.k.m.c

class SliceSaveTransaction(private val items: Collection<*>) :
    c {

    override fun a(wrapper: i_2) {
        items.forEach {
            (it as b).save(wrapper)
        }
    }
}
