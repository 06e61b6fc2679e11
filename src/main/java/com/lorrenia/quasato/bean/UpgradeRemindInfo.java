/*
 * Remembers which version was last prompted and how many times, so non-forced upgrade prompts stop
 * after a limit. After its first check, shouldRemind returns true for a forced upgrade or for a
 * version different from the stored one; otherwise it returns true only while remindCount is at
 * most REMIND_LIMIT.
 */
package com.lorrenia.quasato.bean;

import android.text.TextUtils;

import com.lorrenia.framework.utils.DeviceInfoUtils;

public class UpgradeRemindInfo {

    private static final int REMIND_LIMIT = 3;

    private String version;
    private int remindCount;

    /**
     * 是否应该升级提醒
     *
     * @param isForce       是否是强制升级
     * @param newVersionStr 新版本号
     * @return true 应该提醒 false 不应
     */
    public boolean shouldRemind(boolean isForce, String newVersionStr) {
        if (!TextUtils.equals(DeviceInfoUtils.getChannel(), newVersionStr)) {
            if (isForce)
                return true;
            else
                return !TextUtils.equals(version, newVersionStr) || remindCount <= REMIND_LIMIT;
        }
        return false;
    }

    public void update(String versionStr) {
        // Example: four calls with "2.0" give remindCount 4, so shouldRemind(false, "2.0") is
        // false; a following call with "2.1" resets the count to 1.
        remindCount = TextUtils.equals(version, versionStr) ? remindCount + 1 : 1;
        version = versionStr;
    }
}
