/*
 * Sets up DBFlow with the generated database holder and registers the PushDatabaseConstants
 * database under the file name "notification". It then initialises FlowManager, which has to
 * happen before the queries in NotificationDao run.
 */
package com.lorrenia.quasato.push.database

import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.config.pushGeneratedDatabaseHolder
import com.lorrenia.framework.App

fun initDatabase() {
    val builder: FlowConfig.Builder = FlowConfig.builder(App.INSTANCE)
    builder.addDatabaseHolder(pushGeneratedDatabaseHolder::class.java)
    val cb: DatabaseConfig.Builder = DatabaseConfig.builder(PushDatabaseConstants::class.java)
    cb.databaseName("notification")
    builder.addDatabaseConfig(cb.build())
    FlowManager.init(builder.build())
}
