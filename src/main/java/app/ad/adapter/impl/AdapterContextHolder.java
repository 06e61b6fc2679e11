/*
 * Extends m_2 with package-visible Context and BaseAdListener fields.
 */
package app.ad.adapter.impl;

import android.content.Context;

import com.anythink.core.common.m_2;

import app.ads.listener.BaseAdListener;

public final class AdapterContextHolder extends m_2 {
    Context context;
    BaseAdListener adListener;
}
