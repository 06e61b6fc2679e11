/*
 * Rx mapping step that hands each SearchTagBean to the presenter's applyTagInfoRxUnchecked and
 * then emits that same bean object onward, not a new one.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchTagBean;

import io.reactivex.functions.Function;

public final class SearchTagSecondFunction implements Function<SearchTagBean, SearchTagBean> {
  public final SearchTagPresenter presenter;

  public SearchTagSecondFunction(SearchTagPresenter presenter) {this.presenter = presenter;}

  @Override
  public SearchTagBean apply(SearchTagBean bean) {
    this.presenter.applyTagInfoRxUnchecked(bean);
    return bean;
  }
}
