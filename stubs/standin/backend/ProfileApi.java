// Stands in for the app backend's part: the profile, share and publish services: profiles, follows, albums and photo uploads, publishing, likes, contacts, playlists and their YouTube syncs.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Publishing and reading back posts (sm/publish/{type} → a {@link Store.Work} that the feeds of
 * {@link HomeApi}, the profile's Moments tab and search show), a post's detail, related posts and
 * comments, the profile tabs, album, block list and search. Everything is built from what was sent.
 */
final class ProfileApi implements StandinBackend.Module {

    private Store store;
    /** Comments on posts and album photos: post id, or "image/" and the photo id → comments (CommentBean shape), oldest first. */
    private final java.util.Map<String, java.util.List<JsonObject>> comments = new java.util.HashMap<>();
    private long nextCommentId = 1;
    /** Blocks: who → the users they blocked, in the order blocked. */
    private final java.util.Map<Long, java.util.LinkedHashSet<Long>> blocks = new java.util.HashMap<>();
    /** Album photos: user id → photos (UserAlbumPhoto shape), oldest first. */
    private final java.util.Map<Long, java.util.List<JsonObject>> albums = new java.util.HashMap<>();

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.post("sm/publish/{type}", this::publish);
        r.get("sm/detail", this::detail);
        r.get("sm/detail/related", this::related);
        r.post("sm/like", this::like);
        // a play of a post (SMViewRequest: id) counts toward the plays its page shows (display_num)
        r.post("sm/view", c -> {
            JsonObject post = findPost(strOf(c.body(), "id"));
            if (post == null) throw ApiError.notFound("post " + strOf(c.body(), "id"));
            synchronized (store) {
                JsonObject tweet = post.getAsJsonObject("sm");
                tweet.addProperty("display_num", (tweet.has("display_num") ? tweet.get("display_num").getAsInt() : 0) + 1);
            }
            return new JsonObject();
        });
        // find friends through the phone's contacts: the book goes up, the people on the app come back
        r.post("contacts", this::uploadContacts);
        r.get("friending/{type}", this::insideFriends);
        // third-party accounts for finding friends: connected (1) when this user linked it, else not yet (0)
        r.get("connect", c -> {
            Store.User me = c.requireUser();
            JsonArray accounts = new JsonArray();
            for (String app : new String[]{"Facebook", "Google"}) {
                JsonObject a = new JsonObject();
                a.addProperty("app_name", app);
                synchronized (store) {
                    a.addProperty("status", me.linked.containsKey(app.toLowerCase(java.util.Locale.ROOT)) ? 1 : 0);
                }
                accounts.add(a);
            }
            JsonObject o = new JsonObject();
            o.add("connect", accounts);
            return o;
        });
        // Google contacts to invite: this server reads none from Google
        r.get("invite/google", c -> {
            c.requireUser();
            return lists("user_list");
        });
        r.get("sm/user/feeds", this::userPosts);
        r.get("users/{user_id}/photos", this::photos);
        // the profile's Videos, Posts, Photos and Collabs tabs (profileTabs), and a photo of an album opened from them
        r.get("users/{user_id}/tabs/{key}", this::profileTab);
        r.get("image", this::albumPicture);
        // a photo's page: its likes, its comments (their likes, replies and deletes), whether it takes comments, and its shares
        r.post("image/like", this::likePicture);
        r.get("image/comment", this::pictureComments);
        r.post("image/comment", this::addPictureComment);
        r.post("image/comment/like", this::likePictureComment);
        r.post("image/comment/delete", this::deletePictureComment);
        r.post("image/comment_status", this::openPictureComments);
        r.get("image/share", this::pictureShare);
        r.post("image/share-sm", this::sharePicture);
        r.post("image/reportshare", this::sharePicture);
        r.post("photo/upload", this::uploadPhoto);
        // a user hides (show false) or shows their followers and followees to others (FollowerShow)
        r.post("users/show-follow", c -> {
            Store.User me = c.requireUser();
            JsonElement show = c.body().get("show");
            synchronized (FOLLOWS_HIDDEN) {
                if (show != null && !show.isJsonNull() && !show.getAsBoolean()) FOLLOWS_HIDDEN.add(me.id); else FOLLOWS_HIDDEN.remove(me.id);
            }
            return new JsonObject();
        });
        // Privacy's private account (UserIsPublic): kept on the user, whom users/{id} answers with is_public
        r.post("users/public", c -> {
            Store.User me = c.requireUser();
            JsonElement isPublic = c.body().get("is_public");
            synchronized (store) {
                if (isPublic != null && !isPublic.isJsonNull()) me.isPublic = isPublic.getAsBoolean();
            }
            return new JsonObject();
        });
        // New notifications' five switches (NotificationSetBean), as the user last saved them
        r.get("push/control-panel", c -> {
            Store.User me = c.requireUser();
            synchronized (pushPanels) {
                return pushPanels.computeIfAbsent(me.id, id -> new JsonObject()).deepCopy();
            }
        });
        r.post("push/control-panel/update", c -> {
            Store.User me = c.requireUser();
            JsonObject panel = new JsonObject();
            for (String name : new String[]{"record", "live_notice", "interactive", "boutique_push", "no_disturb_nightly"}) {
                JsonElement on = c.body().get(name);
                panel.addProperty(name, on != null && !on.isJsonNull() && on.getAsBoolean());
            }
            synchronized (pushPanels) {
                pushPanels.put(me.id, panel);
            }
            return new JsonObject();
        });
        r.post("users/{user_id}/block", this::block);
        r.get("users/blocks", this::blockList);
        r.get("chat/block/{user_id}", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_block", isBlocked(c.requireUser().id, c.param("user_id")));
            return o;
        });
        r.post("sm/comment/add", this::addComment);
        r.post("comment/add", this::addComment);
        r.get("sm/comments", this::comments);
        r.get("comment/level-comments", this::comments);
        // the comment's writer or the post's owner deletes a comment
        r.delete("comment/comment", this::deleteComment);
        // the owner's hand on a post or recording: delete it, pin it to the top of their profile
        r.post("sm/delete", this::deletePost);
        r.post("sm/user/feeds/top", this::pin);
        // ... make it private or public, close or open its comments
        r.post("sm/set_private", this::setPrivate);
        r.post("sm/comment/open", this::openComments);
        r.post("comment/open", this::openComments);
        r.get("sm/hot_comments", c -> lists("items"));
        // search: people, songs, song classifications, topics and posts whose names or text hold the keyword
        r.get("search/union", this::searchAll);
        r.get("search/hot_keywords", c -> hotWords());
        r.get("search/users-new", c -> {
            JsonObject o = new JsonObject();
            o.add("users", page(c, matchingUsers(c)));
            return o;
        });
        // the people picker's search over everyone (finding a friend for a new chat): the same people, as plain users
        r.get("search/people", c -> page(c, matchingUsers(c)));
        r.get("search/artists", this::searchArtists);
        r.get("search/instant", this::searchInstant);
        // the classifications of the library's songs (the tags each song carries): search's Classification tab and a classification's songs page
        r.get("search/classification-infos", c -> {
            JsonObject o = new JsonObject();
            o.add("classification_infos", page(c, matchingClassifications(c)));
            return o;
        });
        r.get("sing/classification-list/info", this::classificationSongs);
        // the search page's start: the hot words are the library's songs, the most sung first, and the operator's contests; no guesses are kept here
        r.get("search/index", c -> {
            JsonObject o = lists("suppose_words");
            o.add("hot_keywords", hotWords());
            o.add("contest", HomeApi.contests(store));
            return o;
        });
        // the post page's suggestions: this server keeps no topics or picture templates
        r.get("sm/topic/guide", c -> lists("topics", "hot_topics"));
        r.get("image/templates/publish", c -> lists("images"));
        // publishing a recording: the work is created first, then its file goes up to the COS stand-in
        r.post("recordings", this::createRecording);
        r.get("uploading/media-url", this::uploadInfo);
        r.get("recordings/{recording_id}/media/{file}", this::recordingMedia);
        r.get("friends/page", this::friends);
        // what the system share sheet says of a work, its photos, and the promotion it takes part in (none run here)
        r.get("recordings/{recording_id}/share", this::recordingShare);
        r.get("sm/share-info", this::postShare);
        r.get("recordings/{recording_id}/photos", this::recordingPhotos);
        r.get("h5/recordings/promotion-card", c -> new JsonObject());
        r.post("share/{recording_id}/to-friends", this::shareToFriends);
        // reports of users, works and chats: the reasons offered and the reports received
        r.get("report/reasons", c -> {
            JsonArray items = new JsonArray();
            synchronized (Settings.reportReasons) {
                for (int i = 0; i < Settings.reportReasons.size(); i++) {
                    JsonObject reason = new JsonObject();
                    reason.addProperty("id", i + 1);
                    reason.addProperty("reason", Settings.reportReasons.get(i));
                    items.add(reason);
                }
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });
        r.post("newreport", this::report);
        r.post("pullnew/receive", this::receiveInviteCode);
        r.put("/standin/report-reasons", c -> {
            synchronized (Settings.reportReasons) {
                Settings.reportReasons.clear();
                for (JsonElement e : c.json().getAsJsonArray()) Settings.reportReasons.add(e.getAsString());
            }
            return new JsonObject();
        });
        r.get("/standin/reports", c -> {
            JsonArray list = new JsonArray();
            synchronized (reports) {
                reports.forEach(list::add);
            }
            return list;
        });
        // playlists: a user's own lists (the profile's playlists tab) and the genre home
        r.post("playlist/create", this::createPlaylist);
        r.get("playlist/profile", this::profilePlaylists);
        r.get("playlist/home", this::playlistHome);
        r.get("playlist/my_playlist", c -> {
            JsonObject o = new JsonObject();
            o.add("playlists", profilePlaylists(c).getAsJsonObject().getAsJsonObject("my_playlists").get("playlists"));
            return o;
        });
        r.post("playlist/add_record", this::addToPlaylist);
        r.get("playlist/detail", this::playlistDetail);
        // adding works from the playlist page: my recordings (all, or those holding the keyword), marked when in the playlist
        r.get("playlist/records/cover", c -> {
            JsonObject o = new JsonObject();
            JsonArray records = new JsonArray();
            for (JsonElement e : myRecordings(c, null)) records.add(e.getAsJsonObject().getAsJsonObject("sm").get("record"));
            o.add("records", records);
            o.addProperty("callback", "");
            return o;
        });
        r.get("playlist/search/mine", c -> {
            JsonObject o = new JsonObject();
            o.add("items", myRecordings(c, c.query("keyword") == null ? "" : c.query("keyword").trim().toLowerCase(java.util.Locale.ROOT)));
            o.addProperty("callback", "");
            return o;
        });
        // syncing a YouTube video into a playlist: the job is kept, but this server cannot fetch from YouTube
        r.get("playlist/youtube/protocol", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("statement", "I own the rights to this video or may share it.");
            o.addProperty("suggestion", "Paste the link of a YouTube video of you singing the song.");
            return o;
        });
        r.post("playlist/youtube/add", this::addYoutubeSync);
        r.get("playlist/youtube/list", this::youtubeSyncs);
        r.get("playlist/youtube/percentage", this::youtubeSyncProgress);
        // the owner's changes: name and description, the works' order, works taken out, playlists deleted, made public, and the lists' order
        r.post("playlist/edit_base_info", this::editPlaylist);
        r.post("playlist/record_sort", this::sortPlaylistWorks);
        r.post("playlist/batch_delete_record", this::removePlaylistWorks);
        r.post("playlist/batch_delete_playlist", this::deletePlaylists);
        r.post("playlist/set_public", this::makePlaylistPublic);
        r.post("playlist/playlist_sort", this::sortPlaylists);
        // others' likes, collections and comments on a playlist
        r.post("playlist/like", this::likePlaylist);
        r.post("playlist/playlist_op", this::collectPlaylist);
        r.get("playlist/my_collect", this::collectedPlaylists);
        r.post("playlist/batch_cancel_collect", this::uncollectPlaylists);
        r.get("playlist/comment_level_list", this::playlistComments);
        r.post("playlist/add_comment", this::commentPlaylist);
        r.get("credential", c -> {
            c.requireUser();
            return cosCredential();
        });
        r.post("sm/update-desc", this::updateDesc);
        // the share page's activity of a recording: this server runs no activities
        r.get("h5/recording/activity-share", c -> new JsonObject());
        // medals: those a user holds (Store.User.medals); this server grants none by itself
        r.get("money/medal/medal-info/{user_id}", this::medalInfo);
        r.post("money/medal/update-sort", this::sortMedals);
    }

    /** Each user's New notifications switches (push/control-panel), by user id. */
    private final java.util.Map<Long, JsonObject> pushPanels = new java.util.HashMap<>();

    /** The users who hid their follow lists (one backend a JVM: read by the profile answer). */
    private static final java.util.Set<Long> FOLLOWS_HIDDEN = new java.util.HashSet<>();

    /** is_follow_show: whether others may open the user's follow lists. */
    static boolean followShown(long userId) {
        synchronized (FOLLOWS_HIDDEN) {
            return !FOLLOWS_HIDDEN.contains(userId);
        }
    }

    /** money/medal/medal-info/{user_id} (ProfileMedalBean): the user, the medals worn (user_medal_list) and all held, lit (medal_list). */
    private JsonElement medalInfo(Call c) {
        Store.User user = store.user(c.param("user_id"));
        if (user == null) throw ApiError.notFound("User " + c.param("user_id"));
        JsonObject o = new JsonObject();
        o.add("user_info", store.userJson(user, c.user()));
        o.add("user_medal_list", wornMedals(store, user));
        JsonArray all = new JsonArray();
        synchronized (store) {
            for (JsonObject m : user.medals) {
                JsonObject lit = m.deepCopy();
                lit.addProperty("is_hight", true);
                all.add(lit);
            }
        }
        o.add("medal_list", all);
        return o;
    }

    /** The medals a user wears: those with a sort, in its order, five at most (the profile's medal row). */
    static JsonArray wornMedals(Store store, Store.User user) {
        java.util.List<JsonObject> worn = new java.util.ArrayList<>();
        synchronized (store) {
            for (JsonObject m : user.medals) if (strOf(m, "sort") != null) worn.add(m.deepCopy());
        }
        worn.sort(java.util.Comparator.comparingInt(m -> Integer.parseInt(strOf(m, "sort"))));
        JsonArray list = new JsonArray();
        worn.stream().limit(5).forEach(list::add);
        return list;
    }

    /** money/medal/update-sort ([MedalEditRequest: id = user_privilege_id, sort]): the medals sent are worn in that order, the others taken off. */
    private JsonElement sortMedals(Call c) {
        Store.User me = c.requireUser();
        java.util.Map<String, String> sorts = new java.util.HashMap<>();
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject req = e.getAsJsonObject();
            sorts.put(strOf(req, "id"), strOf(req, "sort") == null ? String.valueOf(sorts.size() + 1) : strOf(req, "sort"));
        }
        synchronized (store) {
            for (JsonObject m : me.medals) {
                String sort = sorts.get(strOf(m, "user_privilege_id"));
                if (sort == null) m.remove("sort");
                else m.addProperty("sort", sort);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.addProperty("error_msg", "");
        return o;
    }

    /** A playlist a user made (PlayListDetailModel shape), with its owner and its works' ids, in the order added. */
    private static final class Playlist {
        final long ownerId;
        final JsonObject model;
        final java.util.List<Long> works = new java.util.ArrayList<>();
        /** Who liked it and who collected it (user ids, in the order collected), and its comments (PlayListComment shape), oldest first. */
        final java.util.Set<Long> likers = new java.util.HashSet<>();
        final java.util.List<Long> collectors = new java.util.ArrayList<>();
        final java.util.List<JsonObject> comments = new java.util.ArrayList<>();

        Playlist(long ownerId, JsonObject model) {
            this.ownerId = ownerId;
            this.model = model;
        }
    }

    /** Playlists in the order made. */
    private final java.util.List<Playlist> playlists = new java.util.ArrayList<>();
    private long nextPlaylistId = 1;

    /** playlist/create (CreatePlayListBody: name, visibility 0 public / 1 private): answers the new PlayListDetailModel. */
    private JsonElement createPlaylist(Call c) {
        Store.User me = c.requireUser();
        if (me.anonymous) throw new ApiError(403, 403, "sign in to make playlists");
        JsonObject req = c.body();
        return makePlaylist(me, strOf(req, "name"), intOf(req, "visibility", 0)).model.deepCopy();
    }

    private synchronized Playlist makePlaylist(Store.User me, String name, int visibility) {
        name = name == null ? "" : name.trim();
        if (name.isEmpty()) throw ApiError.of(400, "a playlist needs a name");
        JsonObject model = new JsonObject();
        synchronized (this) {
            for (Playlist p : playlists) {
                if (p.ownerId == me.id && name.equals(p.model.get("name").getAsString())) {
                    throw ApiError.of(400, "you already have a playlist named " + name);
                }
            }
            model.addProperty("playlist_id", nextPlaylistId++);
            model.addProperty("name", name);
            model.add("author", store.userJson(me, me));
            model.addProperty("visibility", visibility);
            model.addProperty("private_status", visibility);
            model.addProperty("song_total", 0);
            model.addProperty("play_total", 0);
            playlists.add(new Playlist(me.id, model));
        }
        return playlists.get(playlists.size() - 1);
    }

    /**
     * playlist/add_record (PlayListAddRecordingBody: playlist_id, or for a new one playlist_name;
     * sm_id): one of my playlists gets a published recording, once; answers the playlist.
     */
    private JsonElement addToPlaylist(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        Store.Work work = recording(strOf(req, "sm_id"));
        synchronized (this) {
            Playlist list = null;
            for (Playlist p : playlists) {
                if (p.ownerId == me.id && (p.model.get("playlist_id").getAsLong() == intOf(req, "playlist_id", -1)
                        || strOf(req, "playlist_id") == null && p.model.get("name").getAsString().equals(strOf(req, "playlist_name")))) list = p;
            }
            if (list == null && strOf(req, "playlist_id") == null) list = makePlaylist(me, strOf(req, "playlist_name"), 0);
            if (list == null) throw ApiError.notFound("your playlist " + strOf(req, "playlist_id"));
            if (list.works.contains(work.id)) throw ApiError.of(400, "this work is already in the playlist");
            list.works.add(work.id);
            list.model.addProperty("song_total", list.works.size());
            synchronized (store) {
                list.model.add("cover", work.item.getAsJsonObject("recording").get("cover_image"));
            }
            return list.model.deepCopy();
        }
    }

    /** My recordings as "record" posts, newest first, those whose song title or description holds key when key is given; in_playlist for ?playlist_id. */
    private synchronized JsonArray myRecordings(Call c, String key) {
        Store.User me = c.requireUser();
        java.util.List<Long> inList = new java.util.ArrayList<>();
        for (Playlist p : playlists) if (p.ownerId == me.id && p.model.get("playlist_id").getAsLong() == c.queryInt("playlist_id", -1)) inList = p.works;
        JsonArray items = new JsonArray();
        for (Store.Work w : store.works()) {
            if (w.ownerId != me.id || !"recording".equals(w.kind)) continue;
            JsonObject post = HomeApi.post(store, w, me);
            JsonObject record = post.getAsJsonObject("sm").getAsJsonObject("record");
            if (key != null && !holds(strOf(record.getAsJsonObject("song"), "title"), key) && !holds(strOf(record.getAsJsonObject("recording"), "recording_desc"), key)) continue;
            record.getAsJsonObject("recording").addProperty("in_playlist", inList.contains(w.id));
            items.add(post);
        }
        return items;
    }

    /** playlist/detail?playlist_id: the playlist and its works as "record" posts (PlayListDetailResponse); a private one only for its owner. */
    private synchronized JsonElement playlistDetail(Call c) {
        Store.User viewer = c.user();
        for (Playlist p : playlists) {
            if (p.model.get("playlist_id").getAsLong() != c.queryInt("playlist_id", -1)) continue;
            if (p.model.get("visibility").getAsInt() != 0 && (viewer == null || viewer.id != p.ownerId)) break;
            JsonArray recordings = new JsonArray();
            for (long id : p.works) {
                for (Store.Work w : store.works()) if (w.id == id) recordings.add(HomeApi.post(store, w, viewer));
            }
            JsonObject o = new JsonObject();
            o.add("playlist", seenBy(p, viewer));
            o.add("recordings", recordings);
            return o;
        }
        throw ApiError.notFound("playlist " + c.query("playlist_id"));
    }

    /** playlist/profile?user_id=…: the user's own playlists, newest first (ProfileSubPlayListResponse); others see only the public ones. */
    private synchronized JsonElement profilePlaylists(Call c) {
        Store.User viewer = c.user();
        Store.User owner = c.query("user_id") == null ? c.requireUser() : store.user(c.query("user_id"));
        if (owner == null) throw ApiError.notFound("User " + c.query("user_id"));
        JsonArray mine = new JsonArray();
        for (int i = playlists.size() - 1; i >= 0; i--) {
            Playlist p = playlists.get(i);
            boolean visible = viewer != null && viewer.id == owner.id || p.model.get("visibility").getAsInt() == 0;
            if (p.ownerId == owner.id && visible) mine.add(p.model.deepCopy());
        }
        JsonObject section = new JsonObject();
        section.addProperty("name", "Playlists");
        section.add("playlists", mine);
        JsonObject o = new JsonObject();
        o.add("my_playlists", section);
        return o;
    }

    /** playlist/home: the public playlists, one category a maker (PlayListSquareRes). */
    private synchronized JsonElement playlistHome(Call c) {
        java.util.Map<Long, JsonArray> byOwner = new java.util.LinkedHashMap<>();
        for (Playlist p : playlists) {
            if (p.model.get("visibility").getAsInt() == 0) byOwner.computeIfAbsent(p.ownerId, k -> new JsonArray()).add(p.model.deepCopy());
        }
        JsonArray items = new JsonArray();
        for (java.util.Map.Entry<Long, JsonArray> e : byOwner.entrySet()) {
            Store.User owner = store.user(e.getKey());
            JsonObject cat = new JsonObject();
            cat.addProperty("cate_id", e.getKey());
            cat.addProperty("list_title", owner == null ? "Playlists" : owner.stageName);
            cat.add("playlists", e.getValue());
            items.add(cat);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** The playlist as the viewer sees it: whether they liked (is_like) and collected (is_collect) it. */
    private JsonObject seenBy(Playlist p, Store.User viewer) {
        JsonObject model = p.model.deepCopy();
        model.addProperty("is_like", viewer != null && p.likers.contains(viewer.id));
        model.addProperty("is_collect", viewer != null && p.collectors.contains(viewer.id));
        return model;
    }

    /** The playlist with this id that the user may see (a private one only its owner), or not found. */
    private Playlist playlist(long id, Store.User viewer) {
        for (Playlist p : playlists) {
            if (p.model.get("playlist_id").getAsLong() != id) continue;
            if (p.model.get("visibility").getAsInt() != 0 && (viewer == null || viewer.id != p.ownerId)) break;
            return p;
        }
        throw ApiError.notFound("playlist " + id);
    }

    /** One of my playlists, by id, or not found. */
    private Playlist myPlaylist(Store.User me, long id) {
        Playlist p = playlist(id, me);
        if (p.ownerId != me.id) throw ApiError.notFound("your playlist " + id);
        return p;
    }

    /** playlist/edit_base_info (PlayListEditBody: playlist_id; name, desc, cover, each left as it is when absent): answers the playlist. */
    private synchronized JsonElement editPlaylist(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        Playlist p = myPlaylist(me, intOf(req, "playlist_id", -1));
        String name = strOf(req, "name");
        if (name != null) {
            name = name.trim();
            if (name.isEmpty()) throw ApiError.of(400, "a playlist needs a name");
            for (Playlist other : playlists) {
                if (other != p && other.ownerId == me.id && name.equals(other.model.get("name").getAsString())) {
                    throw ApiError.of(400, "you already have a playlist named " + name);
                }
            }
            p.model.addProperty("name", name);
        }
        if (strOf(req, "desc") != null) p.model.addProperty("desc", strOf(req, "desc"));
        if (strOf(req, "cover") != null) p.model.addProperty("cover", strOf(req, "cover"));
        return seenBy(p, me);
    }

    /** The works of the list given as sm ids ("sm_ids"). */
    private static java.util.List<Long> workIds(JsonObject req) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        if (req.get("sm_ids") instanceof JsonArray) for (JsonElement e : req.getAsJsonArray("sm_ids")) ids.add(Long.parseLong(e.getAsString()));
        return ids;
    }

    /** playlist/record_sort (PlayListRecordingSortBody: playlist_id, sm_ids): my playlist's works in the order sent. */
    private synchronized JsonElement sortPlaylistWorks(Call c) {
        Store.User me = c.requireUser();
        Playlist p = myPlaylist(me, intOf(c.body(), "playlist_id", -1));
        java.util.List<Long> order = workIds(c.body());
        if (order.size() != p.works.size() || !order.containsAll(p.works)) throw ApiError.of(400, "the order must hold the playlist's works, each once");
        p.works.clear();
        p.works.addAll(order);
        return new JsonObject();
    }

    /** playlist/batch_delete_record (PlayListDeleteRecordingOpBody: playlist_id, sm_ids): the works leave my playlist. */
    private synchronized JsonElement removePlaylistWorks(Call c) {
        Store.User me = c.requireUser();
        Playlist p = myPlaylist(me, intOf(c.body(), "playlist_id", -1));
        p.works.removeAll(workIds(c.body()));
        p.model.addProperty("song_total", p.works.size());
        return new JsonObject();
    }

    /** The playlist ids sent ("playlist_ids"). */
    private static java.util.List<Long> playlistIds(JsonObject req) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        if (req.get("playlist_ids") instanceof JsonArray) for (JsonElement e : req.getAsJsonArray("playlist_ids")) ids.add(e.getAsLong());
        return ids;
    }

    /** playlist/batch_delete_playlist (PlayListIdsReqBody: playlist_ids): my playlists are deleted. */
    private synchronized JsonElement deletePlaylists(Call c) {
        Store.User me = c.requireUser();
        java.util.List<Playlist> gone = new java.util.ArrayList<>();
        for (long id : playlistIds(c.body())) gone.add(myPlaylist(me, id));
        playlists.removeAll(gone);
        return new JsonObject();
    }

    /** playlist/set_public (PlayListListIdBody: playlist_id): my private playlist becomes public. */
    private synchronized JsonElement makePlaylistPublic(Call c) {
        Playlist p = myPlaylist(c.requireUser(), intOf(c.body(), "playlist_id", -1));
        p.model.addProperty("visibility", 0);
        p.model.addProperty("private_status", 0);
        return new JsonObject();
    }

    /** playlist/playlist_sort (PlayListIdsReqBody: playlist_ids): my playlists are listed in the order sent (the lists show the newest first). */
    private synchronized JsonElement sortPlaylists(Call c) {
        Store.User me = c.requireUser();
        java.util.List<Playlist> order = new java.util.ArrayList<>();
        for (long id : playlistIds(c.body())) order.add(myPlaylist(me, id));
        java.util.List<Integer> slots = new java.util.ArrayList<>();
        for (int i = 0; i < playlists.size(); i++) if (playlists.get(i).ownerId == me.id) slots.add(i);
        if (order.size() != slots.size() || new java.util.HashSet<>(order).size() != order.size()) throw ApiError.of(400, "the order must hold each of your playlists once");
        for (int i = 0; i < slots.size(); i++) playlists.set(slots.get(i), order.get(order.size() - 1 - i));
        return new JsonObject();
    }

    /** playlist/like (PlayListListLikeBody: playlist_id, like): the like is kept and counted (like_num). */
    private synchronized JsonElement likePlaylist(Call c) {
        Store.User me = c.requireUser();
        Playlist p = playlist(intOf(c.body(), "playlist_id", -1), me);
        if (c.body().has("like") && c.body().get("like").getAsBoolean()) p.likers.add(me.id);
        else p.likers.remove(me.id);
        p.model.addProperty("like_num", p.likers.size());
        return new JsonObject();
    }

    /** playlist/playlist_op (PlayListOpBody: playlist_id, op 1 collect / 2 stop collecting): someone else's playlist in my collection, or out of it. */
    private synchronized JsonElement collectPlaylist(Call c) {
        Store.User me = c.requireUser();
        Playlist p = playlist(intOf(c.body(), "playlist_id", -1), me);
        int op = intOf(c.body(), "op", 0);
        if (op == 1 && p.ownerId == me.id) throw ApiError.of(400, "this is your own playlist");
        if (op == 1 && !p.collectors.contains(me.id)) p.collectors.add(me.id);
        else if (op == 2) p.collectors.remove(me.id);
        else if (op != 1) throw ApiError.of(400, "op is 1 (collect) or 2 (stop collecting)");
        return new JsonObject();
    }

    /** playlist/my_collect?user_id=…: the playlists the user collected, in the order made, those the viewer may see (PlayListAllResponse). */
    private synchronized JsonElement collectedPlaylists(Call c) {
        Store.User viewer = c.user();
        Store.User owner = c.query("user_id") == null ? c.requireUser() : store.user(c.query("user_id"));
        if (owner == null) throw ApiError.notFound("User " + c.query("user_id"));
        java.util.List<Playlist> collected = new java.util.ArrayList<>();
        for (Playlist p : playlists) {
            boolean visible = p.model.get("visibility").getAsInt() == 0 || viewer != null && viewer.id == p.ownerId;
            if (p.collectors.contains(owner.id) && visible) collected.add(p);
        }
        JsonArray list = new JsonArray();
        for (Playlist p : collected) list.add(seenBy(p, viewer));
        JsonObject o = new JsonObject();
        o.add("playlists", list);
        return o;
    }

    /** playlist/batch_cancel_collect (PlayListIdsReqBody: playlist_ids): the playlists leave my collection. */
    private synchronized JsonElement uncollectPlaylists(Call c) {
        Store.User me = c.requireUser();
        for (long id : playlistIds(c.body())) {
            for (Playlist p : playlists) if (p.model.get("playlist_id").getAsLong() == id) p.collectors.remove(me.id);
        }
        return new JsonObject();
    }

    /** playlist/comment_level_list?playlist_id: the comments, newest first, each with its replies (level_two), and their count (PlayListContentCommentListResp). */
    private synchronized JsonElement playlistComments(Call c) {
        Playlist p = playlist(c.queryInt("playlist_id", -1), c.user());
        JsonArray items = new JsonArray();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            JsonObject comment = p.comments.get(i);
            if (!"0".equals(strOf(comment, "root_comment_id"))) continue;
            JsonArray replies = new JsonArray();
            for (JsonObject reply : p.comments) if (strOf(comment, "comment_id").equals(strOf(reply, "root_comment_id"))) replies.add(reply.deepCopy());
            JsonObject levelTwo = new JsonObject();
            levelTwo.addProperty("comment_num", replies.size());
            levelTwo.add("items", replies);
            JsonObject item = comment.deepCopy();
            item.add("level_two", levelTwo);
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("comment_num", p.comments.size());
        return o;
    }

    /** playlist/add_comment (PlayListAddCommentRequest: playlist_id, comment; reply_user_id, reply_id, root_comment_id, 0 for a new comment): answers the comment, counted in comment_num. */
    private synchronized JsonElement commentPlaylist(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        Playlist p = playlist(intOf(req, "playlist_id", -1), me);
        String text = strOf(req, "comment") == null ? "" : strOf(req, "comment").trim();
        if (text.isEmpty()) throw ApiError.of(400, "a comment needs words");
        String root = strOf(req, "root_comment_id") == null ? "0" : strOf(req, "root_comment_id");
        if (!"0".equals(root) && p.comments.stream().noneMatch(x -> root.equals(strOf(x, "comment_id")))) throw ApiError.notFound("comment " + root);
        JsonObject comment = new JsonObject();
        comment.add("playlist_id", p.model.get("playlist_id"));
        comment.addProperty("comment_id", String.valueOf(nextCommentId++));
        comment.addProperty("create_time", System.currentTimeMillis() / 1000);
        comment.addProperty("comment", text);
        comment.addProperty("num_likes", 0);
        comment.addProperty("is_liked", false);
        comment.add("user", store.userJson(me, me));
        comment.addProperty("user_id", me.idString());
        comment.addProperty("is_author", me.id == p.ownerId);
        comment.addProperty("root_comment_id", root);
        if (!"0".equals(strOf(req, "reply_user_id") == null ? "0" : strOf(req, "reply_user_id"))) {
            Store.User to = store.user(strOf(req, "reply_user_id"));
            if (to == null) throw ApiError.notFound("User " + strOf(req, "reply_user_id"));
            comment.addProperty("reply_id", strOf(req, "reply_id"));
            comment.addProperty("reply_user_id", to.idString());
            comment.add("reply_user", store.userJson(to, me));
        }
        p.comments.add(comment);
        p.model.addProperty("comment_num", p.comments.size());
        return comment.deepCopy();
    }

    /** YouTube syncs (YoutubeSyncDetail shape) with their owners, in the order asked for. */
    private final java.util.List<Playlist> youtubeSyncs = new java.util.ArrayList<>();

    /**
     * playlist/youtube/add (YoutubeSyncAddBody: playlist_id, link_url, song_id, song_name): a job to
     * bring a YouTube video into one of my playlists; answers the job. This server reaches no YouTube,
     * so the job ends failed at once, with the reason.
     */
    private synchronized JsonElement addYoutubeSync(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        String link = strOf(req, "link_url") == null ? "" : strOf(req, "link_url");
        Playlist list = null;
        for (Playlist p : playlists) {
            if (p.model.get("playlist_id").getAsLong() == intOf(req, "playlist_id", -1)) list = p;
        }
        if (list == null || list.ownerId != me.id) throw ApiError.notFound("your playlist " + strOf(req, "playlist_id"));
        if (!link.matches("https?://(www\\.|m\\.)?(youtube\\.com|youtu\\.be)/.+")) throw ApiError.of(400, "not a YouTube link: " + link);
        JsonObject job = new JsonObject();
        job.addProperty("id", youtubeSyncs.size() + 1);
        job.add("playlist_id", list.model.get("playlist_id"));
        job.add("playlist_name", list.model.get("name"));
        job.addProperty("song_name", strOf(req, "song_name"));
        job.addProperty("song_id", strOf(req, "song_id"));
        job.addProperty("link_url", link);
        job.addProperty("status", 2);
        job.addProperty("progress", 0);
        job.addProperty("reason", "This server cannot fetch videos from YouTube");
        youtubeSyncs.add(new Playlist(me.id, job));
        return job.deepCopy();
    }

    /** playlist/youtube/list: my YouTube syncs, newest first (YoutubeSyncListBean). */
    private synchronized JsonElement youtubeSyncs(Call c) {
        Store.User me = c.requireUser();
        JsonArray items = new JsonArray();
        for (int i = youtubeSyncs.size() - 1; i >= 0; i--) {
            if (youtubeSyncs.get(i).ownerId == me.id) items.add(youtubeSyncs.get(i).model.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** playlist/youtube/percentage?id=…: how far my sync got (YoutubeSyncProgressBean). */
    private synchronized JsonElement youtubeSyncProgress(Call c) {
        Store.User me = c.requireUser();
        int id = c.queryInt("id", 0);
        if (id < 1 || id > youtubeSyncs.size() || youtubeSyncs.get(id - 1).ownerId != me.id) throw ApiError.notFound("sync " + id);
        JsonObject job = youtubeSyncs.get(id - 1).model;
        JsonObject o = new JsonObject();
        o.add("progress", job.get("progress"));
        o.add("status", job.get("status"));
        o.add("reason", job.get("reason"));
        return o;
    }

    /** Who invited whom: invitee id → inviter id. */
    private final java.util.Map<Long, Long> invitedBy = new java.util.HashMap<>();

    /** A user's invite code on this server: "QT" and the user id. */
    static String inviteCode(Store.User user) {
        return "QT" + user.idString();
    }

    /** pullnew/receive {invite_code}: the signed-in user takes an inviter's code, once; answers the welcome (InviteCodeResponse). */
    private JsonElement receiveInviteCode(Call c) {
        Store.User me = c.requireUser();
        if (me.anonymous) throw new ApiError(403, 403, "sign in to use an invite code");
        String code = strOf(c.body(), "invite_code");
        Store.User inviter = null;
        for (Store.User u : store.users()) {
            if (!u.anonymous && inviteCode(u).equals(code)) inviter = u;
        }
        if (inviter == null) throw ApiError.notFound("invite code " + code);
        if (inviter.id == me.id) throw ApiError.of(400, "this is your own invite code");
        synchronized (invitedBy) {
            if (invitedBy.containsKey(me.id)) throw ApiError.of(400, "you have already used an invite code");
            invitedBy.put(me.id, inviter.id);
        }
        JsonObject params = new JsonObject();
        params.addProperty("{inviter}", inviter.stageName);
        JsonObject title = new JsonObject();
        title.addProperty("content", "{inviter} invited you!");
        title.add("params", params);
        JsonObject content = new JsonObject();
        content.addProperty("content", "Follow {inviter} and sing together.");
        content.add("params", params.deepCopy());
        JsonObject button = new JsonObject();
        button.addProperty("title", "See profile");
        button.addProperty("link", "sm://profileinfo/?userId=" + inviter.idString());
        JsonObject o = new JsonObject();
        o.add("title", title);
        o.add("content", content);
        o.add("button", button);
        return o;
    }

    /** This server's own settings, as the real backend keeps them per app and region. */
    static final class Settings {
        /** The reasons a report may give (report/reasons), ids from 1 in this order; set with PUT /standin/report-reasons. */
        static final java.util.List<String> reportReasons = new java.util.ArrayList<>();
    }

    /** Reports received (report_type, id, reason_ids, desc, by), oldest first; listed at /standin/reports. */
    private final java.util.List<JsonObject> reports = new java.util.ArrayList<>();

    /** newreport (multipart: report_type, reason_ids "1, 3", desc, id, sm_id, pictures …): keeps the report. */
    private JsonElement report(Call c) {
        Store.User me = c.requireUser();
        java.util.Map<String, String> parts = textParts(c);
        String id = parts.getOrDefault("id", "").trim();
        String reasons = parts.getOrDefault("reason_ids", "").trim();
        if (id.isEmpty()) throw ApiError.of(400, "nothing to report");
        if (reasons.isEmpty()) throw ApiError.of(400, "pick a reason");
        for (String r : reasons.split(",")) {
            int n;
            try {
                n = Integer.parseInt(r.trim());
            } catch (NumberFormatException e) {
                n = -1;
            }
            synchronized (Settings.reportReasons) {
                if (n < 1 || n > Settings.reportReasons.size()) throw ApiError.of(400, "no such reason: " + r.trim());
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("report_type", parts.getOrDefault("report_type", ""));
        report.addProperty("id", id);
        report.addProperty("reason_ids", reasons);
        report.addProperty("desc", parts.getOrDefault("desc", ""));
        report.addProperty("by", me.idString());
        synchronized (reports) {
            reports.add(report);
        }
        return new JsonObject();
    }

    /** The text parts of a multipart/form-data body, by name (file parts are kept as their bytes read as text). */
    private static java.util.Map<String, String> textParts(Call c) {
        java.util.Map<String, String> parts = new java.util.LinkedHashMap<>();
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw ApiError.of(400, "not a multipart body");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(c.bodyBytes(), java.nio.charset.StandardCharsets.UTF_8);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!name.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(name.group(1), value);
        }
        return parts;
    }

    /** Recordings shared to friends: "sharer→friend:recording", in the order sent. */
    private final java.util.List<String> sharedToFriends = new java.util.ArrayList<>();

    /** share/{recording_id}/to-friends?type=… with the friends' ids: the recording goes to each of my friends; its share count grows. */
    private JsonElement shareToFriends(Call c) {
        Store.User me = c.requireUser();
        Store.Work work = recording(c.param("recording_id"));
        JsonElement body = c.json();
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) throw ApiError.of(400, "no friends to share to");
        java.util.List<Store.User> targets = new java.util.ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            Store.User friend = store.user(e.getAsString());
            if (friend == null || !store.follows(me.id, friend.id) || !store.follows(friend.id, me.id)) {
                throw new ApiError(403, 403, "not your friend: " + e.getAsString());
            }
            targets.add(friend);
        }
        synchronized (this) {
            for (Store.User friend : targets) sharedToFriends.add(me.id + "→" + friend.id + ":" + work.id);
        }
        synchronized (store) {
            JsonObject rec = work.item.getAsJsonObject("recording");
            rec.addProperty("shares", (rec.has("shares") ? rec.get("shares").getAsInt() : 0) + targets.size());
        }
        return new JsonObject();
    }

    /** The share title of a recording: "singer sang song". */
    private String shareTitle(Store.Work w) {
        Store.User owner = store.user(w.ownerId);
        synchronized (store) {
            String song = strOf(w.item.getAsJsonObject("song"), "title");
            return (owner == null ? "" : owner.stageName + " sang ") + (song == null ? "a song" : song);
        }
    }

    /** recordings/{id}/share: ShareInfoModel of a recording: its title, link, cover and description. */
    private JsonElement recordingShare(Call c) {
        Store.Work w = recording(c.param("recording_id"));
        JsonObject o = new JsonObject();
        o.addProperty("shared_title", shareTitle(w));
        synchronized (store) {
            JsonObject rec = w.item.getAsJsonObject("recording");
            o.addProperty("recording_h5_url", strOf(rec, "web_url"));
            o.addProperty("shared_cover", strOf(rec, "cover_image") == null ? "" : strOf(rec, "cover_image"));
            o.addProperty("shared_desc", strOf(rec, "recording_desc") == null ? "" : strOf(rec, "recording_desc"));
        }
        return o;
    }

    /** sm/share-info?sm_id: TweetShareInfoModel of a post (its text as the title) or a recording. */
    private JsonElement postShare(Call c) {
        String id = c.query("sm_id");
        Store.Work w = store.works().stream().filter(x -> Long.toString(x.id).equals(id)).findFirst().orElseThrow(() -> ApiError.notFound("post " + id));
        Store.User owner = store.user(w.ownerId);
        JsonObject o = new JsonObject();
        synchronized (store) {
            if ("recording".equals(w.kind)) {
                JsonObject rec = w.item.getAsJsonObject("recording");
                o.addProperty("h5_url", strOf(rec, "web_url"));
                o.addProperty("cover", strOf(rec, "cover_image"));
                o.addProperty("record_media_type", strOf(rec, "media_type"));
            } else {
                JsonObject tweet = w.item.getAsJsonObject("sm");
                String text = strOf(tweet, "text");
                o.addProperty("shared_title", (owner == null ? "" : owner.stageName + ": ") + (text == null ? "" : text));
                JsonArray images = tweet.getAsJsonArray("images");
                if (images != null && images.size() > 0) o.add("cover", images.get(0).getAsJsonObject().get("url"));
            }
        }
        if ("recording".equals(w.kind)) o.addProperty("shared_title", shareTitle(w));
        return o;
    }

    /** recordings/{id}/photos: the album photos that belong to the recording (UserAlbum). */
    private synchronized JsonElement recordingPhotos(Call c) {
        Store.Work w = recording(c.param("recording_id"));
        JsonArray list = new JsonArray();
        for (JsonObject photo : albums.getOrDefault(w.ownerId, java.util.Collections.emptyList())) {
            if (Long.toString(w.id).equals(strOf(photo, "recording_id"))) list.add(photo.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("photos", list);
        return o;
    }

    /** friends/page: my friends, the users who follow me and whom I follow (CursorResponse of FriendModel), in the order I followed them. */
    private JsonElement friends(Call c) {
        Store.User me = c.requireUser();
        JsonArray items = new JsonArray();
        for (long id : store.followeesOf(me.id)) {
            Store.User friend = store.user(id);
            if (friend == null || !store.follows(id, me.id)) continue;
            JsonObject f = new JsonObject();
            f.addProperty("id", friend.idString());
            f.addProperty("stage_name", friend.stageName);
            JsonElement avatar = store.userJson(friend, me).get("profile_image");
            if (avatar != null) f.add("profile_image", avatar);
            items.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** Object paths of the recordings' files: work id → {recording path, voice path}. */
    private final java.util.Map<Long, String[]> recordingPaths = new java.util.HashMap<>();

    /** A new recording (CreateRecordingRequest) becomes a work listed with its owner's; answers CreateARecordingBean. */
    private JsonElement createRecording(Call c) {
        Store.User me = c.requireUser();
        if (me.anonymous) {
            throw new ApiError(403, 403, "sign in to publish");
        }
        JsonObject req = c.body();
        String songId = strOf(req, "song_id");
        if (songId == null || songId.isEmpty()) throw ApiError.of(400, "song_id is required");
        JsonObject item = new JsonObject();
        long workId = store.newWorkId(); // the work is listed only once its item is whole
        String id = Long.toString(workId);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", id);
        rec.addProperty("sm_id", id);
        rec.addProperty("user_id", me.idString());
        rec.addProperty("song_id", songId);
        rec.addProperty("media_type", strOf(req, "media_type"));
        rec.addProperty("recording_desc", strOf(req, "description"));
        rec.addProperty("cover_image", strOf(req, "cover"));
        rec.addProperty("is_public", intOf(req, "is_private", 2) != 1);
        rec.addProperty("duration", intOf(req, "duration", 0));
        rec.addProperty("start_recording_id", strOf(req, "start_recording_id")); // a collab join: the invite it joins (listed by sm/recordings/joins)
        rec.addProperty("publish_time", Long.toString(System.currentTimeMillis() / 1000));
        String[] paths = {"recording/" + store.randomHex(8) + ".mp4", "recording/" + store.randomHex(8) + "_voice.m4a"};
        // the address ends in the file's name, so a downloaded work keeps its file type
        rec.addProperty("media_url", c.apiUrl("recordings/" + id + "/media/" + paths[0].substring(paths[0].lastIndexOf('/') + 1)));
        rec.addProperty("web_url", c.apiUrl("recordings/" + id));
        JsonObject song = new JsonObject();
        song.addProperty("id", songId);
        for (JsonObject s : store.songs()) {
            if (s.has("id") && songId.equals(s.get("id").getAsString())) song = s.deepCopy();
        }
        synchronized (this) {
            recordingPaths.put(workId, paths);
        }
        item.addProperty("container_type", "recording");
        item.addProperty("container_id", id);
        item.add("recording", rec);
        item.add("song", song);
        store.addWork(workId, me.id, "recording", item);
        JsonObject wrap = new JsonObject();
        wrap.addProperty("container_type", "recording");
        wrap.add("recording", rec.deepCopy());
        JsonObject o = new JsonObject();
        o.add("record", wrap);
        o.add("song", song.deepCopy());
        o.add("user", store.userJson(me, me));
        return o;
    }

    /** uploading/media-url?recording_id=…: where the owner's recording and voice files go (UploadMedia4CosBean), with a COS credential. */
    private JsonElement uploadInfo(Call c) {
        Store.User me = c.requireUser();
        Store.Work work = recording(c.query("recording_id"));
        if (work.ownerId != me.id) throw new ApiError(403, 403, "not your recording");
        String[] paths;
        synchronized (this) {
            paths = recordingPaths.get(work.id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("upload_path", paths[0]);
        o.addProperty("origin_upload_path", paths[1]);
        o.addProperty("video_cache_control", "max-age=31536000");
        o.add("credential", cosCredential());
        return o;
    }

    /** A short-lived COS credential (CosCredentialBean) for the COS stand-in's bucket. */
    private JsonObject cosCredential() {
        long now = System.currentTimeMillis() / 1000;
        JsonObject cred = new JsonObject();
        cred.addProperty("session_token", store.randomHex(16));
        cred.addProperty("tmp_secret_id", store.randomHex(12));
        cred.addProperty("tmp_secret_key", store.randomHex(16));
        cred.addProperty("timestamp", now);
        cred.addProperty("expiredTime", now + 1800);
        cred.addProperty("bucket", "standin-media");
        cred.addProperty("region", "standin");
        cred.addProperty("app_id", "standin");
        return cred;
    }

    /** recordings/{id}/media/{file}: the recording's file once the COS stand-in has it. */
    private JsonElement recordingMedia(Call c) {
        Store.Work work = recording(c.param("recording_id"));
        String[] paths;
        synchronized (this) {
            paths = recordingPaths.get(work.id);
        }
        Store.Media media = paths == null ? null : store.media(store.mediaAt(paths[0]));
        if (media == null) throw ApiError.notFound("the file of recording " + work.id + " is not uploaded yet");
        c.respondRaw(media.bytes, media.contentType);
        return null;
    }

    /** sm/update-desc (UpdateRecordingDescRequest): the owner changes a published recording's description and place. */
    private JsonElement updateDesc(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        Store.Work work = recording(strOf(req, "sm_id"));
        if (work.ownerId != me.id) throw new ApiError(403, 403, "not your recording");
        synchronized (store) {
            JsonObject rec = work.item.getAsJsonObject("recording");
            if (req.has("description")) rec.add("recording_desc", req.get("description"));
            if (req.has("city")) rec.add("location", req.get("city"));
        }
        return new JsonObject();
    }

    private Store.Work recording(String id) {
        for (Store.Work w : store.works()) {
            if (Long.toString(w.id).equals(id) && "recording".equals(w.kind)) return w;
        }
        throw ApiError.notFound("recording " + id);
    }

    /** True when the text holds the (lower-case, non-empty) key. */
    private static boolean holds(String text, String key) {
        return !key.isEmpty() && text != null && text.toLowerCase(java.util.Locale.ROOT).contains(key);
    }

    private static String strOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A new post (PostTweetReqBean) becomes a work; the answer is its TweetBean. */
    private JsonElement publish(Call c) {
        Store.User me = c.requireUser();
        if (me.anonymous) {
            throw new ApiError(403, 403, "sign in to post");
        }
        JsonObject req = c.body();
        String type = c.param("type");
        JsonObject item = new JsonObject();
        long id = store.newWorkId(); // the work is listed only once its item is whole
        JsonObject tweet = new JsonObject();
        tweet.addProperty("sm_id", Long.toString(id));
        tweet.addProperty("user_id", me.idString());
        tweet.add("user", store.userJson(me, me));
        tweet.addProperty("sm_type", type);
        tweet.addProperty("comment_status", intOf(req, "allow_comment", 1));
        tweet.addProperty("is_public", intOf(req, "is_public", 1) == 1);
        tweet.addProperty("create_time", System.currentTimeMillis() / 1000);
        tweet.addProperty("valid", true);
        if (req.has("text") && !req.get("text").isJsonNull()) tweet.add("text", req.get("text"));
        if (req.has("city") && !req.get("city").isJsonNull()) {
            JsonObject location = new JsonObject();
            location.add("city", req.get("city"));
            tweet.add("location", location);
        }
        // a repost holds the post it passes on: the original (origin_sm_id), or sm_id when that is the original
        String origin = strOf(req, "origin_sm_id") == null || strOf(req, "origin_sm_id").isEmpty() ? strOf(req, "sm_id") : strOf(req, "origin_sm_id");
        if (findPost(origin) != null) tweet.add("repost", HomeApi.post(store, work(origin), me).get("sm"));
        // a repost of a recording carries the recording too: the feeds' card reads it from the repost itself
        if (tweet.has("repost") && tweet.getAsJsonObject("repost").has("record")) tweet.add("record", tweet.getAsJsonObject("repost").get("record").deepCopy());
        // a post's place is where its poster is: nearby measures from it (0,0 is no place)
        if (req.has("lat") && req.has("lng") && !req.get("lat").isJsonNull() && !req.get("lng").isJsonNull()
                && (req.get("lat").getAsDouble() != 0 || req.get("lng").getAsDouble() != 0)) {
            store.setPlace(me.id, req.get("lat").getAsDouble(), req.get("lng").getAsDouble());
        }
        if (req.has("language") && !req.get("language").isJsonNull()) tweet.add("language", req.get("language"));
        JsonArray images = new JsonArray();
        if (req.has("imgs") && req.get("imgs").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("imgs")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject img = new JsonObject();
                img.add("width", in.get("width"));
                img.add("height", in.get("height"));
                img.add("content_type", in.get("content_type"));
                img.add("url", in.get("path"));
                img.add("thumbnail_url", in.get("path"));
                images.add(img);
            }
        }
        tweet.add("images", images);
        JsonArray videos = new JsonArray();
        if (req.has("videos") && req.get("videos").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("videos")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject video = new JsonObject();
                video.add("width", in.get("width"));
                video.add("height", in.get("height"));
                video.addProperty("duration", Math.round(intOf(in, "duration", 0) / 1000.0)); // sent in ms (the draft's), read in s (VideoRespBean)
                video.add("source", in.get("source"));
                video.addProperty("content_type", "video/mp4");
                video.add("media_url", in.get("media_path"));
                video.add("cover_url", in.get("cover_path"));
                video.add("bgm_sm_id", in.get("bgm_sm_id")); // the music it was shot to (a song's, as the picker lists it, or another post's sound)
                video.add("bgm", bgm(in, me));
                videos.add(video);
            }
        }
        tweet.add("videos", videos);
        synchronized (store) {
            item.addProperty("container_type", "sm");
            item.addProperty("container_id", Long.toString(id));
            item.add("sm", tweet);
            store.addWork(id, me.id, type, item);
        }
        return tweet;
    }

    /**
     * What a video was shot to (VideoBgmBean), from the library song under its bgm_sm_id: the song's
     * name, singer and cover, the part of its lyric shown, and the song as a "record" post (sm_item)
     * that the video page reads the lyric from; or from the post under it, whose own sound has no
     * song name (the app names it by its poster) and its poster's stage name and avatar; null for neither.
     */
    private JsonObject bgm(JsonObject in, Store.User me) {
        JsonElement id = in.get("bgm_sm_id");
        JsonObject sound = id == null || id.isJsonNull() ? null : RecordApi.bgmPost(store, id.getAsString()), bgm = new JsonObject();
        Store.Work post = sound != null || id == null || id.isJsonNull() || findPost(id.getAsString()) == null ? null : work(id.getAsString());
        if (post != null && post.item.has("sm")) {
            sound = HomeApi.post(store, post, me).getAsJsonObject("sm");
            bgm.add("record_stage_name", sound.getAsJsonObject("user").get("stage_name"));
            bgm.add("record_cover", sound.getAsJsonObject("user").get("profile_image"));
        } else if (sound != null) {
            JsonObject song = sound.getAsJsonObject("record").getAsJsonObject("song");
            bgm.add("song_name", song.get("title"));
            bgm.add("record_stage_name", song.get("artist"));
            bgm.add("record_cover", song.get("cover_image"));
        } else return null;
        bgm.add("bgm_sm_id", id);
        bgm.add("lyric_start", in.get("bgm_start"));
        bgm.add("lyric_end", in.get("bgm_end"));
        bgm.add("lyric_show", in.get("lyric_show"));
        bgm.add("sm_item", sound);
        return bgm;
    }

    /**
     * sm/detail?sm_id=… (or ?record_id=…, as the play page asks for a recording): the post as
     * TweetContainerBean; a recording is read as a "record" post holding the recording, its song and
     * owner. Likes are counted here, with whether the viewer liked it.
     */
    private JsonElement detail(Call c) {
        String id = c.query("sm_id") == null || c.query("sm_id").isEmpty() ? c.query("record_id") : c.query("sm_id");
        JsonObject post = findPost(id);
        if (post == null) throw new ApiError(404, 404, "no such post: " + id);
        JsonObject o;
        synchronized (store) {
            o = post.deepCopy();
        }
        JsonObject tweet = o.getAsJsonObject("sm");
        Store.Work work = store.works().stream().filter(w -> Long.toString(w.id).equals(id)).findFirst().get();
        Store.User viewer = c.user();
        if ("recording".equals(work.kind)) {
            JsonObject record = new JsonObject();
            synchronized (store) {
                record.add("recording", work.item.get("recording").deepCopy());
                record.add("song", work.item.get("song").deepCopy());
                tweet.add("is_public", work.item.getAsJsonObject("recording").get("is_public"));
            }
            Store.User owner = store.user(work.ownerId);
            if (owner != null) record.add("user", store.userJson(owner, viewer));
            tweet.add("record", record);
        }
        HomeApi.author(store, work, tweet, viewer);
        synchronized (this) {
            tweet.addProperty("sticky", pinned.contains(work.id));
            java.util.Set<Long> liked = likes.getOrDefault(id, java.util.Collections.emptySet());
            tweet.addProperty("like_num", liked.size());
            tweet.addProperty("is_liked", viewer != null && liked.contains(viewer.id));
        }
        return o;
    }

    /** Contacts found on the app: user id → (found user id → the name in the user's contact book), in the book's order. */
    private final java.util.Map<Long, java.util.Map<Long, String>> contactsFound = new java.util.HashMap<>();

    /**
     * contacts (ContactsDataModel as gzipped JSON: contact_list of contact_username and
     * contact_user_phones): keeps which contacts are users here; answers their phones (ContactsFriendModel).
     */
    private JsonElement uploadContacts(Call c) {
        Store.User me = c.requireUser();
        JsonObject book;
        try (java.io.InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(c.bodyBytes()))) {
            book = com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw ApiError.of(400, "the contacts are not gzipped JSON");
        }
        java.util.Map<Long, String> found = new java.util.LinkedHashMap<>();
        JsonArray phones = new JsonArray();
        JsonElement list = book.get("contact_list");
        for (JsonElement e : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            JsonObject contact = e.getAsJsonObject();
            JsonElement numbers = contact.get("contact_user_phones");
            for (JsonElement n : numbers == null || !numbers.isJsonArray() ? new JsonArray() : numbers.getAsJsonArray()) {
                String phone = n.getAsString().replaceAll("[^+0-9]", "");
                Store.User user = store.userByPhone(phone);
                if (user != null && user.id != me.id && !found.containsKey(user.id)) {
                    found.put(user.id, strOf(contact, "contact_username"));
                    phones.add(n.getAsString());
                }
            }
        }
        synchronized (this) {
            contactsFound.put(me.id, found);
        }
        JsonObject o = new JsonObject();
        o.add("phone_list", phones);
        return o;
    }

    /** friending/contacts: the people of my uploaded contacts who are on the app (InsideDataModel), with my follow state. */
    private JsonElement insideFriends(Call c) {
        Store.User me = c.requireUser();
        boolean contacts = "contacts".equals(c.param("type"));
        synchronized (store) {
            if (!contacts && !me.linked.containsKey(c.param("type"))) throw ApiError.notFound("friends from " + c.param("type"));
        }
        java.util.Map<Long, String> found;
        synchronized (this) {
            // a linked Facebook or Google account: this server reads no friends from them
            found = new java.util.LinkedHashMap<>(contacts ? contactsFound.getOrDefault(me.id, java.util.Collections.emptyMap()) : java.util.Collections.emptyMap());
        }
        JsonArray users = new JsonArray();
        for (java.util.Map.Entry<Long, String> e : found.entrySet()) {
            Store.User user = store.user(e.getKey());
            if (user == null) continue;
            JsonObject u = store.userJson(user, me);
            u.addProperty("external_name", e.getValue());
            u.addProperty("is_follow", store.follows(me.id, user.id));
            u.addProperty("is_friend", store.follows(me.id, user.id) && store.follows(user.id, me.id));
            users.add(u);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", users.size());
        o.add("user_list", users);
        return o;
    }

    /** Who liked what: post id, or "image/" and the photo id → the users who like it. */
    private final java.util.Map<String, java.util.Set<Long>> likes = new java.util.HashMap<>();

    /** sm/like (TweetDetailRequest: sm_id, is_like): the signed-in user likes or unlikes a post or recording. */
    private JsonElement like(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        String id = strOf(req, "sm_id");
        if (id == null || findPost(id) == null) throw ApiError.notFound("post " + id);
        boolean like = !req.has("is_like") || req.get("is_like").getAsBoolean();
        boolean changed;
        synchronized (this) {
            java.util.Set<Long> liked = likes.computeIfAbsent(id, k -> new java.util.LinkedHashSet<>());
            changed = like ? liked.add(me.id) : liked.remove(me.id);
        }
        // the owner's message tab lists the like
        Store.Work work = work(id);
        if (changed && like) store.notice(work.ownerId, "likes", me.id, work.id, null);
        if (changed && !like) store.unnotice(work.ownerId, "likes", me.id, work.id);
        return new JsonObject();
    }

    /** Recordings read as posts: work id → its "record" post (TweetContainerBean), made when first asked for. */
    private final java.util.Map<Long, JsonObject> recordPosts = new java.util.HashMap<>();

    private synchronized JsonObject recordPost(Store.Work w) {
        return recordPosts.computeIfAbsent(w.id, k -> {
            JsonObject tweet = new JsonObject();
            tweet.addProperty("sm_id", Long.toString(w.id));
            tweet.addProperty("user_id", Long.toString(w.ownerId));
            tweet.addProperty("sm_type", "record");
            tweet.addProperty("comment_status", 1);
            tweet.addProperty("create_time", w.createdAt / 1000);
            tweet.addProperty("valid", true);
            tweet.addProperty("comment_num", 0);
            JsonObject item = new JsonObject();
            item.addProperty("container_type", "sm");
            item.addProperty("container_id", Long.toString(w.id));
            item.add("sm", tweet);
            return item;
        });
    }

    /** A comment on a post (TweetDetailRequest or AddCommentRequest: sm_id, comment …); answers the CommentBean / UniComment. */
    private JsonElement addComment(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        String postId = req.has("sm_id") ? req.get("sm_id").getAsString() : null;
        // the post page sends "comment", the content page's AddCommentRequest "Comment"
        JsonElement sent = req.has("comment") ? req.get("comment") : req.get("Comment");
        String text = sent != null && !sent.isJsonNull() ? sent.getAsString().trim() : "";
        if (postId == null || findPost(postId) == null) throw ApiError.notFound("post " + postId);
        if (text.isEmpty()) throw ApiError.of(400, "empty comment");
        if (!commentsOpen(findPost(postId))) throw new ApiError(403, 403, "comments are turned off");
        JsonObject comment = keepComment(postId, "sm_id", postId, me, text, null);
        Store.Work work = work(postId);
        store.notice(work.ownerId, "comments", me.id, work.id, text);
        JsonObject post = findPost(postId);
        synchronized (store) {
            JsonObject tweet = post.getAsJsonObject("sm");
            tweet.addProperty("comment_num", (tweet.has("comment_num") ? tweet.get("comment_num").getAsInt() : 0) + 1);
        }
        return comment;
    }

    /** Keeps my comment (CommentBean shape) among those of its post or photo (key), oldest first; a reply names whom it answers. */
    private synchronized JsonObject keepComment(String key, String idName, String id, Store.User me, String text, Store.User replyTo) {
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", Long.toString(nextCommentId++));
        comment.addProperty(idName, id);
        comment.add("user", store.userJson(me, me));
        comment.addProperty("user_id", me.idString());
        comment.addProperty("comment", text);
        comment.addProperty("is_liked", false);
        comment.addProperty("create_time", System.currentTimeMillis() / 1000);
        comment.addProperty("num_likes", 0);
        if (replyTo != null) comment.add("reply_user", store.userJson(replyTo, me));
        comments.computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(comment);
        return comment;
    }

    /** The comment under that id among those of a post or photo (key), or 404. */
    private synchronized JsonObject comment(String key, String commentId) {
        return comments.getOrDefault(key, java.util.Collections.emptyList()).stream().filter(x -> strOf(x, "comment_id").equals(commentId))
                .findFirst().orElseThrow(() -> ApiError.notFound("comment " + commentId));
    }

    /** Deletes the comment when I wrote it or own the post or photo (key) that it is on. */
    private synchronized void removeComment(String key, String commentId, long owner, Store.User me) {
        JsonObject comment = comment(key, commentId);
        if (owner != me.id && !me.idString().equals(strOf(comment, "user_id"))) throw new ApiError(403, 403, "not your comment");
        comments.get(key).remove(comment);
    }

    /** sm/comments and comment/level-comments ?sm_id=…: the post's comments, newest first (CommentDetailBean, ContentCommentListResp). */
    private synchronized JsonElement comments(Call c) {
        String postId = c.query("sm_id");
        if (findPost(postId) == null) throw ApiError.notFound("post " + postId);
        JsonArray items = new JsonArray();
        java.util.List<JsonObject> list = comments.getOrDefault(postId, java.util.Collections.emptyList());
        for (int i = list.size() - 1; i >= 0; i--) items.add(list.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("comment_num", list.size());
        o.add("items", items);
        o.add("hot_items", new JsonArray());
        o.addProperty("comment_open", commentsOpen(findPost(postId)));
        return o;
    }

    /** comment/comment?sm_id&comment_id (DELETE): the comment's writer or the post's owner deletes it; the post counts one comment fewer. */
    private JsonElement deleteComment(Call c) {
        Store.User me = c.requireUser();
        String postId = c.query("sm_id"), commentId = c.query("comment_id");
        JsonObject post = findPost(postId);
        if (post == null) throw ApiError.notFound("post " + postId);
        removeComment(postId, commentId, work(postId).ownerId, me);
        synchronized (store) {
            JsonObject tweet = post.getAsJsonObject("sm");
            tweet.addProperty("comment_num", Math.max(0, intOf(tweet, "comment_num", 1) - 1));
        }
        return new JsonObject();
    }

    /** Works their owners pinned to the top of their profile. */
    private final java.util.Set<Long> pinned = new java.util.HashSet<>();

    /** The signed-in user's own post or recording named by the body's sm_id (TweetDetailRequest). */
    private Store.Work myWork(Call c) {
        Store.User me = c.requireUser();
        String id = strOf(c.body(), "sm_id");
        if (id == null || findPost(id) == null) throw ApiError.notFound("post " + id);
        Store.Work work = work(id);
        if (work.ownerId != me.id) throw new ApiError(403, 403, "not your post");
        return work;
    }

    /** sm/delete (TweetDetailRequest: sm_id): the owner deletes a post or recording; it leaves the feeds, the profile and search, with its comments and likes. */
    private JsonElement deletePost(Call c) {
        Store.Work work = myWork(c);
        store.removeWork(work.id);
        synchronized (this) {
            comments.remove(Long.toString(work.id));
            likes.remove(Long.toString(work.id));
            recordPosts.remove(work.id);
            pinned.remove(work.id);
        }
        return new JsonObject();
    }

    /** sm/user/feeds/top (TweetDetailRequest: sm_id, is_top): the owner pins a post to the top of their profile (sticky), or unpins it. */
    private JsonElement pin(Call c) {
        Store.Work work = myWork(c);
        boolean top = !c.body().has("is_top") || c.body().get("is_top").getAsBoolean();
        synchronized (this) {
            if (top) pinned.add(work.id); else pinned.remove(work.id);
        }
        return new JsonObject();
    }

    /** sm/set_private (TweetDetailRequest: sm_id, is_private 1 private, 2 public): the owner hides a post or recording from others, or shows it again. */
    private JsonElement setPrivate(Call c) {
        Store.Work work = myWork(c);
        synchronized (store) {
            JsonObject o = "recording".equals(work.kind) ? work.item.getAsJsonObject("recording") : work.item.getAsJsonObject("sm");
            o.addProperty("is_public", intOf(c.body(), "is_private", 2) != 1);
        }
        return new JsonObject();
    }

    /** sm/comment/open and comment/open (TweetDetailRequest: sm_id, is_open): the owner opens (comment_status 1) or closes (2) a post's comments. */
    private JsonElement openComments(Call c) {
        Store.Work work = myWork(c);
        JsonObject post = findPost(Long.toString(work.id));
        boolean open = !c.body().has("is_open") || c.body().get("is_open").getAsBoolean();
        synchronized (store) {
            post.getAsJsonObject("sm").addProperty("comment_status", open ? 1 : 2);
        }
        return new JsonObject();
    }

    /** Whether the post's comments are open (comment_status 1, or none set). */
    private boolean commentsOpen(JsonObject post) {
        synchronized (store) {
            return intOf(post.getAsJsonObject("sm"), "comment_status", 1) == 1;
        }
    }

    private synchronized boolean pinned(long id) {
        return pinned.contains(id);
    }

    private Store.Work work(String id) {
        return store.works().stream().filter(w -> Long.toString(w.id).equals(id)).findFirst().get();
    }

    private JsonObject findPost(String id) {
        for (Store.Work w : store.works()) {
            if (Long.toString(w.id).equals(id) && w.item.has("sm")) return w.item;
            if (Long.toString(w.id).equals(id) && "recording".equals(w.kind)) return recordPost(w);
        }
        return null;
    }

    /** sm/detail/related?sm_id=…: the author's other posts, newest first (ContentDetailRecommendList). */
    private JsonElement related(Call c) {
        String id = c.query("sm_id");
        Store.Work post = null;
        for (Store.Work w : store.works()) if (Long.toString(w.id).equals(id)) post = w;
        if (post == null) throw ApiError.notFound("post " + id);
        JsonArray items = new JsonArray();
        for (Store.Work w : store.works()) {
            if (w.ownerId == post.ownerId && w.id != post.id && w.item.has("sm")) items.add(HomeApi.post(store, w, c.user()));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** search/union?keyword=…: SearchAllBeanM built from the users, songs, song classifications, topics and posts kept here. */
    private JsonElement searchAll(Call c) {
        String key = c.query("keyword") == null ? "" : c.query("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        Store.User viewer = c.user();
        JsonArray users = new JsonArray();
        JsonArray songs = new JsonArray();
        JsonArray posts = new JsonArray();
        if (!key.isEmpty()) {
            for (Store.User u : store.users()) {
                if (!u.anonymous && u.stageName != null && u.stageName.toLowerCase(java.util.Locale.ROOT).contains(key)) {
                    users.add(store.userJson(u, viewer));
                }
            }
            for (JsonObject song : store.songs()) {
                if (holds(strOf(song, "title"), key) || holds(strOf(song, "artist"), key)) songs.add(song.deepCopy());
            }
            for (Store.Work w : store.works()) {
                if (HomeApi.holds(key).test(w) && (HomeApi.isPublic(store, w) || viewer != null && w.ownerId == viewer.id)) posts.add(HomeApi.post(store, w, viewer));
            }
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.add("songs", songs);
        o.add("posts", posts);
        o.add("artists", matchingArtists(c));
        o.add("classification_list", matchingClassifications(c));
        o.add("topics", HomeApi.matchingTopics(store, key));
        JsonArray order = new JsonArray();
        order.add("users");
        order.add("songs");
        order.add("artists");
        if (o.getAsJsonArray("classification_list").size() > 0) order.add("classification");
        if (o.getAsJsonArray("topics").size() > 0) order.add("topics");
        if (posts.size() > 0) order.add("posts"); // the app shows the works (from sm/search/posts) when "posts" is listed
        o.add("order_list", order);
        return o;
    }

    /** SearchHotKeywords: the titles of up to ten of the library's songs, the most sung (works made on them) first. */
    private JsonObject hotWords() {
        java.util.Map<String, Integer> sung = new java.util.HashMap<>();
        for (Store.Work w : store.works()) {
            if (w.item.has("song")) sung.merge(strOf(w.item.getAsJsonObject("song"), "id"), 1, Integer::sum);
        }
        java.util.List<JsonObject> songs = store.songs();
        songs.sort(java.util.Comparator.comparingInt(s -> -sung.getOrDefault(strOf(s, "id"), 0)));
        JsonObject o = lists("words");
        for (JsonObject song : songs.subList(0, Math.min(10, songs.size()))) {
            JsonObject word = new JsonObject();
            word.addProperty("keyword", strOf(song, "title"));
            o.getAsJsonArray("words").add(word);
        }
        return o;
    }

    /** The signed-up users whose stage name holds the keyword (SearchUser shape: the user with is_follow). */
    private JsonArray matchingUsers(Call c) {
        String key = c.query("keyword") == null ? "" : c.query("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        Store.User viewer = c.user();
        JsonArray users = new JsonArray();
        for (Store.User u : store.users()) {
            if (key.isEmpty() || u.anonymous || u.stageName == null || !u.stageName.toLowerCase(java.util.Locale.ROOT).contains(key)) continue;
            JsonObject user = store.userJson(u, viewer);
            user.addProperty("is_follow", viewer != null && store.follows(viewer.id, u.id));
            users.add(user);
        }
        return users;
    }

    /** The singers of the library's songs whose name holds the keyword (SearchArtist: id, name, song_num_sm). */
    private JsonArray matchingArtists(Call c) {
        String key = c.query("keyword") == null ? "" : c.query("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        java.util.Map<String, Integer> songs = new java.util.LinkedHashMap<>();
        for (JsonObject song : store.songs()) {
            String artist = strOf(song, "artist");
            if (!key.isEmpty() && artist != null && artist.toLowerCase(java.util.Locale.ROOT).contains(key)) songs.merge(artist, 1, Integer::sum);
        }
        JsonArray artists = new JsonArray();
        songs.forEach((name, n) -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", name);
            a.addProperty("name", name);
            a.addProperty("artist", true);
            a.addProperty("song_num_sm", n);
            artists.add(a);
        });
        return artists;
    }

    /** The classifications of the library's songs (the names in each song's "tags"), in the order they first appear, each with its songs; a classification's id is its place, from 1. */
    private java.util.Map<String, java.util.List<JsonObject>> classifications() {
        java.util.Map<String, java.util.List<JsonObject>> tags = new java.util.LinkedHashMap<>();
        for (JsonObject song : store.songs()) {
            if (song.has("tags")) for (JsonElement tag : song.getAsJsonArray("tags")) tags.computeIfAbsent(tag.getAsString(), k -> new java.util.ArrayList<>()).add(song);
        }
        return tags;
    }

    /** The classifications whose name holds the keyword (SearchTag: id, name, song_count, tag_type). */
    private JsonArray matchingClassifications(Call c) {
        String key = c.query("keyword") == null ? "" : c.query("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray list = new JsonArray();
        int id = 0;
        for (java.util.Map.Entry<String, java.util.List<JsonObject>> tag : classifications().entrySet()) {
            id++;
            if (key.isEmpty() || !tag.getKey().toLowerCase(java.util.Locale.ROOT).contains(key)) continue;
            JsonObject t = new JsonObject();
            t.addProperty("id", Integer.toString(id));
            t.addProperty("name", tag.getKey());
            t.addProperty("song_count", tag.getValue().size());
            t.addProperty("tag_type", "song");
            list.add(t);
        }
        return list;
    }

    /** sing/classification-list/info?info_id: the songs of that classification (CategorySongListResponse: item.songs). */
    private JsonElement classificationSongs(Call c) {
        java.util.List<java.util.List<JsonObject>> tags = new java.util.ArrayList<>(classifications().values());
        int id = c.queryInt("info_id", 0);
        if (id < 1 || id > tags.size()) throw ApiError.notFound("Classification " + c.query("info_id"));
        JsonArray songs = new JsonArray();
        for (JsonObject song : tags.get(id - 1)) songs.add(song.deepCopy());
        JsonObject item = new JsonObject();
        item.add("songs", songs);
        JsonObject o = new JsonObject();
        o.add("item", item);
        return o;
    }

    private JsonElement searchArtists(Call c) {
        JsonObject o = new JsonObject();
        o.add("artists", page(c, matchingArtists(c)));
        return o;
    }

    /** search/instant?keyword: the words to suggest while typing (SearchOptions): song titles, singers and users holding it. */
    private JsonElement searchInstant(Call c) {
        String key = c.query("keyword") == null ? "" : c.query("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray songs = new JsonArray(), artists = new JsonArray(), users = new JsonArray(), items = new JsonArray();
        for (JsonObject song : store.songs()) {
            String title = strOf(song, "title");
            if (!key.isEmpty() && title != null && title.toLowerCase(java.util.Locale.ROOT).contains(key)) songs.add(title);
        }
        for (JsonElement a : matchingArtists(c)) artists.add(a.getAsJsonObject().get("name"));
        for (JsonElement u : matchingUsers(c)) users.add(u.getAsJsonObject().get("stage_name"));
        for (JsonArray list : new JsonArray[]{songs, artists, users}) items.addAll(list);
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.add("songs", songs);
        o.add("artists", artists);
        o.add("users", users);
        return o;
    }

    /** One page (?page, from 1) of 20 of a list. */
    private static JsonArray page(Call c, JsonArray all) {
        int page = Math.max(1, c.queryInt("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) list.add(all.get(i));
        return list;
    }

    /** A user's own posts, newest first, as a feed page (TrendResponseModel). */
    private JsonElement userPosts(Call c) {
        String uid = c.query("user_id");
        Store.User owner = uid == null ? c.requireUser() : store.user(uid);
        JsonArray items = new JsonArray(), rest = new JsonArray();
        if (owner != null) {
            // the pinned ones first
            for (Store.Work w : store.works()) {
                if (w.ownerId != owner.id || !HomeApi.isPublic(store, w) && (c.user() == null || c.user().id != owner.id)) continue;
                JsonObject item = HomeApi.post(store, w, c.user());
                if (pinned(w.id)) item.getAsJsonObject("sm").addProperty("sticky", true);
                (pinned(w.id) ? items : rest).add(item);
            }
        }
        items.addAll(rest);
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", items.size());
        return o;
    }

    /** The profile page's tabs (UserProfileBean.tab_list): the user's posts, read from sm/user/feeds, their videos, works, photos and duets, and playlists. */
    static JsonArray profileTabs(Call c, Store.User user) {
        JsonObject moments = new JsonObject();
        moments.addProperty("key", "moments");
        moments.addProperty("name", "Moments");
        moments.addProperty("url", c.apiUrl("sm/user/feeds?user_id=" + user.idString()));
        moments.addProperty("default", true);
        JsonObject lists = new JsonObject();
        lists.addProperty("key", "playlist");
        lists.addProperty("name", "Playlists");
        lists.addProperty("url", c.apiUrl("playlist/profile?user_id=" + user.idString()));
        JsonArray tabs = new JsonArray();
        tabs.add(moments);
        // the user's videos, song works, album photos and duets: key, name, celltype, each paged by users/{id}/tabs/{key}
        for (String[] t : new String[][]{{"videos", "Videos", null}, {"posts", "Posts", "post"}, {"photos", "Photos", "photos"}, {"collab", "Collabs", null}}) {
            JsonObject tab = new JsonObject();
            tab.addProperty("key", t[0]);
            tab.addProperty("name", t[1]);
            if (t[2] != null) tab.addProperty("celltype", t[2]);
            tab.addProperty("url", c.apiUrl("users/" + user.idString() + "/tabs/" + t[0]));
            tabs.add(tab);
        }
        tabs.add(lists);
        return tabs;
    }

    /**
     * users/{id}/tabs/{key}: a page of 20 of a profile tab (items, total, callback of the next page), newest
     * first: videos, the user's video posts (feed items); posts, their song works, and collab, those that start
     * or join a duet (Recordings: recording, song, user); photos, their album (PictureDetailModel: image, user).
     * Private works are listed only to their owner.
     */
    private JsonElement profileTab(Call c) {
        Store.User user = store.user(c.param("user_id"));
        if (user == null) throw ApiError.notFound("User " + c.param("user_id"));
        String key = c.param("key");
        boolean owner = c.user() != null && c.user().id == user.id;
        JsonArray all = new JsonArray();
        if ("photos".equals(key)) {
            synchronized (this) {
                java.util.List<JsonObject> mine = albums.getOrDefault(user.id, java.util.Collections.emptyList());
                for (int i = mine.size() - 1; i >= 0; i--) all.add(picture(mine.get(i), user, c.user()));
            }
        }
        for (Store.Work w : store.works()) {
            if (w.ownerId != user.id || !owner && !HomeApi.isPublic(store, w)) continue;
            if ("videos".equals(key) && "video".equals(w.kind)) all.add(HomeApi.post(store, w, c.user()));
            if (!"recording".equals(w.kind)) continue;
            String type = String.valueOf(strOf(w.item.getAsJsonObject("recording"), "media_type"));
            if ("posts".equals(key) || "collab".equals(key) && type.contains("_collab_")) all.add(record(w, c.user()));
        }
        int page = Math.max(1, c.queryInt("page", 1));
        JsonObject o = new JsonObject();
        o.add("items", page(c, all));
        o.addProperty("total", all.size());
        if (all.size() > page * 20) o.addProperty("callback", c.apiUrl("users/" + user.idString() + "/tabs/" + key + "?page=" + (page + 1)));
        return o;
    }

    /** A song work as Recordings (recording, song, user); a duet's invite with its count of joins. */
    private JsonObject record(Store.Work w, Store.User viewer) {
        JsonObject r = new JsonObject();
        synchronized (store) {
            JsonObject rec = w.item.getAsJsonObject("recording").deepCopy();
            if (String.valueOf(strOf(rec, "media_type")).endsWith("_collab_invite")) {
                long joins = store.works().stream().filter(j -> j.item.has("recording")
                        && strOf(rec, "id").equals(strOf(j.item.getAsJsonObject("recording"), "start_recording_id"))).count();
                rec.addProperty("joins", Long.toString(joins));
            }
            r.add("recording", rec);
            if (w.item.has("song")) r.add("song", w.item.get("song").deepCopy());
            Store.User owner = store.user(w.ownerId);
            if (owner != null) r.add("user", store.userJson(owner, viewer));
        }
        return r;
    }

    /**
     * An album photo as PictureDetailModel (image: image_id, user_id, url, width, height, is_public, its likes
     * and whether the viewer likes it, its comments and whether it takes them (comment_status 1, else 0), views
     * and shares; user).
     */
    private synchronized JsonObject picture(JsonObject photo, Store.User owner, Store.User viewer) {
        JsonObject image = new JsonObject(), o = new JsonObject();
        String key = "image/" + strOf(photo, "photo_id");
        image.addProperty("image_id", strOf(photo, "photo_id"));
        image.addProperty("user_id", owner.idString());
        image.add("url", photo.get("cloud_url"));
        image.add("width", photo.get("width"));
        image.add("height", photo.get("height"));
        image.addProperty("is_public", true);
        java.util.Set<Long> liked = likes.getOrDefault(key, java.util.Collections.emptySet());
        image.addProperty("like_num", liked.size());
        image.addProperty("is_liked", viewer != null && liked.contains(viewer.id));
        image.addProperty("comment_num", comments.getOrDefault(key, java.util.Collections.emptyList()).size());
        image.addProperty("comment_status", intOf(photo, "comment_status", 1));
        image.addProperty("display_num", intOf(photo, "display_num", 0));
        image.addProperty("share_num", intOf(photo, "share_num", 0));
        o.add("image", image);
        o.add("user", store.userJson(owner, viewer));
        return o;
    }

    /** image?image_id: the album photo under that id (PictureDetailModel), as its page shows it; each opening of the page counts as a view. */
    private synchronized JsonElement albumPicture(Call c) {
        JsonObject photo = photo(c.query("image_id"));
        photo.addProperty("display_num", intOf(photo, "display_num", 0) + 1);
        return picture(photo, store.user(strOf(photo, "user_id")), c.user());
    }

    /** The album photo under that id, or 404. */
    private synchronized JsonObject photo(String id) {
        for (java.util.List<JsonObject> album : albums.values()) {
            for (JsonObject photo : album) if (String.valueOf(id).equals(strOf(photo, "photo_id"))) return photo;
        }
        throw ApiError.notFound("image " + id);
    }

    /** image/like (PictureDetailRequest: image_id, is_like): the signed-in user likes or unlikes an album photo, once at most. */
    private synchronized JsonElement likePicture(Call c) {
        Store.User me = c.requireUser();
        JsonObject photo = photo(strOf(c.body(), "image_id"));
        java.util.Set<Long> liked = likes.computeIfAbsent("image/" + strOf(photo, "photo_id"), k -> new java.util.LinkedHashSet<>());
        if (!c.body().has("is_like") || c.body().get("is_like").getAsBoolean()) liked.add(me.id); else liked.remove(me.id);
        return new JsonObject();
    }

    /** image/comment?image_id: the photo's comments, newest first, with their likes (CommentBean: data, hot_comment, num_comments, comment_status). */
    private synchronized JsonElement pictureComments(Call c) {
        JsonObject photo = photo(c.query("image_id"));
        java.util.List<JsonObject> list = comments.getOrDefault("image/" + strOf(photo, "photo_id"), java.util.Collections.emptyList());
        JsonArray data = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject comment = list.get(i).deepCopy();
            java.util.Set<Long> liked = commentLikes.getOrDefault(strOf(comment, "comment_id"), java.util.Collections.emptySet());
            comment.addProperty("num_likes", liked.size());
            comment.addProperty("is_liked", c.user() != null && liked.contains(c.user().id));
            data.add(comment);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("hot_comment", new JsonArray());
        o.addProperty("num_comments", list.size());
        o.addProperty("comment_status", intOf(photo, "comment_status", 1));
        return o;
    }

    /** image/comment (PictureDetailRequest: image_id, comment, parent_id: "0", or the comment it answers): my comment on a photo that takes comments; answers it. */
    private JsonElement addPictureComment(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body(), photo = photo(strOf(req, "image_id"));
        String id = strOf(photo, "photo_id"), text = strOf(req, "comment") == null ? "" : strOf(req, "comment").trim();
        String parent = strOf(req, "parent_id") == null ? "0" : strOf(req, "parent_id");
        if (text.isEmpty()) throw ApiError.of(400, "empty comment");
        synchronized (this) {
            if (intOf(photo, "comment_status", 1) != 1) throw new ApiError(403, 403, "comments are turned off");
        }
        Store.User answered = "0".equals(parent) ? null : store.user(strOf(comment("image/" + id, parent), "user_id"));
        return keepComment("image/" + id, "image_id", id, me, text, answered).deepCopy();
    }

    /** Who likes each comment on a photo: comment id → the users. */
    private final java.util.Map<String, java.util.Set<Long>> commentLikes = new java.util.HashMap<>();

    /** image/comment/like (PictureDetailRequest: image_id, comment_id, is_like): I like or unlike a comment on a photo. */
    private synchronized JsonElement likePictureComment(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        String commentId = strOf(comment("image/" + strOf(photo(strOf(req, "image_id")), "photo_id"), strOf(req, "comment_id")), "comment_id");
        java.util.Set<Long> liked = commentLikes.computeIfAbsent(commentId, k -> new java.util.LinkedHashSet<>());
        if (!req.has("is_like") || req.get("is_like").getAsBoolean()) liked.add(me.id); else liked.remove(me.id);
        return new JsonObject();
    }

    /** image/comment/delete (PictureDetailRequest: image_id, comment_id): the comment's writer or the photo's owner deletes it. */
    private synchronized JsonElement deletePictureComment(Call c) {
        Store.User me = c.requireUser();
        JsonObject photo = photo(strOf(c.body(), "image_id"));
        removeComment("image/" + strOf(photo, "photo_id"), strOf(c.body(), "comment_id"), Long.parseLong(strOf(photo, "user_id")), me);
        return new JsonObject();
    }

    /** image/comment_status (PictureDetailRequest: image_id, comment_status 1 on, 0 off): the owner turns a photo's comments on or off. */
    private synchronized JsonElement openPictureComments(Call c) {
        Store.User me = c.requireUser();
        JsonObject photo = photo(strOf(c.body(), "image_id"));
        if (!me.idString().equals(strOf(photo, "user_id"))) throw new ApiError(403, 403, "not your photo");
        photo.addProperty("comment_status", intOf(c.body(), "comment_status", 1) == 1 ? 1 : 0);
        return new JsonObject();
    }

    /** image/share?image_id: what a share of the photo says (PictureShareInfoModel): whose it is, and the photo. */
    private JsonElement pictureShare(Call c) {
        JsonObject photo = photo(c.query("image_id"));
        Store.User owner = store.user(strOf(photo, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("shared_title", owner == null ? "" : owner.stageName);
        o.addProperty("image_cover", strOf(photo, "cloud_url"));
        return o;
    }

    /** image/share-sm (ShareSMModel) and image/reportshare (PictureDetailRequest), each with image_id: the photo was shared here or to another app; it counts one share more. */
    private synchronized JsonElement sharePicture(Call c) {
        c.requireUser();
        JsonObject photo = photo(strOf(c.body(), "image_id"));
        photo.addProperty("share_num", intOf(photo, "share_num", 0) + 1);
        return new JsonObject();
    }

    /** users/{id}/block with BlockUserModel {"is_block": true|false}: blocks or unblocks the user. */
    private synchronized JsonElement block(Call c) {
        Store.User me = c.requireUser();
        Store.User target = store.user(c.param("user_id"));
        if (target == null) throw ApiError.notFound("User " + c.param("user_id"));
        if (target.id == me.id) throw ApiError.of(400, "you cannot block yourself");
        JsonObject req = c.body();
        boolean block = !req.has("is_block") || req.get("is_block").getAsBoolean();
        java.util.LinkedHashSet<Long> mine = blocks.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>());
        if (block) mine.add(target.id); else mine.remove(target.id);
        return new JsonObject();
    }

    /** users/blocks?page=…: the users I blocked (BlockedUserResponseBean), one page of 20. */
    private synchronized JsonElement blockList(Call c) {
        Store.User me = c.requireUser();
        java.util.List<Long> ids = new java.util.ArrayList<>(blocks.getOrDefault(me.id, new java.util.LinkedHashSet<>()));
        int page = Math.max(1, c.queryInt("page", 1));
        int from = Math.min(ids.size(), (page - 1) * 20);
        int to = Math.min(ids.size(), page * 20);
        JsonObject o = new JsonObject();
        o.add("user_list", store.usersJson(ids.subList(from, to), me));
        o.addProperty("has_next_page", to < ids.size());
        return o;
    }

    private synchronized boolean isBlocked(long who, String whom) {
        Store.User target = store.user(whom);
        return target != null && blocks.getOrDefault(who, new java.util.LinkedHashSet<>()).contains(target.id);
    }

    /** users/{id}/photos: the user's album (UserAlbum), newest first. */
    private synchronized JsonElement photos(Call c) {
        Store.User user = store.user(c.param("user_id"));
        if (user == null) throw ApiError.notFound("User " + c.param("user_id"));
        JsonArray list = new JsonArray();
        java.util.List<JsonObject> mine = albums.getOrDefault(user.id, java.util.Collections.emptyList());
        for (int i = mine.size() - 1; i >= 0; i--) list.add(mine.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("photos", list);
        return o;
    }

    /** photo/upload (multipart, the image in the part "photo"): the photo joins my album; answers it (PhotoUploadResponse). */
    private JsonElement uploadPhoto(Call c) {
        Store.User me = c.requireUser();
        byte[] image = multipartFile(c, "photo");
        if (image == null || image.length == 0) throw ApiError.of(400, "no photo was sent");
        String mediaId = store.putMedia(image, "image/jpeg");
        JsonObject photo = new JsonObject();
        synchronized (this) {
            java.util.List<JsonObject> mine = albums.computeIfAbsent(me.id, k -> new java.util.ArrayList<>());
            long id = 1;
            for (java.util.List<JsonObject> album : albums.values()) id += album.size();
            photo.addProperty("photo_id", id);
            photo.addProperty("cloud_url", c.mediaUrl(mediaId));
            photo.addProperty("user_id", me.idString());
            // its size, which the profile's Photos tab lays its cell out by
            java.awt.image.BufferedImage size = readImage(image);
            photo.addProperty("width", size == null ? 1 : size.getWidth());
            photo.addProperty("height", size == null ? 1 : size.getHeight());
            mine.add(photo);
        }
        return photo.deepCopy();
    }

    /** The picture the bytes hold, or null when they hold none that Java reads. */
    private static java.awt.image.BufferedImage readImage(byte[] image) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The bytes of the named file part of a multipart/form-data body, or null. */
    private static byte[] multipartFile(Call c, String name) {
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] body = c.bodyBytes();
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static JsonObject lists(String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) o.add(n, new JsonArray());
        return o;
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }
}
