/*
 * Joins map entries into key=value pairs separated by & in the map's iteration order, passing
 * values through QueryEncoder while keys go in as given.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Map;

public class QueryBuilder {

    @NonNull
    public static String buildQuery(@NonNull Map<String, String> stringParameters) {
        AppMethodBeat.i(20907);
        final StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : stringParameters.entrySet()) {
            final String value = entry.getValue();
            // Entries with null values are skipped entirely, so they add no separator; an empty
            // map or all-null values yields an empty string.
            if (value != null) {
                final String key = entry.getKey();
                final String encodedValue = QueryEncoder.encode(value);
                if (!first) {
                    stringBuilder.append("&");
                } else {
                    first = false;
                }
                stringBuilder.append(key).append("=").append(encodedValue);
            }
        }
        String str = stringBuilder.toString();
        AppMethodBeat.o(20907);
        return str;
    }
}
