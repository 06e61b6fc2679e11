/*
 * Immutable wrapper around one Integer, created only through the static of factory, whose
 * construction is bracketed by AppMethodBeat trace calls.
 */
package com.lorrenia.quasato.nativead.model;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 用于表示一个整数,为Integer包装类型
 */
public class AdNumber {

    /**
     * May be null, since of passes its argument through unchanged.
     */
    private final Integer number;

    private AdNumber(Integer number) {
        this.number = number;
    }

    public static AdNumber of(Integer number) {
        AppMethodBeat.i(61648);
        AdNumber adNumber = new AdNumber(number);
        AppMethodBeat.o(61648);
        return adNumber;
    }

    public Integer getNumber() {
        return number;
    }
}
