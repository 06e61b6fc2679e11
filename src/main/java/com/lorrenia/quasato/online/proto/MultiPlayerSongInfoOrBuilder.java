package com.lorrenia.quasato.online.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares no members of its own; everything is inherited from MessageLiteOrBuilder.
 */
public interface MultiPlayerSongInfoOrBuilder extends MessageLiteOrBuilder {
}
