/*
 * An empty extension of MessageLiteOrBuilder; only the inherited lite message methods are
 * available.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface OnlineInfoOrBuilder extends MessageLiteOrBuilder {}
