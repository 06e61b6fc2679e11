package com.lorrenia.quasato.online.bean;

/**
 * Room chat line about userBean joining the room.
 */
public class MessageJoinBean extends MessageBaseBean {
}
