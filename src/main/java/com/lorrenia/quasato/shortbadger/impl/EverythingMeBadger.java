package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContentValues;
import android.net.Uri;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** EverythingMe launcher: a row in its badge provider. */
public class EverythingMeBadger implements BadgerLauncher {

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        ContentValues values = new ContentValues();
        values.put("package_name", componentName.getPackageName());
        values.put("activity_name", componentName.getClassName());
        values.put("count", count);
        try {
            context.getContentResolver().insert(Uri.parse("content://me.everything.badger/apps"), values);
        } catch (Exception e) {
            throw new ShortcutBadgeException("EverythingMe badge failed", e);
        }
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("me.everything.launcher");
    }
}
