/*
 * Lifecycle-aware view for showing a message or a warning, where only the warning text is marked
 * nullable.
 */
package com.lorrenia.ktvlib.contract;

import androidx.annotation.Nullable;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface MessageView extends LifecyclePresenter {

    void showMessage(String message);

    void showWarning(@Nullable String message);
}
