// Stands in for the app backend's part: the record and capture services: song resources, song charts, singers' songs, templates, background music, drafts.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recorder's calls. Latency: the recorder reports what it measured on a device
 * (android/report/latency) and the app asks for its device's latencies at start
 * (android/latency, LatencyResponse): the answer lists, for the asking device model, each audio
 * route (special, samplerate, channel, stream type) that was reported, with the last measured
 * latency with and without headphones (-9999 where none was reported). Record settings
 * (audio/config) and the microphone list (app/config/microphone) are this server's own settings
 * in {@link Settings}. finish-sing-task takes note of a finished song per user. The background music
 * picker (sm/bgm/tabs) lists the library's songs as music to shoot to, and each user's used music.
 * The song picker of the sing entrance (sm/select-music) lists and searches the library's songs.
 * A song's page charts its published recordings and lists the videos shot to its music; a singer's
 * page lists the library's songs of that singer.
 */
final class RecordApi implements StandinBackend.Module {

    /** This server's record settings, as the real backend keeps them per app and region. */
    static final class Settings {
        /** The microphones offered for adaption (MicrophoneItemModel: model, name, icon, voice_volume, …). */
        static final List<JsonObject> microphones = new ArrayList<>();
        static volatile String microphoneShopUrl;
    }

    /** One reported route of one device model: the last latency with and without headphones. */
    private static final class Route {
        final int special, samplerate, channel, streamType;
        int plugged = -9999, unplugged = -9999;

        Route(int special, int samplerate, int channel, int streamType) {
            this.special = special;
            this.samplerate = samplerate;
            this.channel = channel;
            this.streamType = streamType;
        }
    }

