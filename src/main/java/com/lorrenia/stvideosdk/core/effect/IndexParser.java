/*
 * Parses index.json text into an EffectConfig and streams it to the listener as effect type 12. It
 * sends a 1201 header, then for each module a 1202 message followed by one 1203 per photo, then a
 * 1207 end marker, all between setEnabled(false) and setEnabled(true). A version above 1.2 returns
 * false before anything is sent, and any exception also returns false.
 */
package com.lorrenia.stvideosdk.core.effect;

import android.graphics.Bitmap;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrenia.stvideosdk.app.StVideoEnvironment;
import com.lorrenia.stvideosdk.core.jni.BitmapTextureCallback;
import com.lorrenia.stvideosdk.core.platform.VideoInfo;

import java.io.File;
import java.util.Locale;

public class IndexParser extends ConfigLoader {

    public IndexParser() {
        super(12);
    }

    @Override
    protected String getConfigFileName() {
        return "index.json";
    }

    @Override
    protected boolean parseConfig(String fileStr, File file) {
        try {
            EffectConfig effectConfig = new Gson().fromJson(fileStr, EffectConfig.class);
            if (effectConfig.version > 1.2f) {
                return false;
            }

            String baseDir = "exfile://" + file.getAbsolutePath();
            // With three modules and no GIF_RATE, the 1201 text is "3,999".
            setEnabled(false);
            // 1201: module count and gif rate
            notifyListener(12, 1201,
                    String.format(Locale.US, "%d,%d", effectConfig.keyModuleSet.size(), effectConfig.gifRate));

            int moduleIndex = 0;
            for (EffectConfig.KeyModule keyModule : effectConfig.keyModuleSet) {
                String resourceName;
                int width, height;
                int resType = parseFileType(keyModule.resType);
                if (resType == 1) {
                    resourceName = String.format("%s/%s.mp4", file.getAbsolutePath(), keyModule.photoName);
                    Pair<Integer, Integer> result = VideoInfo.getVideoSize(resourceName);
                    if (result.first == null || result.second == null) {
                        width = 0;
                        height = 0;
                    } else {
                        width = result.first;
                        height = result.second;
                    }
                    keyModule.blendType = "videoMix";
                } else {
                    resourceName = String.format("%s/%s.png", baseDir, keyModule.photoName);
                    Bitmap bitmap = BitmapTextureCallback.loadBitmap(StVideoEnvironment.instance.getContext(), resourceName);
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }

                int photoCount = keyModule.photosDataSet.size();
                // REPEAT_TAG must be present; unboxing a null throws and the method returns false.
                String repeatTag = keyModule.repeatTag > 0 ? "true" : "false";
                String blendMode = EffectCodes.getBlendModeCode(keyModule.blendType);
                // Locale.US keeps decimal points as dots, so a scale of 1.5 goes out as "1.5" and
                // not "1,5", which would add a field to the comma list.
                String gifMode = EffectCodes.getGifCode(keyModule.algorithmTag);
                // 1202: one module
                notifyListener(12, 1202,
                        String.format(Locale.US, "%d,%s,%d,%d,%d,%s,%d,%d,%s,%s,%.1f,%d", moduleIndex++, resourceName, width, height, photoCount,
                                repeatTag,
                                keyModule.startFrame, keyModule.trackFrame, blendMode, gifMode, keyModule.scale, resType));
                // The moduleIndex++ in the 1202 call sent the old index, so the photos use
                // moduleIndex - 1 to match; the first module and its photos all report 0.
                int photoIndex = 0;
                for (EffectConfig.PhotoData photoData : keyModule.photosDataSet) {
                    // 1203: one photo of the module
                    notifyListener(12, 1203,
                            String.format(Locale.US, "%d,%d,%.1f,%.1f,%.1f,%.1f,%.1f,%.1f,%d",
                                    moduleIndex - 1, photoIndex++, photoData.photoVx, photoData.photoVy, photoData.photoTx, photoData.photoTy,
                                    photoData.photoW, photoData.photoH, photoData.photoFrametime));
                }

            }
            // 1207: all modules sent
            notifyListener(12, 1207, "");
            setEnabled(true);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
