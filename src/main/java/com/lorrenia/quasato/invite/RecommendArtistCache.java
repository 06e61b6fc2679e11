/*
 * Keeps a list of recommended artists in memory and mirrors it in an MMKV store, one Gson JSON
 * string per artist under the artist's id. The constructor opens the store and loads every stored
 * entry into the list. addArtist appends and writes through, and removeArtist deletes from both
 * places. Past ten entries, the oldest list entry is evicted.
 */
package com.lorrenia.quasato.invite;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.mmkv.MMKV;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.quasato.bean.local.RecommendArtistBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendArtistCache {

    private final MMKV cache;
    private final Gson gson;
    /**
     * Shared by all methods; getArtists hands out this same list object, so callers see later adds
     * and removals.
     */
    private List<RecommendArtistBean> artists;

    public RecommendArtistCache(Context context) {
        AppMethodBeat.i(56265);
        cache = MMKVHelper.INSTANCE.openWithMigration("recommend_artist", "recommend_artist", null);
        gson = new Gson();

        loadArtists();
        AppMethodBeat.o(56265);
    }

    private void loadArtists() {
        AppMethodBeat.i(56269);
        artists = new ArrayList<>();

        // Keys are the artist ids written by addArtist; a value that fails to decode or parse is
        // skipped by the empty catch instead of aborting the load.
        String[] arrays = cache.allKeys();
        if (arrays != null && arrays.length > 0) {
            for (String it : arrays) {
                try {
                    String value = cache.decodeString(it);
                    RecommendArtistBean item = gson.fromJson(value, RecommendArtistBean.class);
                    artists.add(item);
                } catch (Exception ignored) {
                }
            }
        }
        AppMethodBeat.o(56269);
    }


    public void addArtist(@Nullable RecommendArtistBean artist) {
        AppMethodBeat.i(56275);
        if (artist == null) {
            AppMethodBeat.o(56275);
            return;
        }
        // Duplicates are detected through List.contains, so the bean's equals decides what counts
        // as the same artist; a duplicate is neither appended nor rewritten.
        if (artists.contains(artist)) {
            AppMethodBeat.o(56275);
            return;
        }
        artists.add(artist);
        String value = gson.toJson(artist, artist.getClass());
        // Written under artist.id, the same key removeArtist deletes, so both places stay in step.
        cache.putString(artist.id, value);

        // Keep only the 10 most recently added artists
        if (artists.size() > 10) {
            // With eleven entries this removes index 0, the earliest in list order, from both the
            // list and the store, leaving ten.
            removeArtist(artists.get(0));
        }
        AppMethodBeat.o(56275);
    }

    public void removeArtist(@Nullable RecommendArtistBean artist) {
        AppMethodBeat.i(56278);
        if (artist == null) {
            AppMethodBeat.o(56278);
            return;
        }
        if (artists.contains(artist)) {
            artists.remove(artist);
            // Only artists already in the list are removed from the store, so a stored key with no
            // matching list entry stays.
            cache.remove(artist.id);
        }
        AppMethodBeat.o(56278);
    }

    public List<RecommendArtistBean> getArtists() {
        return artists;
    }
}
