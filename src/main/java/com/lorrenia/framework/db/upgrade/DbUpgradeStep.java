package com.lorrenia.framework.db.upgrade;

import org.greenrobot.greendao.database.Database;

/**
 * One schema migration. QuasaToDbHelper runs each step for exactly one version.
 */
abstract class DbUpgradeStep {
    public abstract void upgrade(Database db);
}
