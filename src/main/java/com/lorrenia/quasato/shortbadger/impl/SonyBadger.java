package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.lorrenia.quasato.shortbadger.util.BadgeUtils;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** Sony home: the update-badge broadcast. */
public class SonyBadger implements BadgerLauncher {

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", componentName.getPackageName());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", componentName.getClassName());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
        BadgeUtils.sendBadgeUpdate(context, intent);
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.sonyericsson.home", "com.sonymobile.home");
    }
}
