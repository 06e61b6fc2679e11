package com.lorrenia.quasato.profile.extras;

/**
 * Plain holder with one public text field, null until assigned.
 */
public class ProfileText {
    public String text;
}
