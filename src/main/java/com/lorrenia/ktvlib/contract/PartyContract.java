package com.lorrenia.ktvlib.contract;

/**
 * View/presenter pair of the party room screens.
 */
public interface PartyContract {

    interface View<T> {
        void setPresenter(Object presenter);
    }

    interface Presenter {
    }
}
