package com.lorrenia.quasato.general.network2;

import android.util.Base64;

/**
 * Standard Base64 (RFC 2045 alphabet, line breaks and padding accepted) for the decryptors of this
 * package.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    /** The bytes of a Base64 text; null for a null input. */
    public static byte[] decode(String input) {
        if (input == null) {
            return null;
        }
        return Base64.decode(input, Base64.DEFAULT);
    }
}
