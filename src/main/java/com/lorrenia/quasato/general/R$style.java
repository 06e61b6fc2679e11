/*
 * Two theme identifiers with consecutive values, held as compile-time int constants.
 */
package com.lorrenia.quasato.general;

public final class R$style {

    private R$style() {}
    public static final int mbridge_reward_theme = 2132017983;
    public static final int mbridge_transparent_theme = 2132017984;
}
