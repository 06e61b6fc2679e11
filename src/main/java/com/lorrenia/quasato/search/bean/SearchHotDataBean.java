package com.lorrenia.quasato.search.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.bean.SearchSuppose;
import com.lorrenia.quasato.discover.bean.ContestBean;
import com.lorrenia.quasato.user.model.RecommendFriendModel;

import java.util.List;

/**
 * Gson model for the search index page: hot keywords, a contest banner, recommended friends and
 * suggested words. Any of them may be absent.
 */
@Keep
public class SearchHotDataBean {
    @SerializedName("hot_keywords")
    @Nullable
    private SearchHotKeywords searchHotKeywords;

    @SerializedName("contest")
    @Nullable
    private ContestBean contestData;

    @SerializedName("recommend_friends")
    @Nullable
    private RecommendFriendModel recommendFriendModel;

    @SerializedName("suppose_words")
    @Nullable
    private List<SearchSuppose.Word> supposeWords;

    @Nullable
    public SearchHotKeywords getSearchHotKeywords() {
        return searchHotKeywords;
    }

    @Nullable
    public ContestBean getContestData() {
        return contestData;
    }

    @Nullable
    public RecommendFriendModel getRecommendFriendModel() {
        return recommendFriendModel;
    }

    @Nullable
    public List<SearchSuppose.Word> getSupposeWords() {
        return supposeWords;
    }
}
