/*
 * Static helpers for collections: building a string-keyed map from alternating arguments,
 * null-tolerant emptiness and element-wise list equality checks, and joining strings with a
 * separator. Each method pairs an AppMethodBeat.i call with an AppMethodBeat.o call of the same id
 * before every return or rethrow.
 */
package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    public static <A> Map<String, A> buildMap(final Object... keysAndValues) {
        AppMethodBeat.i(64054);
        // Keys and values alternate; a trailing unpaired key is ignored.
        HashMap map = new HashMap<String, A>(keysAndValues.length / 2) {
            {
                AppMethodBeat.i(64043);
                for (int i = 0; i < keysAndValues.length - 1; i += 2) {
                    // Keys are turned into strings with toString, so a null key throws. Values are
                    // cast unchecked, and a repeated key keeps its last value: for ("a", 1, "a",
                    // 2, "b") the map is {a=2}.
                    put(keysAndValues[i].toString(), (A) keysAndValues[i + 1]);
                }
                AppMethodBeat.o(64043);
            }
        };
        AppMethodBeat.o(64054);
        return map;
    }

    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        AppMethodBeat.i(64069);
        boolean isEmpty = collection == null || collection.isEmpty();
        AppMethodBeat.o(64069);
        return isEmpty;
    }

    public static <T> boolean listsEqual(List<T> first, List<T> second) {
        AppMethodBeat.i(64074);
        // Identity comes first, so two nulls or the same list are equal; after that a single null
        // is unequal.
        if (first == second) {
            AppMethodBeat.o(64074);
            return true;
        } else if (first == null) {
            AppMethodBeat.o(64074);
            return false;
        } else if (second == null) {
            AppMethodBeat.o(64074);
            return false;
        } else if (first.size() != second.size()) {
            AppMethodBeat.o(64074);
            return false;
        } else {
            int size = first.size();
            for (int i = 0; i < size; i++) {
                T firstItem = first.get(i);
                T secondItem = second.get(i);
                // Two null elements at one position pass this reference check; otherwise equals is
                // called on the first list's element.
                if (firstItem != secondItem) {
                    if (firstItem == null) {
                        AppMethodBeat.o(64074);
                        return false;
                    } else if (secondItem == null) {
                        AppMethodBeat.o(64074);
                        return false;
                    } else if (!firstItem.equals(secondItem)) {
                        AppMethodBeat.o(64074);
                        return false;
                    }
                }
            }
            AppMethodBeat.o(64074);
            return true;
        }
    }

    public static String joinStrings(List<String> list, String separator) {
        AppMethodBeat.i(64066);
        if (list == null || list.isEmpty()) {
            AppMethodBeat.o(64066);
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = list.iterator();
        // The separator goes only between items: ["a", "b", "c"] with "," gives "a,b,c", and a
        // one-item list gives the item alone.
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        String joined = sb.toString();
        AppMethodBeat.o(64066);
        return joined;
    }
}
