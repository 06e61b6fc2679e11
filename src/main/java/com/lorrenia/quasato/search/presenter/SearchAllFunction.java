/*
 * Rx mapping step that hands each SearchAllBean to the presenter's processSearchAllUnchecked and
 * then emits that same bean object, not a new one.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchAllBean;

import io.reactivex.functions.Function;

public final class SearchAllFunction implements Function<SearchAllBean, SearchAllBean> {
  public final SearchAllPresenter presenter;

  public SearchAllFunction(SearchAllPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public SearchAllBean apply(SearchAllBean bean) {
    this.presenter.processSearchAllUnchecked(bean);
    return bean;
  }
}
