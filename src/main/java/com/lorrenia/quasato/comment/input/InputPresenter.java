/*
 * Presenter side of a comment input: reads the typed content, saves a draft and sends a message.
 */
package com.lorrenia.quasato.comment.input;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface InputPresenter extends LifecyclePresenter {

    CharSequence getInputContent();

    void saveInputDraft();

    void sendMessage(String content);
}
