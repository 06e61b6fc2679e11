/*
 * Declares one callback that takes an integer code and an untyped payload.
 */
package com.lorrenia.quasato.online.gateway.callback;

public interface GatewayListener {
    void onMessage(int code, Object obj);
}
