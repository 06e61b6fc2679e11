/*
 * Mutable holder for a web page's share settings: title, link, subtitle, image link and whether
 * sharing is enabled.
 */
package com.lorrenia.quasato.web;

public class WebShareModel {
    public boolean enabled;
    public String url;
    public String imageUrl;
    public String subtitle;
    public String title;

    /**
     * The arguments run title, url, subtitle, imageUrl, enabled, which is not the order the fields
     * are declared in.
     */
    public WebShareModel(String title, String url, String subtitle, String imageUrl, boolean enabled) {
        this.title = title;
        this.url = url;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.enabled = enabled;
    }
}
