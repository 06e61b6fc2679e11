package com.lorrenia.quasato.general.db

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.config.c
import com.raizlabs.android.dbflow.config.f_2
import com.raizlabs.android.dbflow.config.generalGeneratedDatabaseHolder
import com.lorrenia.framework.App

/**
 * Wires generalGeneratedDatabaseHolder and DbConstants.NAME into one FlowManager setup built from
 * App.INSTANCE.
 */
object DbInitializer {

    @JvmStatic
    fun init() {
        FlowManager.o(f_2.a(App.INSTANCE).apply {
            b(generalGeneratedDatabaseHolder::class.java)
            a(c.a(DbConstants::class.java).apply {
                b(DbConstants.NAME)
            }.a())
        }.c())
    }
}
