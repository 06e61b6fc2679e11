/*
 * Checks free space under a media folder before recording and, when space is short, shows a dialog
 * whose button can open ClearCacheActivity and can also finish the current activity. checkFull
 * passes a null path, so checkFullForPath falls back to the app files directory, and a false
 * result tells the caller not to go on.
 */
package com.lorrenia.quasato.cache;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.activity.ClearCacheActivity;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.utils.MediaFileUtils;

import java.io.File;

public class StorageChecker {

    /**
     * check and show clear cache path
     */
    public static boolean checkFull(Activity activity, boolean isAuto, boolean isFromContest) {
        return checkFullForPath(activity, isAuto, isFromContest, null);
    }

    /**
     * check and show clear cache path
     */
    public static boolean checkFullForPath(final Activity activity, final boolean isAuto, final boolean isFromContest, String mediaPath) {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return false;
        }

        // An empty or null path falls back to the files directory; if that is empty too, the check
        // gives false without a dialog.
        if (TextUtils.isEmpty(mediaPath)) {
            mediaPath = MediaFileUtils.getFilesDirPath(activity);
        }

        if (TextUtils.isEmpty(mediaPath)) {
            return false;
        }

        boolean tooFull = !FileUtils.hasEnoughFreeSpace2(256000, 0, 600000L, new File(mediaPath));
        if (tooFull && ActivityStateUtils.isAlive(activity)) {
            Logger.warningTagged("SMRecordHelper", "SMRecordHelper checkFull: Drive too full.");

            // 弹出窗口
            SMAlertDialog dialog = DialogUtils.createTextDialog(
                    activity,
                    ResourceUtils.getString(R.string.ctx),
                    activity.getString(R.string.a7z),
                    activity.getString(R.string.d22),
                    (dialog1, which) -> {
                        // Both flags may be set, in which case the clear-cache page is started and
                        // then this activity finishes.
                        if (isAuto) {
                            Intent intent = new Intent(activity, ClearCacheActivity.class);
                            activity.startActivity(intent);
                        }
                        if (isFromContest) {
                            activity.finish();
                        }
                    });
            // Liveness is checked again before showing, and false is returned even when the dialog
            // was not created or not shown.
            if (ActivityStateUtils.isAlive(activity) && dialog != null) {
                dialog.show();
            }
            return false;
        }
        return true;
    }

}
