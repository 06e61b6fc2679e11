/*
 * Declares nothing beyond what it inherits from LyricView.
 */
package com.lorrenia.ktvlib.contract;

public interface KtvDataView extends LyricView {
}
