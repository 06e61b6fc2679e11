/*
 * The constructor accepts an AdConfig but stores nothing from it, so instances carry no state.
 */
package com.lorrenia.quasato.nativead.model;

import com.lorrenia.quasato.invite.AdConfig;

public class AdLoaderConfig {

    public AdLoaderConfig(AdConfig config) {
    }
}
