package com.lorrenia.quasato.online.bean;

/**
 * The empty first row of the room chat list, which only keeps room above the messages.
 */
public class MessageTopBean extends MessageBaseBean {
}
