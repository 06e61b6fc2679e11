/*
 * Sets a launcher's badge count and reports which launcher packages it handles.
 */
package com.lorrenia.quasato.shortbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface BadgerLauncher {

    void setBadgeCount(Context context, ComponentName launcherComponentName, int count) throws ShortcutBadgeException;

    List<String> getSupportedPackages();

}
