/*
 * Tests an integer search type against fixed codes: 2 is song, 4 is tag, 5 is topic, and any other
 * value matches none of them.
 */
package com.lorrenia.quasato.search;

public class SearchTypes {

    public static boolean isSongType(int type) {
        return type == 2;
    }
    public static boolean isTopicType(int type) {
        return type == 5;
    }
    public static boolean isTagType(int type) {
        return type == 4;
    }
}
