package com.lorrenia.quasato.general.view.hashtag.model;

/**
 * A web link in text.
 */
public class LinkTag {
    public String linkUrl;

    public LinkTag(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
