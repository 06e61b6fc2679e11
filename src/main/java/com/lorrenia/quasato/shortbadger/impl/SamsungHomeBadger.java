package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** Samsung TouchWiz: the badge provider, or the common broadcast where it is gone. */
public class SamsungHomeBadger implements BadgerLauncher {

    private static final Uri CONTENT_URI = Uri.parse("content://com.sec.badge/apps?notify=true");

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("package", componentName.getPackageName());
        values.put("class", componentName.getClassName());
        values.put("badgecount", count);
        try {
            String where = "package=?";
            int updated = resolver.update(CONTENT_URI, values, where, new String[]{componentName.getPackageName()});
            if (updated <= 0) {
                resolver.insert(CONTENT_URI, values);
            }
        } catch (Exception e) {
            // Newer Samsung launchers take the common broadcast instead of the provider.
            new DefaultBadger().setBadgeCount(context, componentName, count);
        }
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.sec.android.app.launcher", "com.sec.android.app.twlauncher");
    }
}
