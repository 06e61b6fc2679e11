/*
 * Clickable text span whose subclasses must also handle long presses.
 */
package com.lorrenia.quasato.general.action;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class LinkSpan extends ClickableSpan {

    public abstract void onLongClick(View widget);
}
