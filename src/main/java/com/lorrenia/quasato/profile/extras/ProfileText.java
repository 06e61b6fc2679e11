package com.lorrenia.quasato.profile.extras;

/**
 * Plain holder with one public text field, null until assigned.
 */
public class ProfileText {
    public String text;
    /** Local file of a newly chosen avatar, read by the profile overview when posted as an event. */
    public String avatarCachePath;
}
