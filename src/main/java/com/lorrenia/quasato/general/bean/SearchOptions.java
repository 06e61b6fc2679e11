/*
 * Holds the option lists returned with a search, mostly plain string lists keyed by category, plus
 * a feedback string. The has methods let callers show a section only when its list exists and
 * holds at least one entry.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索选项
 */
public class SearchOptions {
    /**
     * 页面排版样式
     */
    @SerializedName(value = "items")
    public List<String> items;
    /**
     * 筛选选项排序选项
     */
    @SerializedName(value = "order_list")
    public List<String> orderList;
    /**
     * 搜索相关歌手
     */
    @SerializedName(value = "artists")
    public List<String> artists;
    /**
     * 搜索相关用户
     */
    @SerializedName(value = "users")
    public List<String> users;
    /**
     * 搜索相关歌曲
     */
    @SerializedName(value = "songs")
    public List<String> songs;
    /**
     * 搜索相关主题
     */
    @SerializedName(value = "topics")
    public List<String> topics;
    /**
     * 搜索相关一级分类标签
     */
    @SerializedName(value = "tags")
    public List<String> tags;
    /**
     * 搜索相关二级分类标签
     */
    @SerializedName(value = "tagxs")
    public List<String> tagxs;
    /**
     * 搜索结果产生的相关反馈信息
     */
    @SerializedName(value = "r_info")
    public String rInfo;

    /**
     * Each has method returns false both for a missing (null) list and for an empty one, so
     * callers need no separate null check.
     */
    public boolean hasOrderList() {
        return orderList != null && orderList.size() > 0;
    }

    public boolean hasArtists() {
        return artists != null && artists.size() > 0;
    }

    public boolean hasSongs() {
        return songs != null && songs.size() > 0;
    }

    public boolean hasUsers() {
        return users != null && users.size() > 0;
    }

    public boolean hasTags() {
        return tags != null && tags.size() > 0;
    }

    public boolean hasTopics() {
        return topics != null && topics.size() > 0;
    }

    public boolean hasTagXs() {
        return tagxs != null && tagxs.size() > 0;
    }

    @Override
    public String toString() {
        // Prints only five of the lists; items, topics, tagxs and rInfo are left out.
        return "SearchOptions{" +
                "artists=" + artists +
                ", orderList=" + orderList +
                ", songs=" + songs +
                ", tags=" + tags +
                ", users=" + users +
                '}';
    }
}
