/*
 * Loads a 3D sticker, effect type 5400, from a directory's config.json. parseConfig deserializes
 * it with Gson, rejects a version above 1.1 or an empty model list, records the absolute directory
 * and passes the result to updateSticker3DConfig. That method sends the config to the listener as
 * a begin event, one summary line, one line per model and an end event. It then enables the
 * effect.
 */
package com.lorrenia.stvideosdk.core.effect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.platform.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class Sticker3DLoader extends ConfigLoader {
    public Sticker3DLoader() {
        super(5400);
    }

    @Override
    protected String getConfigFileName() {
        return "config.json";
    }

    @Override
    protected boolean parseConfig(String json, File dir) {
        AppMethodBeat.i(97679);

        boolean result;
        try {
            Gson gson = new Gson();
            // A null result, as from the JSON text null, throws at the version check and ends in
            // the generic catch as false.
            Sticker3DConfig config = gson.fromJson(json, Sticker3DConfig.class);
            // Only config versions up to 1.1 are supported
            if (config.version > 1.1F) {
                result = false;
                return result;
            }

            if (config.models == null || config.models.size() == 0) {
                result = false;
                return result;
            }

            config.configPath = dir.getAbsolutePath();
            result = this.updateSticker3DConfig(config);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = false;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            return result;
        } finally {
            // Runs on every return, keeping the trace exit paired with the entry.
            AppMethodBeat.o(97679);
        }

        return result;
    }

    public boolean updateSticker3DConfig(Sticker3DConfig config) {
        AppMethodBeat.i(97684);
        boolean result = false;
        if (config != null && !TextUtils.isEmpty(config.configPath)) {
            try {
                String configPath = config.configPath;
                Logger.info("updateSticker3DConfigInfo()-->>" + configPath);
                // Event codes: 5401 begin, 5402 config, 5403 model, 5404 end
                this.notifyListener(5400, 5401, "");
                // The loop below runs model_count times, not models.size(), and reads models by
                // that index.
                int modelCount = config.modelCount;
                Locale locale = Locale.US;
                // Locale.US keeps '.' as the decimal mark. For example, model_count 2, path /d/s,
                // scale 1.5, other base values 0, anti_shake 1 and type_3d 0 give
                // 2,/d/s,1.500,0.000,0.000,0.000,0.000,0.000,0.000,1,0.
                String format = "%d,%s,%.3f,%.3f,%.3f,%.3f,%.3f,%.3f,%.3f,%d,%d";
                Object[] configArgs = new Object[11];
                configArgs[0] = modelCount;
                configArgs[1] = configPath;
                configArgs[2] = config.baseScale;
                configArgs[3] = config.baseRx;
                configArgs[4] = config.baseRy;
                configArgs[5] = config.baseRz;
                configArgs[6] = config.baseTx;
                configArgs[7] = config.baseTy;
                configArgs[8] = config.baseTz;
                configArgs[9] = config.antiShake;
                configArgs[10] = config.type3d;
                String params = String.format(locale, format, configArgs);
                this.notifyListener(5400, 5402, params);

                for (int index = 0; index < modelCount; ++index) {
                    Sticker3DConfig.ModelConfig model = config.models.get(index);
                    int textureCount = 0;
                    // Each texture is followed by a comma. Model 0 named head with interval 2 and
                    // textures [a.png, b.png] yields 0,head,2,2,a.png,b.png, and with no textures
                    // it yields 0,head,2,0,.
                    String textures = "";
                    List<String> textureList = model.textureList;
                    if (textureList != null && !textureList.isEmpty()) {
                        textureCount = textureList.size();
                        StringBuilder builder = new StringBuilder();

                        for (int textureIndex = 0; textureIndex < textureCount; ++textureIndex) {
                            builder.append(textureList.get(textureIndex));
                            builder.append(",");
                        }

                        textures = builder.toString();
                    }

                    params = String.format(Locale.US, "%d,%s,%d,%d,%s", index, model.name, model.intervalFrame, textureCount, textures);
                    this.notifyListener(5400, 5403, params);
                }

                this.notifyListener(5400, 5404, "");
                this.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached even after a caught exception, so true is returned although setEnabled(true)
            // may not have run.
            result = true;
        } else {
            // A null config or an empty configPath disables the effect and returns false.
            this.setEnabled(false);
        }

        AppMethodBeat.o(97684);
        return result;
    }
}