    /** Reported routes by device model, in the order they were first reported. */
    private final Map<String, Map<String, Route>> latencies = new LinkedHashMap<>();
    /** Finished songs by user id: "songId:score". */
    private final Map<Long, List<String>> finishedSongs = new LinkedHashMap<>();
    /**
     * The background music's own ids (sm_id, numeric: the app reads them as ints), by song id: from
     * PICKER_IDS up, a range that post ids (Store's work ids, counted from 1) never reach.
     */
    private static final Map<String, Integer> bgmIds = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private static final int PICKER_IDS = 1_000_000_000;
    /** The users who keep an unpublished draft (draft/recording). */
    private final java.util.Set<Long> drafts = new java.util.HashSet<>();
    /** The background music each user used (sm/bgm/history/add), latest last. */
    private final Map<Long, List<Integer>> bgmHistory = new LinkedHashMap<>();

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        r.post("android/report/latency", this::reportLatency);
        r.post("android/latency", this::deviceLatency);
        r.get("audio/config", c -> new JsonObject());
        r.get("app/config/microphone", c -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (Settings.microphones) {
                Settings.microphones.forEach(list::add);
            }
            o.add("microphone_config", list);
            o.addProperty("shop_h5_url", Settings.microphoneShopUrl);
            return o;
        });
        r.get("songs/{song_id}/addition", c -> songAddition(store, c.param("song_id")));
        // the background music picker: its tabs, each tab's list, and what a user used
        r.get("sm/bgm/tabs", this::bgmTabs);
        r.get("songs/{song_id}/tabs", c -> {
            if (store.songs().stream().noneMatch(s -> c.param("song_id").equals(str(s, "id")))) {
                throw ApiError.notFound("Song " + c.param("song_id"));
            }
            return bgmTabs(c);
        });
        r.get("sm/bgm/tab/{key}", c -> bgmList(store, c));
        r.post("sm/bgm/history/add", c -> {
            Store.User me = c.user();
            JsonObject b = c.body();
            if (!b.has("bgm_sm_id") || b.get("bgm_sm_id").isJsonNull()) {
                throw new ApiError(400, 400, "bgm_sm_id is required");
            }
            if (me != null) {
                synchronized (bgmHistory) {
                    List<Integer> used = bgmHistory.computeIfAbsent(me.id, k -> new ArrayList<>());
                    used.remove(Integer.valueOf(b.get("bgm_sm_id").getAsInt()));
                    used.add(b.get("bgm_sm_id").getAsInt());
                }
            }
            return new JsonObject();
        });
        // the sing entrance's song picker: its tabs, a tab's songs, and its search
        r.get("sm/select-music/tab-config", c -> pickSongTabs(store, c));
        r.get("sm/select-music/tab/{key}", c -> pickSongs(store, c, null));
        r.get("sm/select-music/search-songs", c -> pickSongs(store, c, String.valueOf(c.query("keyword"))));
        // a song's page: its charts of published recordings
        r.get("songs/{song_id}/chart/new-friends", c -> songChart(store, c, true, false));
        r.get("songs/{song_id}/chart/new-daily", c -> songChart(store, c, false, false));
        r.get("songs/{song_id}/chart/collab", c -> songChart(store, c, false, true));
        // and its Videos tab: the video posts shot to the song's music
        r.get("songs/{song_id}/bgm-popular", c -> songVideos(store, c));
        // songs to suggest (SongList): the library's songs, newest first
        r.get("songs/recommend", c -> {
            JsonArray songs = new JsonArray();
            List<JsonObject> all = store.songs();
            for (int i = all.size() - 1; i >= 0 && songs.size() < 20; i--) songs.add(all.get(i).deepCopy());
            JsonObject o = new JsonObject();
            o.add("song_list", songs);
            return o;
        });
        // a user saved a draft they have not published (PUT), or has none left (DELETE)
        r.put("draft/recording", c -> {
            synchronized (drafts) {
                drafts.add(c.requireUser().id);
            }
            return new JsonObject();
        });
        r.delete("draft/recording", c -> {
            synchronized (drafts) {
                drafts.remove(c.requireUser().id);
            }
            return new JsonObject();
        });
        // a singer's page: the library's songs of that singer, and its banner (this server keeps none)
        r.get("artists/{artist_id}/songs", c -> artistSongs(store, c.param("artist_id")));
        r.get("sing/artists/songs", c -> artistSongs(store, String.valueOf(c.query("artist_id"))));
        r.get("artist/banner", c -> new JsonObject());
        r.get("live-go-service-v1/user/finish-sing-task", c -> {
            Store.User me = c.user();
            if (me != null) {
                synchronized (finishedSongs) {
                    finishedSongs.computeIfAbsent(me.id, k -> new ArrayList<>())
                            .add(c.query("songId") + ":" + c.queryInt("score", 0));
                }
            }
            return new JsonObject();
        });
    }

    /**
     * What the recorder needs to sing a song of the library (GetUserSongResponse): its accompaniment
     * (the song's "instrumental" address, with its size and a version that names the local copy),
     * its lyric and guide vocal where the song has them, and its title, artist and cover.
     */
    private JsonElement songAddition(Store store, String songId) {
        JsonObject song = null;
        for (JsonObject s : store.songs()) {
            if (songId.equals(str(s, "id"))) song = s;
        }
        if (song == null) {
            throw ApiError.notFound("Song " + songId);
        }
        JsonObject o = new JsonObject();
        if (str(song, "instrumental") != null) {
            JsonObject file = new JsonObject();
            file.addProperty("url", str(song, "instrumental"));
            file.addProperty("bytesize", num(song, "instrumental_filesize"));
            file.addProperty("version", 1);
            o.add("instrumental", file);
        }
        if (str(song, "guide_vocal") != null) {
            JsonObject file = new JsonObject();
            file.addProperty("url", str(song, "guide_vocal"));
            file.addProperty("version", 1);
            o.add("guide_vocal", file);
        }
        for (String name : new String[]{"lyric_url", "title", "artist", "cover_image"}) {
            if (str(song, name) != null) o.addProperty(name, str(song, name));
        }
        o.addProperty("video_enabled", true);
        return o;
    }

    /**
     * A song's chart (SongChart: recording_list of Recordings: recording, song, user): the song's
     * published recordings, the most liked first (public ones, and the asking user's own); the
     * friends chart holds only those of the asking user and of the users they follow, the collab
     * chart only collab invites (media_type …_collab_invite), each with its count of joins (the
     * recordings whose start_recording_id is the invite's).
     */
    private JsonElement songChart(Store store, Call c, boolean friends, boolean collabs) {
        String songId = c.param("song_id");
        Store.User viewer = c.user();
        List<Store.Work> works = new ArrayList<>();
        for (Store.Work w : store.works()) {
            JsonObject rec = w.item.has("recording") ? w.item.getAsJsonObject("recording") : null;
            if (rec == null || !songId.equals(str(rec, "song_id"))) continue;
            boolean mine = viewer != null && viewer.id == w.ownerId;
            if (!mine && rec.has("is_public") && !rec.get("is_public").getAsBoolean()) continue;
            if (friends && !mine && (viewer == null || !store.follows(viewer.id, w.ownerId))) continue;
            if (collabs && !String.valueOf(str(rec, "media_type")).endsWith("_collab_invite")) continue;
            works.add(w);
        }
        works.sort(java.util.Comparator.comparingInt((Store.Work w) -> -num(w.item.getAsJsonObject("recording"), "like_count")));
        JsonArray list = new JsonArray();
        for (Store.Work w : works) {
            JsonObject r = new JsonObject();
            r.add("recording", w.item.get("recording").deepCopy());
            if (collabs) {
                String id = str(r.getAsJsonObject("recording"), "id");
                long joins = store.works().stream().filter(j -> j.item.has("recording")
                        && id.equals(str(j.item.getAsJsonObject("recording"), "start_recording_id"))).count();
                r.getAsJsonObject("recording").addProperty("joins", Long.toString(joins));
            }
            if (w.item.has("song")) r.add("song", w.item.get("song").deepCopy());
            Store.User owner = store.user(w.ownerId);
            if (owner != null) r.add("user", store.userJson(owner, viewer));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("recording_list", list);
        return o;
    }

    /**
     * A song's videos (TrendResponseModel: items of posts), newest first: the video posts one of
     * whose videos was sent with the song's background-music id (bgm_sm_id, as the picker lists it).
     */
    private JsonElement songVideos(Store store, Call c) {
        Integer smId;
        synchronized (bgmHistory) {
            smId = bgmIds.get(c.param("song_id"));
        }
        JsonArray items = new JsonArray();
        for (Store.Work w : store.works()) {
            JsonElement videos = w.item.has("sm") ? w.item.getAsJsonObject("sm").get("videos") : null;
            for (JsonElement v : videos != null && videos.isJsonArray() ? videos.getAsJsonArray() : new JsonArray()) {
                if (smId != null && smId.toString().equals(str(v.getAsJsonObject(), "bgm_sm_id"))) {
                    items.add(HomeApi.post(store, w, c.user()));
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /**
     * A singer's songs (ArtistSongs: song_list of SongBean): the library's songs whose artist_id, or
     * else whose singer's name (the id the search of singers gives), is the asked id.
     */
    private JsonElement artistSongs(Store store, String artistId) {
        JsonArray list = new JsonArray();
        for (JsonObject s : store.songs()) {
            if (artistId.equals(str(s, "artist_id")) || str(s, "artist_id") == null && artistId.equals(str(s, "artist"))) {
                list.add(s.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("song_list", list);
        return o;
    }

    /** The song picker's tabs (PickSongMainRes: tabs of name, url, key): the library's songs, none while it is empty. */
    private JsonElement pickSongTabs(Store store, Call c) {
        JsonArray tabs = new JsonArray();
        if (!store.songs().isEmpty()) {
            JsonObject tab = new JsonObject();
            tab.addProperty("key", "recommend");
            tab.addProperty("name", "Recommended");
            tab.addProperty("url", c.apiUrl("sm/select-music/tab/recommend"));
            tabs.add(tab);
        }
        JsonObject o = new JsonObject();
        o.add("tabs", tabs);
        return o;
    }

    /**
     * The picker's songs (PickSongRes: items of songs), newest first, 20 a page ("start", the next
     * page's link in "callback"); with a keyword, those whose title or singer holds it.
     */
    private JsonElement pickSongs(Store store, Call c, String keyword) {
        if (keyword == null && !"recommend".equals(c.param("key"))) {
            throw ApiError.notFound("Song tab " + c.param("key"));
        }
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = store.songs();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject s = all.get(i);
            String text = (str(s, "title") + " " + (str(s, "artist") == null ? "" : str(s, "artist"))).toLowerCase();
            if (keyword == null || text.contains(keyword.toLowerCase())) list.add(s);
        }
        int start = Math.max(0, c.queryInt("start", 0));
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + 20); i++) items.add(list.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("items", items);
        if (start + 20 < list.size()) {
            o.addProperty("callback", keyword == null ? c.apiUrl("sm/select-music/tab/" + c.param("key") + "?start=" + (start + 20))
                    : c.apiUrl("sm/select-music/search-songs?keyword=" + java.net.URLEncoder.encode(keyword, java.nio.charset.StandardCharsets.UTF_8) + "&start=" + (start + 20)));
        }
        return o;
    }

    /** The picker's tabs (BgmMainRes: tabs of name, url, key): the library's music and the user's own. */
    private JsonElement bgmTabs(Call c) {
        JsonArray tabs = new JsonArray();
        for (String[] tab : new String[][]{{"recommend", "Recommended"}, {"me", "Mine"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("key", tab[0]);
            o.addProperty("name", tab[1]);
            o.addProperty("url", c.apiUrl("sm/bgm/tab/" + tab[0]));
            tabs.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("tabs", tabs);
        return o;
    }

    /**
     * One tab's music (BgmRecordingRes: items of Recordings), 20 a page ("start", the next page's
     * link in "callback"): "recommend" lists the library's songs that have an accompaniment and a
     * lyric (the pick's "use" downloads both, and refuses a song without either), "me"
     * what the asking user used, latest first. Each song's accompaniment is its sound (audio_url),
     * under the song's background-music id (sm_id).
     */
    private JsonElement bgmList(Store store, Call c) {
        String key = c.param("key");
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject s : store.songs()) {
            if (str(s, "instrumental") != null && str(s, "lyric_url") != null) songs.add(s);
        }
        List<JsonObject> list = new ArrayList<>();
        List<Integer> smIds = new ArrayList<>();
        synchronized (bgmHistory) {
            for (JsonObject s : songs) bgmIds.computeIfAbsent(str(s, "id"), k -> PICKER_IDS + bgmIds.size() + 1);
            if ("recommend".equals(key)) {
                list = songs;
            } else if ("me".equals(key)) {
                Store.User me = c.user();
                List<Integer> used = me == null ? null : bgmHistory.get(me.id);
                for (int i = used == null ? -1 : used.size() - 1; i >= 0; i--) {
                    for (JsonObject s : songs) {
                        if (used.get(i).equals(bgmIds.get(str(s, "id")))) list.add(s);
                    }
                }
            } else {
                throw ApiError.notFound("Music tab " + key);
            }
            for (JsonObject s : list) smIds.add(bgmIds.get(str(s, "id")));
        }
        int start = Math.max(0, c.queryInt("start", 0));
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + 20); i++) items.add(bgmItem(list.get(i), smIds.get(i)));
        JsonObject o = new JsonObject();
        o.add("items", items);
        if (start + 20 < list.size()) {
            o.addProperty("callback", c.apiUrl("sm/bgm/tab/" + key + "?start=" + (start + 20)));
        }
        o.addProperty("show_video", false);
        return o;
    }

    /**
     * The sound a picker id names, as a "record" post (TweetBean): a video's bgm.sm_item and its
     * sound page's tweet (sm/bgm/sm) hold the picker's item for that song; null for no picker id.
     */
    static JsonObject bgmPost(Store store, String smId) {
        for (JsonObject s : store.songs()) {
            Integer id = bgmIds.get(str(s, "id"));
            if (id == null || !id.toString().equals(smId)) continue;
            JsonObject post = new JsonObject(), item = bgmItem(s, id);
            post.addProperty("sm_id", smId);
            post.addProperty("sm_type", "record");
            post.add("record", item);
            post.add("user", item.get("user").deepCopy());
            return post;
        }
        return null;
    }

    /** A library song as the picker lists it (Recordings): its accompaniment is its sound, under its music id. */
    private static JsonObject bgmItem(JsonObject s, int smId) {
        JsonObject recording = new JsonObject();
        recording.addProperty("id", str(s, "id"));
        recording.addProperty("sm_id", String.valueOf(smId));
        recording.addProperty("media_type", "audio");
        recording.addProperty("audio_url", str(s, "instrumental"));
        recording.addProperty("cover_image", str(s, "cover_image"));
        recording.addProperty("duration", num(s, "total_time"));
        JsonObject user = new JsonObject();
        user.addProperty("id", "");
        user.addProperty("stage_name", str(s, "artist") == null ? "" : str(s, "artist"));
        JsonObject item = new JsonObject();
        item.add("recording", recording);
        item.add("song", s.deepCopy());
        item.add("user", user);
        return item;
    }

    private JsonElement reportLatency(Call c) {
        JsonObject b = c.body();
        String model = str(b, "build_model");
        if (model == null || !b.has("latency")) {
            throw new ApiError(400, 400, "build_model and latency are required");
        }
        synchronized (latencies) {
            Map<String, Route> routes = latencies.computeIfAbsent(model, k -> new LinkedHashMap<>());
            int special = num(b, "special"), rate = num(b, "cur_samplerate"), channel = num(b, "cur_channel_count"),
                    stream = num(b, "cur_stream_type");
            Route route = routes.computeIfAbsent(special + "/" + rate + "/" + channel + "/" + stream,
                    k -> new Route(special, rate, channel, stream));
            if (b.has("head_phone") && b.get("head_phone").getAsBoolean()) {
                route.plugged = num(b, "latency");
            } else {
                route.unplugged = num(b, "latency");
            }
        }
        return new JsonObject();
    }

    private JsonElement deviceLatency(Call c) {
        JsonObject b = c.body();
        JsonArray list = new JsonArray();
        synchronized (latencies) {
            Map<String, Route> routes = latencies.get(str(b, "build_model"));
            if (routes != null) {
                for (Route route : routes.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("special", route.special);
                    o.addProperty("samplerate", route.samplerate);
                    o.addProperty("channel", route.channel);
                    o.addProperty("stream_type", route.streamType);
                    o.addProperty("latency_plug", route.plugged);
                    o.addProperty("latency_default", route.unplugged);
                    list.add(o);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("latency_list", list);
        return o;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }
}
