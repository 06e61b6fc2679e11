/*
 * Immutable name/value pair for an HTTP header, with value equality so headers can be compared or
 * used as map keys, and a readable form for logging.
 */
package com.mbridge.msdk.foundation.same.net.header;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Equal only to another object of exactly this class whose name and value both match;
     * TextUtils.equals treats two nulls as equal.
     */
    public final boolean equals(Object obj) {
        Header header;
        AppMethodBeat.i(13618);
        if (this == obj) {
            AppMethodBeat.o(13618);
            return true;
        }
        if (obj != null && Header.class == obj.getClass() && TextUtils.equals(this.name, (header = (Header) obj).name) && TextUtils.equals(this.value, header.value)) {
            AppMethodBeat.o(13618);
            return true;
        }
        AppMethodBeat.o(13618);
        return false;
    }

    /**
     * Combines the two fields as name hash times 31 plus value hash, so equal headers with
     * non-null fields get equal hashes.
     */
    public final int hashCode() {
        AppMethodBeat.i(13619);
        int hashCode = (this.name.hashCode() * 31) + this.value.hashCode();
        AppMethodBeat.o(13619);
        return hashCode;
    }

    public final String toString() {
        AppMethodBeat.i(13621);
        String str = "Header[name=" + this.name + ",value=" + this.value + "]";
        AppMethodBeat.o(13621);
        return str;
    }
}
