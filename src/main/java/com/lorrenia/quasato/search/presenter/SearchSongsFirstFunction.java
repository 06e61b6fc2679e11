/*
 * Rx mapping step that hands each SearchSongsBean to the presenter's applySongInfoUnchecked and
 * then emits that same bean object onward, not a new one.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchSongsBean;

import io.reactivex.functions.Function;

public final class SearchSongsFirstFunction implements Function<SearchSongsBean, SearchSongsBean> {
  public final SearchSongPresenter presenter;

  public SearchSongsFirstFunction(SearchSongPresenter presenter) {this.presenter = presenter;}

  @Override
  public SearchSongsBean apply(SearchSongsBean bean) {
    this.presenter.applySongInfoUnchecked(bean);
    return bean;
  }
}
