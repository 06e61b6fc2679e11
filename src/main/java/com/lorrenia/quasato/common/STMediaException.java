/*
 * Media-specific STException, so any handler catching STException also catches this; it adds no
 * fields.
 */
package com.lorrenia.quasato.common;

public class STMediaException extends STException {
    private static final long serialVersionUID = -897856967523710492L;

    public STMediaException() {
        super();
    }

    public STMediaException(String detailMessage) {
        super(detailMessage);
    }
}
