/*
 * Configures DBFlow at startup. It registers the generated database holder and names the database
 * keyed by UploadJobProperties "uploader". It then calls FlowManager.init with the application
 * context, which must happen before any DBFlow table access.
 */
@file:JvmName("DatabaseInitializer")

package com.lorrenia.quasato.uploader.db

import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.config.uploaderGeneratedDatabaseHolder
import com.lorrenia.framework.App

fun initialize() {
    val builder = FlowConfig.builder(App.INSTANCE)
    builder.addDatabaseHolder(uploaderGeneratedDatabaseHolder::class.java)
    val b = DatabaseConfig.builder(UploadJobProperties::class.java)
    b.databaseName("uploader")

    builder.addDatabaseConfig(b.build())

    FlowManager.init(builder.build())
}
