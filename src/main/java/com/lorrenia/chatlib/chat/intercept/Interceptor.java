/*
 * Declares one method taking an action code and optional extra arguments, returning a boolean.
 */
package com.lorrenia.chatlib.chat.intercept;

import androidx.annotation.Nullable;

public interface Interceptor {
    boolean onChatIntercept(int action, @Nullable Object... extra);
}
