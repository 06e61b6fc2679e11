package com.lorrenia.quasato.general.view.recyclerview;

/**
 * Told by {@link ObservableRecyclerView} the list's total vertical scroll after each scroll step.
 */
public interface ObservableRecyclerViewCallback {

    void onScrollChanged(int scrollY);
}
