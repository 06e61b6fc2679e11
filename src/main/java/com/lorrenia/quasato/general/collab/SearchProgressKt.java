/*
 * Holds a static helper that reads neither the view nor the data.
 */
package com.lorrenia.quasato.general.collab;

public final class SearchProgressKt {
    // No-op.
    public static <T> void bindSearchData(SearchView<T> view, T data) {}
}
