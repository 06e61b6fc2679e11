/*
 * Carries one content string, fixed at construction since no setter exists.
 */
package com.lorrenia.quasato.commentlog.state;

public class ContentHolder {
    private String content;

    public ContentHolder(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
