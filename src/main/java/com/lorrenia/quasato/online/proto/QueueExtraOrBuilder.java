package com.lorrenia.quasato.online.proto;

import com.google.protobuf.f1;

/**
 * Declares no members of its own; everything is inherited from f1.
 */
public interface QueueExtraOrBuilder extends f1 {
}
