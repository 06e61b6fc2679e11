package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** Yandex launcher: the setBadgeNumber call of its external badges provider. */
public class YandexBadger implements BadgerLauncher {

    private static final Uri CONTENT_URI = Uri.parse("content://com.yandex.launcher.badges_external");

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        Bundle extras = new Bundle();
        extras.putString("class", componentName.getClassName());
        extras.putString("package", componentName.getPackageName());
        extras.putString("badges_count", String.valueOf(count));
        try {
            context.getContentResolver().call(CONTENT_URI, "setBadgeNumber", null, extras);
        } catch (Exception e) {
            throw new ShortcutBadgeException("Yandex badge failed", e);
        }
    }

    /** Whether the installed Yandex launcher has the badge provider. */
    public static boolean isSupported(Context context) {
        return context.getContentResolver().getType(CONTENT_URI) != null;
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.yandex.launcher");
    }
}
