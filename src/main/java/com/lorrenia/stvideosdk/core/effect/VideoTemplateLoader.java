/*
 * Loads a video template, effect type 5300, from a directory's index.json into a TemplateConfig
 * with Gson. parseConfig rejects a version above 2.0 or a config lacking template, placeholders or
 * materials. Otherwise it records the absolute directory and calls updateTemplateInfo. That method
 * keeps the config for getTemplateInfo and enables the effect. It then sends begin, template,
 * per-placeholder, per-material and end events, resolving file paths against the directory; any
 * exception clears the config and disables the effect.
 */
package com.lorrenia.stvideosdk.core.effect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.model.TemplateConfig;
import com.lorrenia.stvideosdk.core.platform.Logger;

import java.io.File;
import java.util.Locale;

public class VideoTemplateLoader extends ConfigLoader {
    /**
     * The last accepted config; cleared at the start of each update and whenever a config is
     * rejected or fails.
     */
    private TemplateConfig templateInfo;

    public VideoTemplateLoader() {
        super(5300);
    }

    private boolean isAssetsPath(String path) {
        AppMethodBeat.i(97687);
        boolean result;
        if (!TextUtils.isEmpty(path) && path.startsWith("assets://")) {
            result = true;
        } else {
            result = false;
        }

        AppMethodBeat.o(97687);
        return result;
    }

    /**
     * The suffix test is case-sensitive, so clip.MP4 is not treated as video.
     */
    private boolean isMp4Path(String path) {
        AppMethodBeat.i(97690);
        boolean result;
        if (!TextUtils.isEmpty(path) && path.endsWith(".mp4")) {
            result = true;
        } else {
            result = false;
        }

        AppMethodBeat.o(97690);
        return result;
    }

    @Override
    protected boolean parseConfig(String json, File dir) {
        AppMethodBeat.i(97683);

        boolean result;
        try {
            Gson gson = new Gson();
            TemplateConfig config = gson.fromJson(json, TemplateConfig.class);
            // Only template versions up to 2.0 are supported
            if (config.version > 2.0F) {
                this.templateInfo = null;
                result = false;
                return result;
            }

            if (config.template != null && config.template.placeholders != null && config.materials != null) {
                // Relative template and material paths are joined to this absolute directory.
                config.localPath = dir.getAbsolutePath();
                result = this.updateTemplateInfo(config);
                return result;
            }

            this.templateInfo = null;
            result = false;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = false;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            return result;
        } finally {
            AppMethodBeat.o(97683);
        }

        return result;
    }

    public TemplateConfig getTemplateInfo() {
        return this.templateInfo;
    }

    public boolean updateTemplateInfo(TemplateConfig config) {
        AppMethodBeat.i(97680);
        this.templateInfo = null;
        if (config != null && !TextUtils.isEmpty(config.localPath)) {
            try {
                this.templateInfo = config;
                String dirPath = config.localPath;
                Logger.info("updateVideoTemplateInfo()-->>" + dirPath);
                // Enabled before any event is sent; a failure later in the block undoes it in the
                // catches.
                this.setEnabled(true);
                // Event codes: 5301 begin, 5302 template, 5303 placeholder, 5304 material, 5305 end
                this.notifyListener(5300, 5301, "");
                String templatePath = config.template.path;
                if (this.isRelativePath(templatePath)) {
                    templatePath = String.format("%s/%s", dirPath, config.template.path);
                }

                if (this.parseFileType(config.template.type) == 0) {
                    templatePath = String.format(Locale.US, "exfile://%s", templatePath);
                }

                Locale locale = Locale.US;
                Object[] templateArgs = new Object[9];
                templateArgs[0] = templatePath;
                templateArgs[1] = this.parseFileType(config.template.type);
                templateArgs[2] = config.template.renderDepth;
                templateArgs[3] = config.template.width;
                templateArgs[4] = config.template.height;
                templateArgs[5] = config.template.targetFramerate;
                templateArgs[6] = config.template.placeholders.size();
                templateArgs[7] = config.materials.size();
                templateArgs[8] = config.loaded ? 1 : 0;
                this.notifyListener(5300, 5302, String.format(locale, "%s,%d,%d,%d,%d,%d,%d,%d,%d", templateArgs));

                for (TemplateConfig.PlaceholderInfo placeholder : config.template.placeholders) {
                    // Placeholder line: number, render depth, user-position flag, file type code,
                    // x, y, width and height; the type code prints as its digits through %s.
                    String placeholderParams = String.format(Locale.US, "%d,%d,%d,%s,%d,%d,%d,%d", placeholder.number
                            , placeholder.renderDepth, placeholder.isUserPosition ? 1 : 0
                            , this.parseFileType(placeholder.type), placeholder.x, placeholder.y, placeholder.width, placeholder.height);
                    this.notifyListener(5300, 5303, placeholderParams);
                }

                for (TemplateConfig.MaterialInfo material : config.materials) {
                    String materialPath = material.path;
                    int isVideo;
                    if (this.isMp4Path(materialPath)) {
                        if (this.isRelativePath(materialPath)) {
                            materialPath = String.format("%s/%s", dirPath, materialPath);
                        }

                        isVideo = 1;
                    } else {
                        if (!this.isAssetsPath(materialPath)) {
                            if (this.isRelativePath(materialPath)) {
                                materialPath = String.format("exfile://%s/%s", dirPath, materialPath);
                            } else {
                                materialPath = String.format("exfile://%s", materialPath);
                            }
                        }

                        isVideo = 0;
                    }

                    // The resolved path is written back into the material, so templateInfo exposes
                    // the resolved form.
                    material.path = materialPath;
                    // Material line: placeholder number, path, width, height, start and end time,
                    // decrypt and loop flags as 1 or 0, video flag and scale type.
                    String materialParams = String.format(Locale.US, "%d,%s,%d,%d,%d,%d,%d,%d,%d,%d"
                            , material.placeholderNumber, materialPath, material.width, material.height
                            , material.startTime, material.endTime, material.needDecrypt ? 1 : 0, material.needLoop ? 1 : 0
                            , isVideo, material.scaleType);
                    this.notifyListener(5300, 5304, materialParams);
                }

                this.notifyListener(5300, 5305, "");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                this.templateInfo = null;
                this.setEnabled(false);
                AppMethodBeat.o(97680);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                this.templateInfo = null;
                this.setEnabled(false);
                AppMethodBeat.o(97680);
                return false;
            }

            AppMethodBeat.o(97680);
            return true;
        } else {
            // A null config or an empty localPath only disables the effect; templateInfo was
            // already cleared above.
            this.setEnabled(false);
            AppMethodBeat.o(97680);
            return false;
        }
    }

    @Override
    protected String getConfigFileName() {
        return "index.json";
    }
}
