/*
 * Three ways to hand an event, made of a what code, optional int arguments and a payload object,
 * to a dispatcher.
 */
package com.lorrenia.ktvlib.callback;

/**
 * 事件分发器
 */
public interface PartyEventListener {

    void sendMessage(int what, Object obj);

    void sendMessageArgs(int what, int arg1, int arg2, Object obj);

    void sendMessageArg1(int what, int arg1, Object obj);
}
