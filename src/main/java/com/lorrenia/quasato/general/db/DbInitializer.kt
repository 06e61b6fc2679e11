/*
 * Starts DBFlow with the app context, registers the generated database holder and names the
 * database after DbConstants.NAME. It must run before any DAO query.
 */
package com.lorrenia.quasato.general.db

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.generalGeneratedDatabaseHolder
import com.lorrenia.framework.App

object DbInitializer {

    @JvmStatic
    fun init() {
        FlowManager.init(FlowConfig.builder(App.INSTANCE).apply {
            addDatabaseHolder(generalGeneratedDatabaseHolder::class.java)
            addDatabaseConfig(DatabaseConfig.builder(DbConstants::class.java).apply {
                databaseName(DbConstants.NAME)
            }.build())
        }.build())
    }
}
