// Stands in for the app backend's home-tab service: moment tab config and feeds, the sing tab's tabs and lists, songs, search of songs and works and of people to mention, discover charts, topics, collab joins, videos made with a prop, template or sound.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The lists the home tabs load at start. Moment: moment/tab-config (TrendTabConfig: tabs whose
 * "callback" is the list's address on this server) and the feeds (TrendResponseModel:
 * {"items":[...],"callback":next page,"total"}), built from the works in the {@link Store}
 * (newest first; the following feed keeps the works of the users the caller follows; explore the
 * recordings and videos, the square the posts, the family tab a member's family feed; the billboard's
 * charts the newest, the most shared and the newcomers' recordings). Sing:
 * home/tab-config (BaseHomeTabConfig) and library/index/v2 (LibrarySingRes), whose tab lists
 * are feeds of the same kind; its "selection" lists the library's songs (sing/library/selection).
 * Also a song's page, the search of songs and works, the discover charts, the topics (the
 * #hashtags written in posts), the joins of a collab invite and the videos made with one prop,
 * template or sound. With nothing published the lists are empty. The contests are the operator's
 * (ConsoleApi adds them), with the votes for works in them; nearby lists the people whose place the
 * app sent, nearest first.
 */
final class HomeApi implements StandinBackend.Module {
    static final int PAGE_SIZE = 20;

    private Store store;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.get("moment/tab-config", this::momentTabs);
        r.get("sm/feeds/following", c -> feed(c, following(c)));
        r.get("feeds/newfollow", c -> feed(c, following(c)));
        r.get("moment/popular", c -> feed(c, w -> true));
        // explore: the recordings and videos, each as the page reads it ("sm_social": the post under "sm")
        r.get("moment/explore", c -> {
            JsonObject o = feed(c, w -> "recording".equals(w.kind) || "video".equals(w.kind)).getAsJsonObject();
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject(), social = new JsonObject();
                social.add("sm", item.remove("sm"));
                item.addProperty("container_type", "sm_social");
                item.add("sm_social", social);
            }
            return o;
        });
        // the square: the posts (text, pictures, videos, reposts); the app reports the ones it showed
        r.get("moment/square", c -> feed(c, w -> w.item.has("sm")));
        r.post("moment/square/displayed-report", c -> {
            c.requireUser();
            return new JsonObject();
        });
        r.get("moment/billboard/top-trending", c -> feed(c, w -> w.item.has("recording")));
        // the recordings shared at least once (to friends or reposted), the most shared first
        r.get("moment/billboard/top-share", c -> feed(c, w -> w.item.has("recording") && shares(w) > 0,
                java.util.Comparator.comparingInt((Store.Work w) -> -shares(w))));
        // the singers new to the chart: each singer's first recording, the newest first
        r.get("moment/billboard/rising-stars", c -> feed(c, w -> w.item.has("recording") && store.works().stream()
                .noneMatch(o -> o.ownerId == w.ownerId && o.item.has("recording") && o.id < w.id)));
        // the chart's tip of a running share event: none runs on this server
        r.get("moment/billboard/top-share/alert", c -> {
            throw ApiError.notFound("a running share event");
        });
        r.get("feeds/trending", c -> feed(c, w -> true));
        r.get("feeds/collab", c -> feed(c, w -> "collab".equals(w.kind)));
        r.get("feeds/image", c -> feed(c, w -> "image".equals(w.kind)));
        r.get("sm/feeds/channel", c -> feed(c, w -> true));
        // Not interested (TweetDetailRequest: sm_id, grade): the post leaves the user's feeds
        r.post("sm/dislike", c -> {
            Store.User me = c.requireUser();
            String id = c.body().has("sm_id") ? c.body().get("sm_id").getAsString() : null;
            if (store.works().stream().noneMatch(w -> Long.toString(w.id).equals(id))) throw ApiError.notFound("post " + id);
            synchronized (disliked) {
                disliked.computeIfAbsent(me.id, k -> new java.util.HashSet<>()).add(Long.parseLong(id));
            }
            return new JsonObject();
        });
        // nearby: the people whose place the app sent (users/geolocation, or the nearby call's own), and their works
        r.get("feeds/nearby", c -> {
            double[] here = here(c);
            return feed(c, w -> here != null && store.place(w.ownerId) != null);
        });
        r.get("sm/users/nearby", this::nearbyUsers);
        r.get("home/tab-config", this::singHomeTabs);
        r.get("library/index/v2", this::singLibrary);
        // the works as stored: the sing tab's card for a "record" post (layout a_e) lacks the card's views yet
        r.get("sing/library/tab", c -> feed(c, w -> !"image".equals(w.kind) && !"text".equals(w.kind)));
        r.get("sing/library/selection", this::selectionSongs);
        r.get("songs/{song_id}", c -> song(c.param("song_id")).deepCopy());
        r.get("songs/{song_id}/artists", this::songArtists);
        r.get("feeds/sing/library/artist", this::singers);
        // the sing tab's Singers page (SingersActivity) asks sing/tags for the same blocks
        r.get("sing/tags", this::singers);
        r.get("sing/library/artists", c -> {
            JsonObject o = new JsonObject();
            o.add("artist_list", librarySingers());
            return o;
        });
        r.get("search/songs", this::searchSongs);
        r.get("ktv/search/songs", this::searchSongs);
        r.get("sm/search/posts", c -> feed(c, holds(c.query("keyword"))));
        // the profile's moments search (ProfileSearchActivity): one user's (uid) posts that hold the keyword, and the post texts as suggestions
        r.get("sm/search/sm-list", c -> feed(c, holds(c.query("keyword")).and(w -> Long.toString(w.ownerId).equals(c.query("uid")))));
        r.get("sm/search/suggest", c -> {
            JsonArray items = new JsonArray();
            for (Store.Work w : store.works()) {
                JsonElement text = holds(c.query("keyword")).test(w) && w.item.has("sm") ? w.item.getAsJsonObject("sm").get("text") : null;
                if (text != null && !text.isJsonNull() && items.size() < 10) items.add(text.getAsString());
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });
        r.get("sm/search/topics", this::searchTopics);
        r.get("sm/search/suggestuser", this::suggestUsers);
        // contests are the operator's (added at /standin/contests): the contest page and the event banners list them
        r.get("contest", c -> contests(store));
        r.get("banner/active", c -> contests(store));
        r.get("h5/recordings/promotion-vote", this::vote);
        r.get("discover", this::discover);
        r.get("sm/topic/square", this::topicSquare);
        r.get("sm/recordings/joins", this::collabJoins);
        r.get("sm/topic", this::topicDetail);
        r.get("sm/topic/posts", c -> {
            List<Store.Work> posts = topics().get(String.valueOf(c.query("topic_id")).toLowerCase(java.util.Locale.ROOT));
            return feed(c, w -> posts != null && posts.contains(w));
        });
        // the videos made with one prop, template or sound (their video's "props", "tpl", "bgm")
        r.get("sm/props/detail", c -> madeWith(c, "props", "props_id", "sm/props/videos"));
        r.get("sm/props/videos", c -> feed(c, w -> usedIn(w, "props", "props_id", c.query("props_id")) != null));
        r.get("sm/video/tpl/detail", c -> madeWith(c, "tpl", "tpl_id", "sm/video/tpl/videos"));
        r.get("sm/video/tpl/videos", c -> feed(c, w -> usedIn(w, "tpl", "tpl_id", c.query("tpl_id")) != null));
        r.get("sm/bgm/sm", this::soundVideos);
        r.get("home/celebrity", this::celebrityHome);
        r.get("home/talent/tab-config", this::talentTabs);
        r.get("home/talent/stars", this::talentStars);
        r.get("home/talent/billboard", c -> feed(c, w -> talents().values().stream().anyMatch(l -> l.contains(w))));
        r.get("sm/bgm/videos", c -> feed(c, w -> usedIn(w, "bgm", "bgm_sm_id", c.query("sm_id")) != null));
    }

    private JsonElement momentTabs(Call c) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab(1, "Following", "following", c.apiUrl("sm/feeds/following")));
        tabs.add(tab(2, "Popular", "popular", c.apiUrl("moment/popular")));
        tabs.add(tab(5, "Explore", "explore", c.apiUrl("moment/explore")));
        tabs.add(tab(6, "Square", "square", c.apiUrl("moment/square")));
        JsonObject o = new JsonObject();
        Store.User me = c.user();
        // a member of a family: her family's feed (the app opens it for the family_id)
        JsonElement family = me == null ? null : FamilyApi.profileFamily(me, me);
        if (family != null && family.isJsonObject()) {
            tabs.add(tab(7, "Family", "family", null));
            o.add("family_id", family.getAsJsonObject().getAsJsonObject("family").get("family_id"));
        }
        // the billboard: the published recordings, newest first; the most shared; the newcomers
        JsonObject billboard = tab(4, "Billboard", "billboard", null);
        JsonArray charts = new JsonArray();
        charts.add(tab(1, "Top trending", "TopTrending", c.apiUrl("moment/billboard/top-trending")));
        charts.add(tab(2, "Top share", "TopShare", c.apiUrl("moment/billboard/top-share")));
        charts.add(tab(3, "Rising stars", "RisingStars", c.apiUrl("moment/billboard/rising-stars")));
        billboard.add("tabs", charts);
        tabs.add(billboard);
        tabs.add(tab(3, "Nearby", "nearby", c.apiUrl("sm/users/nearby")));
        // a guest follows nobody: open on the popular list
        o.addProperty("default_id", me != null && !store.followeesOf(me.id).isEmpty() ? 1 : 2);
        o.add("tabs", tabs);
        return o;
    }

    private JsonElement singHomeTabs(Call c) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab(9, "Sing", "Sing", null));
        // the celebrity showcase, once a verified singer has posted
        if (!celebrityWorks().isEmpty()) tabs.add(tab(10, "Celebrity", "celebrity", null));
        // the talent showcase, once a blue-verified singer has published a recording
        if (!talents().isEmpty()) tabs.add(tab(11, "Talent", "talent", null));
        JsonObject o = new JsonObject();
        o.addProperty("default_id", 9);
        o.add("tabs", tabs);
        return o;
    }

    private JsonElement singLibrary(Call c) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab(1, "Recommend", "recommend", c.apiUrl("sing/library/tab?key=recommend")));
        tabs.add(tab(2, "Latest", "latest", c.apiUrl("sing/library/tab?key=latest")));
        JsonObject o = new JsonObject();
        o.add("tab_list", tabs);
        o.add("entry", new JsonArray());
        JsonObject selection = new JsonObject();
        selection.addProperty("name", "Recommended");
        selection.addProperty("url", c.apiUrl("sing/library/selection"));
        // songs a page of the library's song pager shows (the app hides the section below one page):
        // three, or as many as the operator's catalogue holds
        selection.addProperty("page_size", Math.max(1, Math.min(3, store.songs().size())));
        o.add("selection", selection);
        o.addProperty("is_show_post", true);
        Store.User me = c.user();
        o.addProperty("my_song_count", me == null ? 0 : store.workCount(me.id));
        return o;
    }

    /** The library's songs (LibraryBean of container_type "song"), newest first. */
    private JsonElement selectionSongs(Call c) {
        JsonArray songs = new JsonArray();
        List<JsonObject> all = store.songs();
        for (int i = all.size() - 1; i >= 0 && songs.size() < PAGE_SIZE; i--) songs.add(all.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("container_type", "song");
        o.add("song_list", songs);
        return o;
    }

    /** The library's song of that id (SongBean), or 404. */
    private JsonObject song(String id) {
        for (JsonObject s : store.songs()) {
            if (s.has("id") && s.get("id").getAsString().equals(id)) return s;
        }
        throw ApiError.notFound("Song " + id);
    }

    /** The song's singers (SongDetailArtistBean: "items" of Artist), from its "artist" field. */
    private JsonElement songArtists(Call c) {
        JsonObject song = song(c.param("song_id"));
        JsonArray items = new JsonArray();
        if (song.has("artist")) {
            JsonObject artist = new JsonObject();
            artist.addProperty("name", song.get("artist").getAsString());
            if (song.has("artist_id")) artist.add("artist_id", song.get("artist_id"));
            items.add(artist);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** The library's singers (Artist: id and name the singer's name, as the search of singers gives), the most songs first. */
    private JsonArray librarySingers() {
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject s : store.songs()) {
            if (s.has("artist") && !s.get("artist").getAsString().isEmpty()) counts.merge(s.get("artist").getAsString(), 1, Integer::sum);
        }
        List<String> names = new ArrayList<>(counts.keySet());
        names.sort(java.util.Comparator.comparingInt((String n) -> -counts.get(n)));
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject a = new JsonObject();
            a.addProperty("id", name);
            a.addProperty("name", name);
            a.addProperty("artist", true);
            list.add(a);
        }
        return list;
    }

    /** The singers page (SingArtistBean blocks): the top three singers, and one label, all singers (sing/library/artists). */
    private JsonElement singers(Call c) {
        JsonArray all = librarySingers(), top = new JsonArray();
        for (int i = 0; i < Math.min(3, all.size()); i++) top.add(all.get(i));
        JsonObject hot = new JsonObject();
        hot.addProperty("container_title", "Popular singers");
        hot.addProperty("action_url", c.apiUrl("sing/library/artists"));
        hot.add("artist_list", top);
        JsonObject label = new JsonObject();
        label.addProperty("id", 1);
        label.addProperty("text", "All singers");
        label.addProperty("url", c.apiUrl("sing/library/artists"));
        JsonArray labels = new JsonArray();
        labels.add(label);
        JsonObject labelBlock = new JsonObject();
        labelBlock.add("label_list", labels);
        JsonArray o = new JsonArray();
        o.add(hot);
        o.add(labelBlock);
        return o;
    }

    /** search/songs?keyword&page: the songs whose title or singer holds the keyword (SearchSongsBean), a page at a time. */
    private JsonElement searchSongs(Call c) {
        String key = c.query("keyword") == null ? "" : c.query("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonObject s : store.songs()) {
                for (String field : new String[]{"title", "artist"}) {
                    JsonElement v = s.get(field);
                    if (v != null && !v.isJsonNull() && v.getAsString().toLowerCase(java.util.Locale.ROOT).contains(key)) {
                        found.add(s);
                        break;
                    }
                }
            }
        }
        int page = Math.max(1, c.queryInt("page", 1));
        JsonArray songs = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) songs.add(found.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("songs", songs);
        return o;
    }

    /**
     * The discover page (a list of DiscoverBean): the works chart (the published recordings, the
     * most liked first, then the newest) and the singers chart (the users with the most recordings).
     */
    private JsonElement discover(Call c) {
        Store.User viewer = c.user();
        List<Store.Work> recordings = new ArrayList<>();
        for (Store.Work w : store.works()) {
            if (w.item.has("recording")) recordings.add(w);
        }
        recordings.sort(java.util.Comparator.comparingInt((Store.Work w) -> -intOf(w.item.getAsJsonObject("recording"), "like_count")));
        JsonArray works = new JsonArray();
        for (Store.Work w : recordings.subList(0, Math.min(PAGE_SIZE, recordings.size()))) {
            JsonObject r = new JsonObject();
            r.add("recording", w.item.get("recording").deepCopy());
            if (w.item.has("song")) r.add("song", w.item.get("song").deepCopy());
            Store.User owner = store.user(w.ownerId);
            if (owner != null) r.add("user", store.userJson(owner, viewer));
            works.add(r);
        }
        JsonObject workChart = new JsonObject();
        workChart.addProperty("rank_id", "recording");
        workChart.add("recording_list", works);

        java.util.Map<Long, Integer> sung = new java.util.HashMap<>();
        for (Store.Work w : recordings) sung.merge(w.ownerId, 1, Integer::sum);
        List<Store.User> singers = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (!u.anonymous && sung.containsKey(u.id)) singers.add(u);
        }
        singers.sort(java.util.Comparator.comparingInt((Store.User u) -> -sung.get(u.id)));
        JsonArray users = new JsonArray();
        for (Store.User u : singers.subList(0, Math.min(PAGE_SIZE, singers.size()))) users.add(store.userJson(u, viewer));
        JsonObject userChart = new JsonObject();
        userChart.addProperty("rank_id", "user");
        userChart.add("user_list", users);

        JsonArray list = new JsonArray();
        list.add(container("work_chart", "Top works", "recording_chart", workChart));
        list.add(container("user_chart", "Top singers", "user_chart", userChart));
        return list;
    }

    private static JsonObject container(String type, String title, String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.addProperty("container_type", type);
        o.addProperty("container_title", title);
        o.add(key, value);
        return o;
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static final java.util.regex.Pattern HASHTAG = java.util.regex.Pattern.compile("#([\\p{L}\\p{N}_]+)");

    /** The topics: each #hashtag written in a post's text (by its name, lower-cased), with its posts, newest first. */
    private java.util.Map<String, List<Store.Work>> topics() {
        return topics(store);
    }

    static java.util.Map<String, List<Store.Work>> topics(Store store) {
        java.util.Map<String, List<Store.Work>> topics = new java.util.LinkedHashMap<>();
        for (Store.Work w : store.works()) {
            JsonElement sm = w.item.get("sm");
            JsonElement text = sm != null && sm.isJsonObject() ? sm.getAsJsonObject().get("text") : null;
            if (text == null || text.isJsonNull()) continue;
            java.util.regex.Matcher m = HASHTAG.matcher(text.getAsString());
            while (m.find()) {
                List<Store.Work> posts = topics.computeIfAbsent(m.group(1).toLowerCase(java.util.Locale.ROOT), k -> new ArrayList<>());
                if (!posts.contains(w)) posts.add(w);
            }
        }
        return topics;
    }

    /** The hashtag square (TrendResponseModel of "topic_square" items): the topics, most posts first, each with its newest three posts. */
    private JsonElement topicSquare(Call c) {
        List<java.util.Map.Entry<String, List<Store.Work>>> topics = new ArrayList<>(topics().entrySet());
        topics.sort(java.util.Comparator.comparingInt((java.util.Map.Entry<String, List<Store.Work>> e) -> -e.getValue().size()));
        JsonArray items = new JsonArray();
        for (java.util.Map.Entry<String, List<Store.Work>> t : topics) {
            JsonObject item = new JsonObject();
            item.addProperty("container_type", "topic_square");
            item.addProperty("container_id", t.getKey());
            item.add("topic", topicJson(t.getKey(), t.getValue()));
            JsonArray posts = new JsonArray();
            for (Store.Work w : t.getValue().subList(0, Math.min(3, t.getValue().size()))) posts.add(w.item.deepCopy());
            item.add("sm_items", posts);
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", items.size());
        return o;
    }

    /** sm/search/topics?keyword&page: the topics whose name holds the keyword (SearTopicResponse), most posts first. */
    private JsonElement searchTopics(Call c) {
        JsonObject o = new JsonObject();
        o.add("items", c.queryInt("page", 1) <= 1 ? matchingTopics(store, c.query("keyword")) : new JsonArray());
        return o;
    }

    /** The topics whose name holds the keyword (a leading # aside), most posts first; none for no keyword. Search's all tab lists them too. */
    static JsonArray matchingTopics(Store store, String keyword) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(java.util.Locale.ROOT).replace("#", "");
        JsonArray items = new JsonArray();
        if (!key.isEmpty()) {
            List<java.util.Map.Entry<String, List<Store.Work>>> topics = new ArrayList<>(topics(store).entrySet());
            topics.sort(java.util.Comparator.comparingInt((java.util.Map.Entry<String, List<Store.Work>> e) -> -e.getValue().size()));
            for (java.util.Map.Entry<String, List<Store.Work>> t : topics) {
                if (t.getKey().contains(key)) items.add(topicJson(t.getKey(), t.getValue()));
            }
        }
        return items;
    }

    /** sm/search/suggestuser: the people one may mention (AtUserListModel): the ones the viewer follows. */
    private JsonElement suggestUsers(Call c) {
        Store.User me = c.user();
        JsonArray users = new JsonArray();
        if (me != null) {
            for (long id : store.followeesOf(me.id)) {
                Store.User u = store.user(id);
                if (u != null) users.add(store.userJson(u, me));
            }
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        return o;
    }

    /** sm/topic?topic_id: the topic's page (TopicDetailResponseModel): the topic and one tab, its posts (sm/topic/posts). */
    private JsonElement topicDetail(Call c) {
        String id = String.valueOf(c.query("topic_id")).toLowerCase(java.util.Locale.ROOT);
        List<Store.Work> posts = topics().get(id);
        if (posts == null) throw ApiError.notFound("Topic " + id);
        JsonArray tabs = new JsonArray();
        tabs.add(tab(1, "Latest", "latest", c.apiUrl("sm/topic/posts?topic_id=" + java.net.URLEncoder.encode(id, java.nio.charset.StandardCharsets.UTF_8))));
        JsonObject o = new JsonObject();
        o.add("topic", topicJson(id, posts));
        o.add("tabs", tabs);
        o.addProperty("official", false);
        return o;
    }

    /** A topic as TopicModel: its name as the first post wrote it, its post count and its page's link. */
    private static JsonObject topicJson(String id, List<Store.Work> posts) {
        String name = id;
        java.util.regex.Matcher m = HASHTAG.matcher(posts.get(posts.size() - 1).item.getAsJsonObject("sm").get("text").getAsString());
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(id)) {
                name = m.group(1);
                break;
            }
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("topic_id", id);
        topic.addProperty("name", name);
        topic.addProperty("post_num", posts.size());
        topic.addProperty("sm_num", posts.size());
        topic.addProperty("popularity", posts.size());
        topic.addProperty("link", "sm://topic?id=" + id);
        return topic;
    }

    /** sm/recordings/joins?record_id: the recordings that joined that collab invite (RecordingJoined), newest first. */
    private JsonElement collabJoins(Call c) {
        String invite = String.valueOf(c.query("record_id"));
        Store.User viewer = c.user();
        JsonArray list = new JsonArray();
        for (Store.Work w : store.works()) {
            JsonElement rec = w.item.get("recording");
            JsonElement start = rec != null && rec.isJsonObject() ? rec.getAsJsonObject().get("start_recording_id") : null;
            if (start == null || start.isJsonNull() || !start.getAsString().equals(invite)) continue;
            JsonObject r = new JsonObject();
            r.add("recording", rec.deepCopy());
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
     * What a video post was made with: the first of its videos' "props" (a list), "tpl" or "bgm"
     * whose id field equals the id; null when none (or no id) matches.
     */
    private static JsonObject usedIn(Store.Work w, String what, String idField, String id) {
        JsonElement sm = w.item.get("sm");
        JsonElement videos = sm != null && sm.isJsonObject() ? sm.getAsJsonObject().get("videos") : null;
        if (id == null || videos == null || !videos.isJsonArray()) return null;
        for (JsonElement v : videos.getAsJsonArray()) {
            JsonElement used = v.isJsonObject() ? v.getAsJsonObject().get(what) : null;
            if (used == null || used.isJsonNull()) continue;
            for (JsonElement u : used.isJsonArray() ? used.getAsJsonArray() : java.util.List.of(used)) {
                JsonElement uid = u.isJsonObject() ? u.getAsJsonObject().get(idField) : null;
                if (uid != null && !uid.isJsonNull() && uid.getAsString().equals(id)) return u.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A prop's or template's page (RecordingVideoDetailResponseModel / VideoGroupDetailResponseModel):
     * the prop or template as the newest post that used it sent it, with its use count, and one tab
     * of the posts made with it; 404 for one that no post used.
     */
    private JsonElement madeWith(Call c, String what, String idField, String listPath) {
        String id = c.query(idField);
        JsonObject used = null;
        int uses = 0;
        for (Store.Work w : store.works()) {
            JsonObject u = usedIn(w, what, idField, id);
            if (u == null) continue;
            if (used == null) used = u.deepCopy();
            uses++;
        }
        if (used == null) throw ApiError.notFound(what + " " + id);
        used.addProperty("use_num", uses);
        JsonArray tabs = new JsonArray();
        tabs.add(tab(1, "Latest", what + "_latest", c.apiUrl(listPath + "?" + idField + "=" + java.net.URLEncoder.encode(id, java.nio.charset.StandardCharsets.UTF_8))));
        JsonObject o = new JsonObject();
        o.add(what, used);
        o.add("tabs", tabs);
        return o;
    }

    /** sm/bgm/sm?sm_id: a sound's page: the post whose sound it is, or the song a picker id names ("tweet"), and one tab of the videos made with it. */
    private JsonElement soundVideos(Call c) {
        String id = c.query("sm_id");
        Store.Work source = null;
        for (Store.Work w : store.works()) {
            if (Long.toString(w.id).equals(id) && w.item.has("sm")) source = w;
        }
        JsonObject tweet = source != null ? post(store, source, c.user()).getAsJsonObject("sm") : RecordApi.bgmPost(store, id);
        if (tweet == null) throw ApiError.notFound("sound " + id);
        JsonArray tabs = new JsonArray();
        tabs.add(tab(1, "Latest", "bgm_latest", c.apiUrl("sm/bgm/videos?sm_id=" + id)));
        JsonObject o = new JsonObject();
        o.add("tweet", tweet);
        o.add("tabs", tabs);
        return o;
    }

    /** The blue-verified singers (verifiedType 1) with published recordings, and those recordings, newest first. */
    private java.util.Map<Store.User, List<Store.Work>> talents() {
        java.util.Map<Store.User, List<Store.Work>> talents = new java.util.LinkedHashMap<>();
        for (Store.Work w : store.works()) {
            Store.User owner = store.user(w.ownerId);
            if (owner != null && owner.verifiedType == 1 && w.item.has("recording")) talents.computeIfAbsent(owner, k -> new ArrayList<>()).add(w);
        }
        return talents;
    }

    /** The contests (ContestBean: items of BannerBean), newest first. */
    static JsonObject contests(Store store) {
        JsonArray items = new JsonArray();
        List<JsonObject> all = store.contests();
        for (int i = all.size() - 1; i >= 0; i--) items.add(all.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /**
     * h5/recordings/promotion-vote?recording_id&promotion_id: the caller's vote for a work in a
     * contest (VoteResultBean: data.tips); a call that names no contest (the work page sends one as
     * it opens, with no contest of its own) votes for nothing.
     */
    private JsonElement vote(Call c) {
        String contest = c.query("promotion_id"), work = c.query("recording_id");
        if (contest == null || contest.isEmpty()) return new JsonObject();
        JsonObject found = null;
        for (JsonObject k : store.contests()) if (k.get("activity_id").getAsString().equals(contest)) found = k;
        if (found == null) throw ApiError.notFound("Contest " + contest);
        Store.User me = c.requireUser();
        if (store.works().stream().noneMatch(w -> Long.toString(w.id).equals(work))) throw ApiError.notFound("Work " + work);
        int votes = store.vote(contest, work, me.id);
        JsonObject data = new JsonObject();
        data.addProperty("tips", "Voted in " + found.get("title").getAsString() + ": " + votes + (votes == 1 ? " vote" : " votes"));
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /**
     * Where the caller is: the place this call carries (kept as theirs), else the last one the app
     * sent; null when it sent none (0, 0 is the app's "no fix").
     */
    private double[] here(Call c) {
        Store.User me = c.user();
        double lat, lng;
        try {
            lat = Double.parseDouble(c.query().getOrDefault("latitude", "0"));
            lng = Double.parseDouble(c.query().getOrDefault("longitude", "0"));
        } catch (NumberFormatException e) {
            lat = lng = 0;
        }
        if (lat == 0 && lng == 0) return me == null ? null : store.place(me.id);
        if (me != null) store.setPlace(me.id, lat, lng);
        return new double[]{lat, lng};
    }

    /** The distance in km between two places {latitude, longitude}. */
    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** sm/users/nearby (TrendResponseModel): the others whose place is kept, nearest first, each a "user_records" post with their distance and recordings. */
    private JsonElement nearbyUsers(Call c) {
        Store.User me = c.user();
        double[] here = here(c);
        List<Store.User> near = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (here != null && !u.anonymous && (me == null || u.id != me.id) && store.place(u.id) != null) near.add(u);
        }
        near.sort(java.util.Comparator.comparingDouble((Store.User u) -> km(here, store.place(u.id))));
        int page = Math.max(1, c.queryInt("page", 1));
        JsonArray items = new JsonArray();
        for (Store.User u : near.subList(Math.min(near.size(), (page - 1) * PAGE_SIZE), Math.min(near.size(), page * PAGE_SIZE))) {
            List<Store.Work> works = new ArrayList<>();
            for (Store.Work w : store.works()) if (w.ownerId == u.id && w.item.has("recording")) works.add(w);
            JsonObject item = userRecords("nearby-", u, works, me);
            item.getAsJsonObject("sm").getAsJsonObject("user").addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f km", km(here, store.place(u.id))));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", near.size());
        if (near.size() > page * PAGE_SIZE) o.addProperty("callback", nextPage(c, page));
        return o;
    }

    /** home/talent/tab-config (TrendTabConfig): the talent showcase's tabs, its stars and its billboard (their recordings). */
    private JsonElement talentTabs(Call c) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab(8, "Stars", "talent_star", null));
        JsonObject billboard = tab(4, "Billboard", "billboard", null);
        JsonArray charts = new JsonArray();
        charts.add(tab(1, "Top trending", "TopTrending", c.apiUrl("home/talent/billboard")));
        billboard.add("tabs", charts);
        tabs.add(billboard);
        JsonObject o = new JsonObject();
        o.addProperty("default_id", 8);
        o.add("tabs", tabs);
        return o;
    }

    /** home/talent/stars (TrendResponseModel): each talent as a "user_records" post, with their recordings. */
    private JsonElement talentStars(Call c) {
        JsonArray items = new JsonArray();
        for (java.util.Map.Entry<Store.User, List<Store.Work>> t : talents().entrySet()) items.add(userRecords("talent-", t.getKey(), t.getValue(), c.user()));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", items.size());
        return o;
    }

    /** A user and their recordings as one "user_records" post (container id: the prefix and the user's id). */
    private JsonObject userRecords(String prefix, Store.User u, List<Store.Work> works, Store.User viewer) {
        JsonObject user = store.userJson(u, viewer), tweet = new JsonObject(), item = new JsonObject();
        JsonArray records = new JsonArray();
        for (Store.Work w : works) {
            JsonObject r = new JsonObject();
            r.add("recording", w.item.get("recording").deepCopy());
            if (w.item.has("song")) r.add("song", w.item.get("song").deepCopy());
            r.add("user", user);
            records.add(r);
        }
        tweet.addProperty("sm_id", prefix + u.id);
        tweet.addProperty("user_id", u.idString());
        tweet.addProperty("sm_type", "user_records");
        tweet.add("user", user);
        tweet.add("user_records", records);
        item.addProperty("container_type", "sm");
        item.addProperty("container_id", prefix + u.id);
        item.add("sm", tweet);
        return item;
    }

    /** The posts of red-verified singers (Store.User.verifiedType 2), newest first. */
    private List<Store.Work> celebrityWorks() {
        List<Store.Work> works = new ArrayList<>();
        for (Store.Work w : store.works()) {
            Store.User owner = store.user(w.ownerId);
            if (owner != null && owner.verifiedType == 2 && (w.item.has("sm") || w.item.has("recording"))) works.add(w);
        }
        return works;
    }

    /** home/celebrity (HomeCelebrityRes): the showcase's posts (a recording as a "record" post), each with its singer. */
    private JsonElement celebrityHome(Call c) {
        JsonArray posts = new JsonArray();
        for (Store.Work w : celebrityWorks()) {
            JsonObject item = post(store, w, c.user());
            item.getAsJsonObject("sm").add("user", store.userJson(store.user(w.ownerId), c.user()));
            posts.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("celebrity_posts", posts);
        return o;
    }

    /**
     * A work as a feed item the app reads: a post as it was sent (its author as the viewer sees them); a published recording as a
     * "record" post (sm_type "record" holding the recording, its song and singer), the form the
     * feeds' converter knows (a "recording" item is dropped by it).
     */
    static JsonObject post(Store store, Store.Work w, Store.User viewer) {
        synchronized (store) {
            if (!w.item.has("recording") || w.item.has("sm")) {
                JsonObject item = w.item.deepCopy();
                if (item.has("sm")) author(store, w, item.getAsJsonObject("sm"), viewer);
                return item;
            }
            Store.User owner = store.user(w.ownerId);
            JsonObject tweet = new JsonObject(), record = new JsonObject(), item = new JsonObject();
            JsonObject rec = w.item.getAsJsonObject("recording");
            record.add("recording", rec.deepCopy());
            if (w.item.has("song")) record.add("song", w.item.get("song").deepCopy());
            if (owner != null) record.add("user", store.userJson(owner, viewer));
            author(store, w, tweet, viewer);
            tweet.addProperty("sm_id", Long.toString(w.id));
            tweet.addProperty("user_id", Long.toString(w.ownerId));
            tweet.addProperty("sm_type", "record");
            tweet.addProperty("create_time", w.createdAt / 1000);
            tweet.addProperty("valid", true);
            tweet.addProperty("comment_status", 1);
            tweet.add("is_public", rec.get("is_public"));
            // the app shows the post's text as the recording's description
            tweet.add("text", rec.get("recording_desc"));
            tweet.add("record", record);
            item.addProperty("container_type", "sm");
            item.addProperty("container_id", Long.toString(w.id));
            item.add("sm", tweet);
            return item;
        }
    }

    /** Sets a post's author as the viewer sees them (their follow state): a stored post keeps its author as the poster saw herself. */
    static void author(Store store, Store.Work w, JsonObject tweet, Store.User viewer) {
        Store.User owner = store.user(w.ownerId);
        if (owner != null) tweet.add("user", store.userJson(owner, viewer));
    }

    /** Works whose post text, recording description or song title holds the keyword. */
    static Predicate<Store.Work> holds(String keyword) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(java.util.Locale.ROOT);
        return w -> {
            if (key.isEmpty()) return false;
            String[][] fields = {{"sm", "text"}, {"recording", "recording_desc"}, {"song", "title"}};
            for (String[] f : fields) {
                JsonElement part = w.item.get(f[0]);
                JsonElement v = part != null && part.isJsonObject() ? part.getAsJsonObject().get(f[1]) : null;
                if (v != null && !v.isJsonNull() && v.getAsString().toLowerCase(java.util.Locale.ROOT).contains(key)) return true;
            }
            return false;
        };
    }

    private Predicate<Store.Work> following(Call c) {
        Store.User me = c.user();
        if (me == null) {
            return w -> false;
        }
        List<Long> followed = store.followeesOf(me.id);
        return w -> followed.contains(w.ownerId) || w.ownerId == me.id;
    }

    /** Per user: the works they are not interested in (sm/dislike). */
    private final java.util.Map<Long, java.util.Set<Long>> disliked = new java.util.HashMap<>();

    /** Whether the work is public: a recording's own flag, a post's is_public (true when not sent). */
    static boolean isPublic(Store store, Store.Work w) {
        synchronized (store) {
            JsonObject o = w.item.has("sm") ? w.item.getAsJsonObject("sm") : w.item.getAsJsonObject("recording");
            return o == null || !o.has("is_public") || o.get("is_public").getAsBoolean();
        }
    }

    private JsonElement feed(Call c, Predicate<Store.Work> filter) {
        return feed(c, filter, null);
    }

    /** How often a recording was shared: to friends (its "shares") and reposted. */
    private int shares(Store.Work w) {
        int n = 0;
        for (Store.Work o : store.works()) {
            JsonElement sm = o.item.get("sm");
            JsonElement repost = sm != null && sm.isJsonObject() ? sm.getAsJsonObject().get("repost") : null;
            JsonElement of = repost != null && repost.isJsonObject() ? repost.getAsJsonObject().get("sm_id") : null;
            if (of != null && !of.isJsonNull() && of.getAsString().equals(Long.toString(w.id))) n++;
        }
        synchronized (store) {
            return n + intOf(w.item.getAsJsonObject("recording"), "shares");
        }
    }

    /** A page of works as TrendResponseModel (newest first, or in the order given), with the next page's address as "callback"; others' private works and those the viewer is not interested in are left out. */
    private JsonElement feed(Call c, Predicate<Store.Work> filter, java.util.Comparator<Store.Work> order) {
        List<Store.Work> works = new ArrayList<>();
        Store.User me = c.user();
        java.util.Set<Long> notInterested;
        synchronized (disliked) {
            notInterested = new java.util.HashSet<>(me == null ? java.util.Set.of() : disliked.getOrDefault(me.id, java.util.Set.of()));
        }
        for (Store.Work w : store.works()) {
            boolean mine = me != null && w.ownerId == me.id;
            if (filter.test(w) && (mine || isPublic(store, w) && !notInterested.contains(w.id))) works.add(w);
        }
        if (order != null) works.sort(order);
        int page = Math.max(1, c.queryInt("page", 1));
        JsonArray items = new JsonArray();
        Store.User viewer = c.user();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(works.size(), page * PAGE_SIZE); i++) {
            Store.Work w = works.get(i);
            items.add(post(store, w, viewer));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", works.size());
        if (works.size() > page * PAGE_SIZE) o.addProperty("callback", nextPage(c, page));
        return o;
    }

    /** The address of this call's next page: the same path and query, the page after this one. */
    private static String nextPage(Call c, int page) {
        StringBuilder next = new StringBuilder(c.path()).append("?page=").append(page + 1);
        c.query().forEach((k, v) -> {
            if (!k.equals("page")) next.append('&').append(k).append('=').append(java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8));
        });
        return c.apiUrl(next.toString());
    }

    private static JsonObject tab(int id, String name, String key, String callback) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        t.addProperty("key", key);
        if (callback != null) t.addProperty("callback", callback);
        return t;
    }
}
