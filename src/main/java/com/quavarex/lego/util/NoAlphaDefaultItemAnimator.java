package com.quavarex.lego.util;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * DefaultItemAnimator without the cross-fade of changed rows: a rebound row is redrawn in place
 * instead of fading between its old and new content. Inserts, removals and moves animate as usual.
 */
public class NoAlphaDefaultItemAnimator extends DefaultItemAnimator {

    public NoAlphaDefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
