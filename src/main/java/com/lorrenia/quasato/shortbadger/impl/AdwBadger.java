package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.lorrenia.quasato.shortbadger.util.BadgeUtils;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** ADW launcher: a counter broadcast. */
public class AdwBadger implements BadgerLauncher {

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        Intent intent = new Intent("org.adw.launcher.counter.SEND");
        intent.putExtra("PNAME", componentName.getPackageName());
        intent.putExtra("CNAME", componentName.getClassName());
        intent.putExtra("COUNT", count);
        BadgeUtils.sendBadgeUpdate(context, intent);
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("org.adw.launcher", "org.adwfreak.launcher");
    }
}
