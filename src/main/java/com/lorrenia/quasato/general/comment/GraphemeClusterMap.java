/*
 * Maps char indices in a text range to the start index of the emoji-like unit that contains them,
 * so a caller can step back over whole units instead of splitting them. Only units given a nonzero
 * width get keys: private-use chars E001–E537, code points in the listed emoji ranges, keycap
 * sequences on digits, '#' or '*', and any code point followed by a skin-tone modifier.
 */
package com.lorrenia.quasato.general.comment;

import android.util.SparseIntArray;

public final class GraphemeClusterMap {

    /**
     * Returns null for null text. A negative count, or one that reaches past the end, scans to the
     * end of the text. A mapped unit of size n starting at i gets keys i through i+n. The key just
     * after a unit therefore also gives its start, unless the next mapped unit, starting there,
     * overwrites it.
     */
    public static SparseIntArray buildClusterMap(CharSequence text, int start, int count) {
        if (text == null) return null;

        SparseIntArray linkMap = new SparseIntArray();
        int length = text.length();
        //如果给出 start和count，就只计算这部分的
        if (count >= 0 && count < length - start) {
            length = start + count;
        }

        for (int i = start; i < length; ) {
            int size = 0, currentWidth = 0;

            char c = text.charAt(i);

            // The private-use test keeps chars whose top four bits are 14, which is 0xE000–0xEFFF.
            // Only 0xE001–0xE537 then get width 1 as a single char, and the rest fall through to
            // the code point path.
            boolean isPrivateUse = isPrivateUseChar(c);
            if (isPrivateUse) {
                int cp = privateUseWidth(c);
                if (cp != 0) {
                    currentWidth = cp;
                    size = 1;
                }
            }

            if (currentWidth == 0) {
                // A surrogate pair is read as one code point of size 2. Only code points above
                // 0xFF are checked against the emoji ranges, so a keycap base like '1' gets its
                // width only from the keycap check.
                int codePoint = Character.codePointAt(text, i);
                size = Character.charCount(codePoint);
                if (codePoint > 0xff) currentWidth = emojiWidth(codePoint);
                if (i + size < length) {
                    int next = Character.codePointAt(text, i + size);
                    if (next == 0xfe0f) {
                        int cp = Character.charCount(next);
                        if (i + size + cp < length) {
                            int nnext = Character.codePointAt(text, i + size + cp);
                            if (nnext == 0x20e3) {
                                cp += Character.charCount(nnext);
                                int cark = keycapWidth(codePoint);
                                // A base that is not a keycap keeps its own size, and the
                                // following marks are scanned as separate steps.
                                if (cark == 0) {
                                    cp = 0;
                                } else {
                                    currentWidth = cark;
                                }
                                size += cp;
                            }
                        }
                    } else if (next == 0x20e3) {
                        int cp = Character.charCount(next);
                        int cark = keycapWidth(codePoint);
                        if (cark == 0) {
                            cp = 0;
                        } else {
                            currentWidth = cark;
                        }
                        size += cp;
                    } else if (next >= 0x1f3fb && next <= 0x1f3ff) {
                        // a skin tone modifier always makes this a cluster
                        currentWidth = 1;
                        size += Character.charCount(next);
                    }
                }
            }

            if (currentWidth > 0) {
                for (int ix = i; ix <= i + size; ix++) {
                    linkMap.put(ix, i);
                }
            }
            // Size is at least 1 on every path, so the loop always advances.
            i += size;
        }
        return linkMap;
    }


    private static int emojiWidth(int c) {
        if (c >= 0x1f300 && c <= 0x1f5ff) return 1;
        if (c >= 0x1f600 && c <= 0x1f64f) return 1;
        if (c >= 0x1f680 && c <= 0x1f6ff) return 1;
        if (c >= 0x2600 && c <= 0x2b55) return 1;
        return 0;
    }

    private static int keycapWidth(int c) {
        switch (c) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case '#':
            case '*':
                return 1;
            default:
                return 0;
        }
    }

    private static int privateUseWidth(char c) {
        if (c < 0xe001) return 0;
        if (c <= 0xe537) return 1;
        return 0;
    }

    private static boolean isPrivateUseChar(char c) {
        return c >> 12 == 14;
    }
}
