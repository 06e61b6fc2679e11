/*
 * Callbacks for the screen shown before a search runs: hot keywords, saved entries, event banners,
 * suggested users, the result of following one user by uid, suggestion words, and a loading-error
 * hook. getFrom lets callers read an int the view supplies, with its meaning left to the
 * implementer.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.quasato.bean.SearchSuppose;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;
import com.lorrenia.quasato.search.bean.SearchHotKeywords;
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent;
import com.lorrenia.quasato.user.model.FollowResponseBean;

import java.util.List;

public interface SearchHotView {
    void showSearchHot(SearchHotKeywords bean);

    //搜索历史记录
    void showHistory(List<SearchHistoryBean> collect);

    void showHotEvents(List<BannerBean> banners);

    void showFindFriend(List<UserIntroWithFollowComponent.UserIntroModel> datas);

    void showFollowResult(FollowResponseBean followResponseBean, String uid);

    void onSearchSupposeResult(List<SearchSuppose.Word> datas);

    int getFrom();

    void onLoadingError();
}
