/*
 * Callback for an emoji picked in the panel, passing the tapped view and its entry.
 */
package com.lorrenia.live.emoji.panel.listener;

import android.view.View;

import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;

public interface EmojiSelectListener {
    void onEmojiSelected(View view, EmojiInfoEntity emoji);
}
