/*
 * Comment input view that is linked to an InputView through setPresenter, while its other methods
 * read or change the input state and send text.
 */
package com.lorrenia.ktvlib.contract;

public interface CommentInputView2 {

    boolean isSendEnabled();

    void showInputView(String message);

    boolean isInputVisible();

    void sendMessage(String message);

    void cleanInputView();

    void sendMessageError(String e);

    String getInputContent();

    void setPresenter(InputView presenter);
}
