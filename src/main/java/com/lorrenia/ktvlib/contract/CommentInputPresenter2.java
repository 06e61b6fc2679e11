package com.lorrenia.ktvlib.contract;

/**
 * Presenter behind the room's comment input: keeps the text per room and checks it before the
 * input view sends it.
 */
public interface CommentInputPresenter2 extends InputView {
}
