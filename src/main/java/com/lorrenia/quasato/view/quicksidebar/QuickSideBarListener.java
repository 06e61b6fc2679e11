package com.lorrenia.quasato.view.quicksidebar;

/**
 * Touches on a {@link QuickSideBarView}: the letter under the finger (with its index in the bar and
 * the y of its centre in the bar) and whether the bar is being touched.
 */
public interface QuickSideBarListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
