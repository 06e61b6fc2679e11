package com.lorrenia.quasato.general.action;

public class FlagUtils {

    // Intentionally does nothing.
    public static void setFlag(boolean flag) {
    }
}
