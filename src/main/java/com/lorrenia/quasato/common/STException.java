/*
 * Checked exception base with only message constructors; STMediaException extends it.
 */
package com.lorrenia.quasato.common;

public class STException extends Exception {
    private static final long serialVersionUID = 7818375828146035455L;

    public STException() {
        super();
    }

    public STException(String detailMessage) {
        super(detailMessage);
    }
}
