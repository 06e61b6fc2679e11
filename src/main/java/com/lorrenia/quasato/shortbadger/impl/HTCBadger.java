package com.lorrenia.quasato.shortbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.lorrenia.quasato.shortbadger.util.BadgeUtils;
import com.lorrenia.quasato.shortbadger.BadgerLauncher;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/** HTC Sense: the notification and the shortcut broadcasts; one of them must be taken. */
public class HTCBadger implements BadgerLauncher {

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        Intent notification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        notification.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString());
        notification.putExtra("com.htc.launcher.extra.COUNT", count);
        Intent shortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        shortcut.putExtra("packagename", componentName.getPackageName());
        shortcut.putExtra("count", count);
        boolean sent = false;
        try {
            BadgeUtils.sendBadgeUpdate(context, notification);
            sent = true;
        } catch (ShortcutBadgeException ignored) {
        }
        try {
            BadgeUtils.sendBadgeUpdate(context, shortcut);
            sent = true;
        } catch (ShortcutBadgeException ignored) {
        }
        if (!sent) {
            throw new ShortcutBadgeException("unable to resolve intent: " + shortcut);
        }
    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.htc.launcher");
    }
}
