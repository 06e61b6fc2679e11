/*
 * Lifecycle-aware input presenter that clears, checks and reads the input text; CommentInputView2
 * receives one through setPresenter.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface InputView extends LifecyclePresenter {

    void clearInput();

    boolean checkInput(String message);

    String getInputText();
}
