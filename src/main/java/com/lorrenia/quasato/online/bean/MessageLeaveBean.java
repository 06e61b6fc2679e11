package com.lorrenia.quasato.online.bean;

/**
 * Room chat line about userBean leaving the room.
 */
public class MessageLeaveBean extends MessageBaseBean {
}
