package com.lorrenia.framework.network.model;

import androidx.annotation.Keep;

/**
 * Response of a request whose reply carries no data the caller reads.
 */
@Keep
public class NoBodyEntity {
}
