/*
 * Declares the nine injection entry points that SearchActivityComponent implements: one for
 * SearchActivity and one per search presenter class. The method names do not follow the parameter
 * types, so match calls by type; injectHomeTarget, for example, takes a SearchUserPresenter. Each
 * call fills an existing target in place and returns nothing.
 */
package com.lorrenia.quasato.component;

import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.search.presenter.SearchAllPresenter;
import com.lorrenia.quasato.search.presenter.SearchArtistPresenter;
import com.lorrenia.quasato.search.presenter.SearchPresenter;
import com.lorrenia.quasato.search.presenter.SearchPresenter2;
import com.lorrenia.quasato.search.presenter.SearchSongPresenter;
import com.lorrenia.quasato.search.presenter.SearchTagPresenter;
import com.lorrenia.quasato.search.presenter.SearchTopicPresenter;
import com.lorrenia.quasato.search.presenter.SearchUserPresenter;

public interface SearchActivityInjector {
    void injectHomeTarget(SearchUserPresenter targt);

    void injectSearchTarget(SearchTagPresenter targt);

    void injectProfileTarget(SearchTopicPresenter targt);

    void injectSearchActivity(SearchActivity targt);

    void injectHeaderTarget(SearchSongPresenter targt);

    void injectBannerTarget(SearchPresenter targt);

    void injectWidgetTarget(SearchArtistPresenter targt);

    void injectDetailTarget(SearchAllPresenter targt);

    void injectListTarget(SearchPresenter2 targt);
}
