package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** OPPO launcher: the setAppBadgeCount call of its badge provider. */
public class OppoBadger implements BadgerLauncher {

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        Bundle extras = new Bundle();
        extras.putInt("app_badge_count", count);
        try {
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras);
        } catch (Exception e) {
            throw new ShortcutBadgeException("OPPO badge failed", e);
        }
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.oppo.launcher");
    }
}
