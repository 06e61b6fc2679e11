package com.lorrenia.quasato.online.bean;

/**
 * Room chat line with a notice: type 0 is the room announcement, 1 a system notice.
 */
public class MessageAnnouncementBean extends MessageBaseBean {
    public String message;
    public int type;

    public MessageAnnouncementBean(String message, int type) {
        this.message = message;
        this.type = type;
    }
}
