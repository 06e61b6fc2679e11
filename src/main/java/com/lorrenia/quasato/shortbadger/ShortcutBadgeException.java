package com.lorrenia.quasato.shortbadger;

/**
 * A badge count could not be shown: no launcher takes it, or its broadcast or provider failed.
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
