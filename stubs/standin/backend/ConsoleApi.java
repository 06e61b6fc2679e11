// Stands in for what lies outside the app backend's API: the SMS/e-mail outbox, the mailed links, uploaded files.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Paths under /standin/ for the person (or test) driving the app: GET /standin/outbox lists
 * the SMS and e-mails "sent" (codes and links), GET /standin/mail/verify is the link an e-mail
 * carries, GET /standin/media/{id} serves an uploaded file, GET /standin/users lists the
 * accounts, GET /standin/error-reports lists the error reports the app sent (error/report).
 * POST /standin/songs (multipart: name, artist, audio = the accompaniment file, optionally lyric = its
 * lyric file and tags = its classifications, comma-separated) adds a song to the sing library, the operator's catalogue, with its length (total_time,
 * in seconds, and duration, in milliseconds) measured from the accompaniment file; its files are served at
 * /standin/media/{id}/{file name}. POST /standin/contests (multipart: title, text, optionally image = its
 * banner picture) adds a contest, which the app's contest page lists; its page, GET /standin/contests/{id},
 * is what a contest's banner opens.
 */
final class ConsoleApi implements StandinBackend.Module {
    /** The app's error reports (SMReportEntity: error_code, error_msg, params), oldest first. */
    private final JsonArray errorReports = new JsonArray();

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        r.get("/standin/outbox", c -> {
            JsonArray list = new JsonArray();
            for (Store.Message m : store.outbox()) {
                JsonObject o = new JsonObject();
                o.addProperty("channel", m.channel);
                o.addProperty("to", m.to);
                o.addProperty("text", m.text);
                o.addProperty("time", m.time);
                list.add(o);
            }
            return list;
        });
        r.get("/standin/mail/verify", c -> {
            boolean ok = store.verifyEmail(c.query("email") == null ? "" : c.query("email").trim().toLowerCase(java.util.Locale.ROOT),
                    c.query("email_token"));
            String page = ok ? "<p>Your e-mail address is confirmed. Go back to the app.</p>"
                    : "<p>This link is invalid or has expired.</p>";
            c.respondRaw(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            return null;
        });
        r.get("/standin/media/{id}", c -> {
            Store.Media media = store.media(c.param("id"));
            if (media == null) {
                throw ApiError.notFound("File " + c.param("id"));
            }
            c.respondRaw(media.bytes, media.contentType);
            return null;
        });
        r.post("error/report", c -> {
            JsonObject report = c.body().deepCopy();
            Store.User me = c.user();
            if (me != null) report.addProperty("user_id", me.id);
            synchronized (errorReports) {
                errorReports.add(report);
            }
            return new JsonObject();
        });
        r.get("/standin/error-reports", c -> {
            synchronized (errorReports) {
                return errorReports.deepCopy();
            }
        });
        r.post("/standin/songs", c -> {
            java.util.Map<String, String[]> parts = parts(c);
            String[] audio = parts.get("audio");
            String name = text(parts, "name");
            if (name.isEmpty() || audio == null || audio[1].isEmpty()) throw ApiError.of(400, "a song needs a name and its audio file");
            byte[] bytes = audio[1].getBytes(StandardCharsets.ISO_8859_1);
            String file = audio[0] == null || audio[0].isEmpty() ? "accompaniment.mp3" : audio[0].replaceAll("[^\\w.-]", "_");
            JsonObject song = new JsonObject();
            song.addProperty("id", Long.toString(700000 + store.songs().size() + 1));
            song.addProperty("title", name);
            song.addProperty("artist", text(parts, "artist"));
            song.addProperty("instrumental", c.mediaUrl(store.putMedia(bytes, audio[2])) + "/" + file);
            song.addProperty("instrumental_filesize", bytes.length);
            double seconds = standin.gateway.SongLength.seconds(bytes);
            song.addProperty("total_time", Math.round(seconds));
            song.addProperty("duration", Math.round(seconds * 1000)); // SongBean.duration: the recorder matches a duet invite's voice to it, in ms
            song.addProperty("chorus_enabled", 1); // SongBean.isChorusEnable: a library song can be sung as a duet (its invite needs no parts in the lyric)
            if (!text(parts, "tags").isEmpty()) {
                JsonArray tags = new JsonArray();
                for (String tag : text(parts, "tags").split(",")) if (!tag.trim().isEmpty()) tags.add(tag.trim());
                song.add("tags", tags); // the song's classifications: search's Classification tab lists them (ProfileApi)
            }
            String[] lyric = parts.get("lyric");
            if (lyric != null && !lyric[1].isEmpty()) {
                String lyricFile = lyric[0] == null || lyric[0].isEmpty() ? "lyric.lrc" : lyric[0].replaceAll("[^\\w.-]", "_");
                song.addProperty("lyric_url", c.mediaUrl(store.putMedia(lyric[1].getBytes(StandardCharsets.ISO_8859_1), lyric[2])) + "/" + lyricFile);
            }
            return store.addSong(song).deepCopy();
        });
        r.post("/standin/contests", c -> {
            java.util.Map<String, String[]> parts = parts(c);
            String title = text(parts, "title");
            if (title.isEmpty()) throw ApiError.of(400, "a contest needs a title");
            int id = store.contests().size() + 1;
            JsonObject contest = new JsonObject();
            contest.addProperty("id", id);
            contest.addProperty("activity_id", Integer.toString(id));
            contest.addProperty("title", title);
            contest.addProperty("text", text(parts, "text"));
            String[] image = parts.get("image");
            if (image != null && !image[1].isEmpty()) {
                contest.addProperty("banner_image", c.mediaUrl(store.putMedia(image[1].getBytes(StandardCharsets.ISO_8859_1), image[2])));
            }
            // the contest's page on this server, at the address the console reached it by
            contest.addProperty("url", c.mediaUrl(Integer.toString(id)).replace("/standin/media/", "/standin/contests/"));
            return store.addContest(contest).deepCopy();
        });
        r.get("/standin/contests/{id}", c -> {
            JsonObject contest = null;
            for (JsonObject k : store.contests()) if (k.get("activity_id").getAsString().equals(c.param("id"))) contest = k;
            if (contest == null) throw ApiError.notFound("Contest " + c.param("id"));
            String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + html(contest.get("title").getAsString()) + "</title></head><body>"
                    + (contest.has("banner_image") ? "<img style=\"width:100%\" src=\"" + html(contest.get("banner_image").getAsString()) + "\">" : "")
                    + "<h1>" + html(contest.get("title").getAsString()) + "</h1><p>" + html(contest.get("text").getAsString()) + "</p></body></html>";
            c.respondRaw(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            return null;
        });
        r.get("/standin/users", c -> {
            JsonArray list = new JsonArray();
            for (Store.User u : store.users()) {
                list.add(store.userJson(u, null));
            }
            return list;
        });
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A text part, read as UTF-8 and trimmed; "" when missing. */
    private static String text(java.util.Map<String, String[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name)[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim() : "";
    }

    /** The parts of a multipart/form-data body: name → {file name or null, content (bytes as ISO-8859-1), content type}. */
    static java.util.Map<String, String[]> parts(Call c) {
        java.util.Map<String, String[]> parts = new java.util.HashMap<>();
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw ApiError.of(400, "not a multipart body");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (String part : new String(c.bodyBytes(), StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher ct = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            if (name.find()) parts.put(name.group(1), new String[]{file.find() ? file.group(1) : null, value, ct.find() ? ct.group(1) : "application/octet-stream"});
        }
        return parts;
    }
}
