/*
 * Single callback that answers a back press with a boolean result.
 */
package com.lorrenia.framework.base;

public interface BackPressedListener {

    boolean onBackPressed();

}
