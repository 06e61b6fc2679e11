/*
 * Saves each item of a collection within one DBFlow transaction, using the wrapper it is given.
 */
package com.lorrenia.quasato.uploader.v1

import com.raizlabs.android.dbflow.structure.BaseModel
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction

class SliceSaveTransaction(private val items: Collection<*>) : ITransaction {

    override fun execute(wrapper: DatabaseWrapper) {
        // A non-BaseModel item throws ClassCastException.
        items.forEach {
            (it as BaseModel).save(wrapper)
        }
    }
}
