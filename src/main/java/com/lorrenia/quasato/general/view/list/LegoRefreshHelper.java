package com.lorrenia.quasato.general.view.list;

/**
 * Pull-to-refresh and load-more for a LegoAdapter list, as {@link LegoRefreshHelperV2}; pages
 * built on it end a page load with {@link #loadMoreComplete()}.
 */
public class LegoRefreshHelper extends LegoRefreshHelperV2 {

    /** A page load has finished; the next one may start. */
    public void loadMoreComplete() {
        loadFinish();
    }

    public interface RefreshListener extends LegoRefreshHelperV2.RefreshListener {
    }
}
