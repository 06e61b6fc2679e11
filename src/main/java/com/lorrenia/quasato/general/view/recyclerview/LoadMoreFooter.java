package com.lorrenia.quasato.general.view.recyclerview;

/**
 * The load-more footer of a list. States: {@link #STATE_LOADING}, {@link #STATE_NOMORE_AT_BOTTOM}
 * (no more data, shown), {@link #STATE_NOMORE} (no more data, hidden), {@link #STATE_COMPLETE}.
 */
public interface LoadMoreFooter {

    int STATE_LOADING = 0;
    int STATE_NOMORE_AT_BOTTOM = 1;
    int STATE_NOMORE = 2;
    int STATE_COMPLETE = 3;

    void setState(int state);

    /** Whether the "no more data" line shows at the end of the list. */
    void setShowAtBottom(boolean showAtBottom);
}
