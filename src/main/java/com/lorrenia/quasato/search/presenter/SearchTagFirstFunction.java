/*
 * Rx mapping step that hands each SearchTagBean to the presenter's applyTagInfoUnchecked and then
 * emits that same bean object onward, not a new one.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchTagBean;

import io.reactivex.functions.Function;

public final class SearchTagFirstFunction implements Function<SearchTagBean, SearchTagBean> {
  public final SearchTagPresenter presenter;

  public SearchTagFirstFunction(SearchTagPresenter presenter) {this.presenter = presenter;}

  @Override
  public SearchTagBean apply(SearchTagBean bean) {
    this.presenter.applyTagInfoUnchecked(bean);
    return bean;
  }
}
