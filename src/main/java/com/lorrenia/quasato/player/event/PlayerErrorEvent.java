package com.lorrenia.quasato.player.event;

/**
 * 播放器事件
 */
public class PlayerErrorEvent {
}
