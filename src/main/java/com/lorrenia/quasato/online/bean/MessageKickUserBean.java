package com.lorrenia.quasato.online.bean;

/**
 * Room chat line about userBean being kicked out.
 */
public class MessageKickUserBean extends MessageBaseBean {
}
