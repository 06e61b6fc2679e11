package com.lorrenia.quasato.push.database

/**
 * Database class for the push notification tables
 */
object PushDatabaseConstants
