/*
 * Maps a pendant to its zip path and its unzipped resource folder under one pendant directory. It
 * can check whether that folder already holds resource files and can unpack the zip into it.
 */
package com.lorrenia.live.pendant;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.live.model.PendantInfoModel;

import java.io.File;

public class PendantFiles {
    /**
     * Computed once when the class loads, from the app's external files directory followed by
     * "/pendant/".
     */
    public static final String pendantDir = App.INSTANCE.getExternalFilesDir("") + "/pendant/";
    private static final String TAG = PendantFiles.class.getSimpleName();

    static String getResourceDir(PendantInfoModel pendant) {
        // For a resource file name r the folder is pendantDir + r + "/", next to the zip at
        // pendantDir + the pendant's zip file name.
        return pendantDir + pendant.getResourceFileName() + "/";
    }

    static String getZipPath(PendantInfoModel pendant) {
        return pendantDir + pendant.getZipFileName();
    }

    static boolean isResourceReady(PendantInfoModel pendant) {
        String adDir = pendant.getResourceFileName();
        Logger.verboseTagged(TAG, String.format("isExistRes folderPath = %s ; adDir = %s", pendantDir, adDir));
        // Counts as ready when FileUtils finds a json, jpg or png file in the resource folder.
        return FileUtils.hasFileWithExtension(pendantDir + adDir, "json", "jpg", "png");
    }

    static boolean unzipPendant(PendantInfoModel pendant) {
        String unzipDir = getResourceDir(pendant);
        String zipPath = getZipPath(pendant);

        boolean result = FileUtils.unzip(new File(zipPath), unzipDir);
        Logger.verboseTagged(TAG, "upZipFile Floder=" + unzipDir + "; FileZipName=" + zipPath);
        return result;
    }
}
