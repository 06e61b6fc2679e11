/*
 * Pairs a MediaItem fixed at construction with a public trendLog field, which the constructor
 * leaves null until a caller assigns it.
 */
package com.lorrenia.quasato.commentlog.state;

import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

public class TrendLogHolder {

    private MediaItem playerController;
    public TweetTrendLogBean trendLog;

    public TrendLogHolder(MediaItem playerController) {
        this.playerController = playerController;
    }

    public MediaItem getPlayerController() {
        return playerController;
    }

}
