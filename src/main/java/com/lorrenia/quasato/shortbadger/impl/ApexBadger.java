package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.lorrenia.quasato.shortbadger.util.BadgeUtils;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** Apex launcher: a counter broadcast. */
public class ApexBadger implements BadgerLauncher {

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        Intent intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
        intent.putExtra("package", componentName.getPackageName());
        intent.putExtra("count", count);
        intent.putExtra("class", componentName.getClassName());
        BadgeUtils.sendBadgeUpdate(context, intent);
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.anddoes.launcher");
    }
}
