package com.lorrenia.quasato.bean;

/**
 * A title row of the song detail charts: the title text, whether it heads the daily chart (whose
 * rules differ), and for the daily chart the song's rank.
 */
public class RankTitleBean {
    private final String title;
    private final boolean daily;
    private final Long rank;

    public RankTitleBean(String title, boolean daily, Long rank) {
        this.title = title;
        this.daily = daily;
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDaily() {
        return daily;
    }

    public Long getRank() {
        return rank;
    }
}
