package com.lorrenia.quasato.general.view.hashtag.model;

/**
 * A topic in text: its deep link and id, and when written in an editor, the topic text and
 * whether it is an official topic (shown with the official icon).
 */
public class TopicTag {
    public String actionUrl;
    public String id;
    public String topic;
    public boolean isOfficial;

    public TopicTag(String actionUrl, String id) {
        this.actionUrl = actionUrl;
        this.id = id;
    }

    public TopicTag(String actionUrl, String id, String topic, boolean isOfficial) {
        this(actionUrl, id);
        this.topic = topic;
        this.isOfficial = isOfficial;
    }
}
