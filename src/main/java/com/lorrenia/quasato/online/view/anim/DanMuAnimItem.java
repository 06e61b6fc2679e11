/*
 * Carries one overlay entry: an arbitrary data payload and a url string.
 */
package com.lorrenia.quasato.online.view.anim;

public class DanMuAnimItem {

    public Object data;

    public String url;

    public void setData(Object data) {
        this.data = data;
    }
}
