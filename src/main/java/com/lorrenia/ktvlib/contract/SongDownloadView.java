/*
 * Receives the outcome of a song download: on success the media bean together with the fetched
 * song response, or else a lyric-loading error message.
 */
package com.lorrenia.ktvlib.contract;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.general.bean.SMMediaBean;

/**
 * 下载歌曲View
 */
public interface SongDownloadView<T> {

    void showDownloadSuccess(SMMediaBean smMediaBean, GetUserSongResponse getUserSongResponse);

    void loadLyricError(String message);
}
