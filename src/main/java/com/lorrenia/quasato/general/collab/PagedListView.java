/*
 * Adds a load-more data callback that also passes the page number and page count.
 */
package com.lorrenia.quasato.general.collab;

import java.util.List;

public interface PagedListView<T> extends ListLoadView<T> {
    void onDataChangeLoadMore(List<T> data, int page, int pageCount);
}
