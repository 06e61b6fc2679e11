package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrenia.glidesdk.QuasaToGlideModule;
import com.lorrenia.glidesdk.cover.CoverRegistrar;
import com.lorrenia.glidesdk.load.avatar.AvatarGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's @GlideModule (QuasaToGlideModule);
 * Glide looks this class up by name on start. It applies the app module's options, registers
 * the glidesdk library modules' loaders (avatars from a list of paths, joined covers) and makes
 * every request manager a GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final QuasaToGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new QuasaToGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        new AvatarGlideModule().registerComponents(context, glide, registry);
        new CoverRegistrar().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
