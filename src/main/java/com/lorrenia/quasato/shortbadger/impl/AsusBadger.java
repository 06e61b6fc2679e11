package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.lorrenia.quasato.shortbadger.util.BadgeUtils;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** Asus launcher: the badge broadcast with its extra VIP count. */
public class AsusBadger implements BadgerLauncher {

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        intent.putExtra("badge_vip_count", 0);
        BadgeUtils.sendBadgeUpdate(context, intent);
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.asus.launcher");
    }
}
