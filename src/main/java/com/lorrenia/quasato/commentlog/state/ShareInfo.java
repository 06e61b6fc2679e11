/*
 * Holds four strings fixed at construction and reports whether every one of them is filled in.
 */
package com.lorrenia.quasato.commentlog.state;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ShareInfo {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public ShareInfo(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }

    /**
     * @return return true if all fields is not empty.
     */
    public boolean isComplete() {
        AppMethodBeat.i(57110);
        // TextUtils.isEmpty treats null and "" alike, so any null or empty field makes this false,
        // e.g. ("a", "b", "", "d") gives false; the checks short-circuit in the order first,
        // second, fourth, third.
        final boolean complete = !TextUtils.isEmpty(first)
                && !TextUtils.isEmpty(second)
                && !TextUtils.isEmpty(fourth)
                && !TextUtils.isEmpty(third);
        AppMethodBeat.o(57110);
        return complete;
    }
}
