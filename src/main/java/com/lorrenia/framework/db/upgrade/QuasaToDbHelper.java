/*
 * Opens the quasato database through the generated DaoMaster helper and brings an older schema
 * forward step by step. A static flag, read from AppPreferences when the class loads, decides
 * whether cursors come from TrackingCursorFactory or the default factory. onUpgrade is a chain of
 * if checks on a local copy of oldVersion: each matching check runs that version's step and bumps
 * the copy, so the following check matches as well. Steps 8 through 20 log their own SQLException
 * instead of throwing, so a failure there does not stop later steps.
 */
package com.lorrenia.framework.db.upgrade;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.database.cursor.TrackingCursorFactory;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.DaoMaster.OpenHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the "quasato" database and migrates old schemas one version at a time.
 */
public class QuasaToDbHelper extends OpenHelper {
    /**
     * Read once in the static initializer, so a changed preference has effect only when the class
     * is loaded again in a new process.
     */
    private static boolean debugCursorEnabled;

    static {
        AppMethodBeat.i(63300);
        debugCursorEnabled = AppPreferences.INSTANCE.isDebugCursorEnabled();
        AppMethodBeat.o(63300);
    }

    public QuasaToDbHelper(Context context) {
        // The factory must be chosen in the super call, which Java requires to come first, so it
        // depends on the static flag rather than on instance state; null makes SQLite use its
        // default cursor factory.
        super(context, "quasato", debugCursorEnabled ? new TrackingCursorFactory() : null);
        AppMethodBeat.i(63290);
        AppMethodBeat.o(63290);
    }

    /** Runs every schema step from the stored version onward, one version at a time. */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        AppMethodBeat.i(63297);
        // These are sequential ifs, not else-ifs. Starting from oldVersion 19, for example, the
        // version-19 step runs and the copy becomes 20, which matches the next check, and so on
        // through the step for 26: eight steps in all. A value below 1 or above 26 matches no
        // check and leaves the schema unchanged; newVersion is never read.
        if (oldVersion == 1) {
            new DbUpgradeStep1().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 2) {
            new AddPublishColumnsToRecordings().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 3) {
            new CreateLogsTable().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 4) {
            new AddResolutionColumnsToRecordings().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 5) {
            new CreateUserAlbumPhotoLocalTable().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 6) {
            new AddExtrasToRecordings().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 7) {
            new CreateRecentPlaylistTable().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 8) {
            new DbUpgradeStep8().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 9) {
            new DbUpgradeStep9().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 10) {
            new DbUpgradeStep10().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 11) {
            new DbUpgradeStep11().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 12) {
            new DbUpgradeStep12().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 13) {
            new DbUpgradeStep13().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 14) {
            new DbUpgradeStep14().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 15) {
            new DbUpgradeStep15().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 16) {
            new DbUpgradeStep16().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 17) {
            new DbUpgradeStep17().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 18) {
            new DbUpgradeStep18().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 19) {
            new DbUpgradeStep19().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 20) {
            new DbUpgradeStep20().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 21) {
            new AddVersionToRecordings().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 22) {
            new AddShareContentToRequestMessage().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 23) {
            new AddLyricStartEndToRecordings().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 24) {
            new AddIsVisitorToRecordings().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 25) {
            new DropRecentPlaylistTable().upgrade(db);
            oldVersion++;
        }
        if (oldVersion == 26) {
            new AddV2UploadInfoToRecordings().upgrade(db);
            int upgradedVersion = oldVersion + 1;
        }
        AppMethodBeat.o(63297);
    }
}
