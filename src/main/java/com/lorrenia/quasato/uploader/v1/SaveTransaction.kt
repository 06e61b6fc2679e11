/*
 * Saves each element of the collection through the given DatabaseWrapper, in iteration order, when
 * DBFlow executes the transaction.
 */
package com.lorrenia.quasato.uploader.v1

import com.raizlabs.android.dbflow.structure.BaseModel
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction

class SaveTransaction(private val models: Collection<*>) : ITransaction {
    override fun execute(db: DatabaseWrapper) {
        // An element that is not a BaseModel makes the cast throw, after the earlier elements have
        // already been saved.
        for (model in models) {
            (model as BaseModel).save(db)
        }
    }
}
