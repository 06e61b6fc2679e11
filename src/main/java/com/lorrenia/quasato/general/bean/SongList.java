/*
 * Holds a server response listing songs and builds Song copies from other song shapes. Song
 * extends SongBean with client-side fields for instrumental size, cache presence and state.
 * readFromSearchSong, readFromSongBean and readFromArtistSong each copy the same 26 fields into a
 * new Song. Everything else, such as artistId, rInfo, the correction URLs, midi_type, page and
 * position, keeps the Song's defaults.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public class SongList extends BaseResponseBean {

    @SerializedName("song_list")
    public List<Song> song_list;


    /**
     * Declares no writeToParcel or CREATOR of its own, so parceling a Song writes only SongBean's
     * fields, and reading it back through SongBean.CREATOR yields a plain SongBean.
     */
    public static class Song extends SongBean {
        /**
         * Has no SerializedName, so Gson fills it only from a key spelled exactly like the field.
         */
        public String mInstrumentalSize;
        /**
         * mHaveCache and songState are false and 0 on every factory result, since none of the
         * factories sets them.
         */
        public boolean mHaveCache = false;
        public int songState = 0;
    }

    public static Song readFromSearchSong(SearchSong searchSong) {
        AppMethodBeat.i(80086);
        // new Song() runs SongBean's initializers, so status starts at MIN_VALUE before the copy
        // below replaces it.
        Song song = new Song();
        song.id = searchSong.id;
        song.artist = searchSong.artist;
        song.title = searchSong.title;
        song.total_time = searchSong.total_time;
        song.token_price = searchSong.token_price;
        song.is_vip = searchSong.is_vip;
        song.cover_image = searchSong.cover_image;
        song.sing_count = searchSong.sing_count;
        song.lyric_url = searchSong.lyric_url;
        song.instrumental = searchSong.instrumental;
        song.instrumental_low = searchSong.instrumental_low;
        song.instrumental_filesize = searchSong.instrumental_filesize;
        song.song_key = searchSong.song_key;
        song.description = searchSong.description;
        song.hookStart = searchSong.hookStart;
        song.hookEnd = searchSong.hookEnd;
        song.copyright = searchSong.copyright;
        song.song_quality = searchSong.song_quality;
        song.hd = searchSong.hd;
        song.chorus_enabled = searchSong.chorus_enabled;
        song.sing_start_time = searchSong.sing_start_time;
        song.duration = searchSong.duration;
        song.status = searchSong.status;
        song.crc32 = searchSong.crc32;
        song.crc32_low = searchSong.crc32_low;
        song.recommend_reason = searchSong.recommend_reason;
        AppMethodBeat.o(80086);
        return song;
    }

    public static Song readFromSongBean(SongBean songBean) {
        AppMethodBeat.i(80099);
        // Even from a full SongBean the copy drops correctionLyricUrl and dictBinUrl, so
        // isSupoortCorrectAudio on the result returns false whatever the source held.
        Song song = new Song();
        song.id = songBean.id;
        song.artist = songBean.artist;
        song.title = songBean.title;
        song.total_time = songBean.total_time;
        song.token_price = songBean.token_price;
        song.is_vip = songBean.is_vip;
        song.cover_image = songBean.cover_image;
        song.sing_count = songBean.sing_count;
        song.lyric_url = songBean.lyric_url;
        song.instrumental = songBean.instrumental;
        song.instrumental_low = songBean.instrumental_low;
        song.instrumental_filesize = songBean.instrumental_filesize;
        song.song_key = songBean.song_key;
        song.description = songBean.description;
        song.hookStart = songBean.hookStart;
        song.hookEnd = songBean.hookEnd;
        song.copyright = songBean.copyright;
        song.song_quality = songBean.song_quality;
        song.hd = songBean.hd;
        song.chorus_enabled = songBean.chorus_enabled;
        song.sing_start_time = songBean.sing_start_time;
        song.duration = songBean.duration;
        song.status = songBean.status;
        song.crc32 = songBean.crc32;
        song.crc32_low = songBean.crc32_low;
        // isShow and showScore are not copied either, so the new Song starts with both false.
        song.recommend_reason = songBean.recommend_reason;
        AppMethodBeat.o(80099);
        return song;
    }

    public static Song readFromArtistSong(ArtistSongs.SongListBean searchSong) {
        AppMethodBeat.i(80092);
        // Uses the same field list as the other two factories. A SongBean field is carried across
        // only if it is added to each of them.
        Song song = new Song();
        song.id = searchSong.id;
        song.artist = searchSong.artist;
        song.title = searchSong.title;
        song.total_time = searchSong.total_time;
        song.token_price = searchSong.token_price;
        song.is_vip = searchSong.is_vip;
        song.cover_image = searchSong.cover_image;
        song.sing_count = searchSong.sing_count;
        song.lyric_url = searchSong.lyric_url;
        song.instrumental = searchSong.instrumental;
        song.instrumental_low = searchSong.instrumental_low;
        song.instrumental_filesize = searchSong.instrumental_filesize;
        song.song_key = searchSong.song_key;
        song.description = searchSong.description;
        song.hookStart = searchSong.hookStart;
        song.hookEnd = searchSong.hookEnd;
        song.copyright = searchSong.copyright;
        song.song_quality = searchSong.song_quality;
        song.hd = searchSong.hd;
        song.chorus_enabled = searchSong.chorus_enabled;
        song.sing_start_time = searchSong.sing_start_time;
        song.duration = searchSong.duration;
        song.status = searchSong.status;
        song.crc32 = searchSong.crc32;
        song.crc32_low = searchSong.crc32_low;
        song.recommend_reason = searchSong.recommend_reason;
        AppMethodBeat.o(80092);
        return song;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(80100);
        // The list prints each element through SongBean.toString, so the output reads
        // MySongs{song_list=[SongBean{...}, ...]}; a null list prints as null.
        String sb = "MySongs{" +
                "song_list=" + song_list +
                '}';
        AppMethodBeat.o(80100);
        return sb;
    }
}
