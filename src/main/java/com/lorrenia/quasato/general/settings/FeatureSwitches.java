/*
 * Holds one process-wide static flag, on unless code changes it.
 */
package com.lorrenia.quasato.general.settings;

public class FeatureSwitches {
    public static boolean enabled = true;
}
