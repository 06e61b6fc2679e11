/*
 * Supplies the database name and the class DBFlow keys its database config by.
 */
package com.lorrenia.quasato.general.db

object DbConstants {
    const val NAME = "general"
}
