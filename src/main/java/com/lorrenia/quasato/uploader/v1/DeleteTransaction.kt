package com.lorrenia.quasato.uploader.v1

import com.raizlabs.android.dbflow.structure.BaseModel
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction

class DeleteTransaction(private val models: Collection<*>) : ITransaction {
    override fun execute(db: DatabaseWrapper) {
        // Every element must be a BaseModel, or the cast throws partway through the loop.
        for (model in models) {
            (model as BaseModel).delete(db)
        }
    }
}
