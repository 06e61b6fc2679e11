/*
 * Rx mapping step that turns a TrendResponseModel into the SearchAllBeanM held since construction:
 * it passes both to a static helper on SearchAllPresenter, then emits the held object.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.search.bean.SearchAllBeanM;
import com.lorrenia.quasato.trend.bean.TrendResponseModel;

import io.reactivex.functions.Function;

public final class SearchAllTrendFunction implements Function<TrendResponseModel, SearchAllBeanM> {
  public final SearchAllBeanM presenter;

  public SearchAllTrendFunction(SearchAllBeanM presenter) {
    this.presenter = presenter;
  }

  @Override
  public SearchAllBeanM apply(TrendResponseModel bean) throws Exception {
    SearchAllPresenter.access$50100(this.presenter, bean);
    return presenter;
  }
}
