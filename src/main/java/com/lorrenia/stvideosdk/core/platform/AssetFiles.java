/*
 * Reads files and packaged assets into byte arrays, keeping a copy of each asset under the app
 * cache directory so later reads skip the asset manager. readAsset checks the getAssetCacheFile
 * path first, falls back to the packaged asset, then writes those bytes to the same cache path for
 * next time. readFileText builds on readFileBytes, and all readers report failure by returning
 * null rather than throwing.
 */
package com.lorrenia.stvideosdk.core.platform;

import com.lorrenia.stvideosdk.app.StVideoEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFiles {

    /**
     * The cache copy lives at cacheDir/assets/assetName, so an asset name with subfolders gets
     * matching subfolders under the cache.
     */
    public static File getAssetCacheFile(String assetName) {
        File file = new File(StVideoEnvironment.instance.getContext().getCacheDir(), "/assets/" + assetName);
        return file;
    }

    public static byte[] readAsset(String assetName) {
        try {
            File cachedFile = AssetFiles.getAssetCacheFile(assetName);
            if (cachedFile.exists()) {
                FileInputStream input = new FileInputStream(cachedFile);
                // The buffer is sized from available() and filled by one read call, the same
                // pattern used for the packaged asset and for plain files.
                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();
                return buffer;
            }

            InputStream inputStream = StVideoEnvironment.instance.getContext().getAssets().open(assetName);
            byte[] buffer;
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            // Creates the cache folders before writing; the bytes returned are the asset bytes,
            // now also stored in the cache.
            cachedFile.getParentFile().mkdirs();
            FileOutputStream output = new FileOutputStream(cachedFile);
            output.write(buffer);
            output.close();
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readFileBytes(File file){
        byte[] buf = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            buf = new byte[inputStream.available()];
            inputStream.read(buf);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buf;
    }

    public static String readFileText(File file){
        byte[] buf = readFileBytes(file);
        if(buf == null){
            return null;
        }
        // Decodes with the platform default charset.
        return new String(buf);
    }

    public static String getAssetUrl(String assetName) {
        return "assets://" + assetName;
    }

}
