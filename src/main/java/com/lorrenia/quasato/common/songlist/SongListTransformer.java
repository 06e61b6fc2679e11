/*
 * Provides a reusable Rx transformer that updates each emitted song list in place. For every song
 * with an id, it sets whether that song is fully cached and a display size string in megabytes
 * built from its instrumental file size.
 */
package com.lorrenia.quasato.common.songlist;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.cache.SongCacheManager;
import com.lorrenia.quasato.general.bean.SongList;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Locale;

public class SongListTransformer {

    public static final ObservableTransformer<SongList, SongList> songListTransformer = upstream -> {
        AppMethodBeat.i(56141);
        Observable<SongList> copySongList = upstream.map(songList -> {
            AppMethodBeat.i(56147);
            if (songList == null || songList.song_list == null) {
                AppMethodBeat.o(56147);
                return null;
            }

            for (SongList.Song song : songList.song_list) {
                // Null songs and songs without an id are skipped and keep their previous flag and
                // size values.
                if (song == null || TextUtils.isEmpty(song.id)) {
                    continue;
                }
                song.mHaveCache = SongCacheManager.INSTANCE.isSongComplete(song.id);
                // 将歌曲大小由字节转换为M的单位
                float kbSize = song.instrumental_filesize / 1024 / 1024.0F;
                song.mInstrumentalSize = String.format(Locale.getDefault(), "%.1f", kbSize) + "M";
            }
            AppMethodBeat.o(56147);
            return songList;
        });
        AppMethodBeat.o(56141);
        return copySongList;
    };
}
