/*
 * Listener for fragment visibility changes, with an overload that carries a first-visible flag.
 */
package com.lorrenia.framework.base;

public interface FragmentVisibilityListener {

    /**
     * 可见
     */
    void onResumeFragment();

    /**
     * 不可见
     */
    void onPauseFragment();
    
    void onResumeFragment(boolean isFirstVisible);
}
