/*
 * View side of a comment input: shows it with a hint and optional text, hides or clears it,
 * exposes its content and takes the success or error result of a send.
 */
package com.lorrenia.quasato.comment.input;

public interface InputView {

    void showInputView(String hint);
    void showInputView(String hint, String text);
    void hideInputView();
    CharSequence getInputContent();
    void sendMessageSuccess();
    void sendMessageError(String msg);
    void cleanInputView();

}
