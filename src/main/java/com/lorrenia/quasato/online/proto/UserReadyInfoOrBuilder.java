package com.lorrenia.quasato.online.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UserReadyInfoOrBuilder extends MessageLiteOrBuilder {

    long getUid();

    boolean getIsReady();
}
