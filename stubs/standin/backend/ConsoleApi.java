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
        r.get("/standin/users", c -> {
            JsonArray list = new JsonArray();
            for (Store.User u : store.users()) {
                list.add(store.userJson(u, null));
            }
            return list;
        });
    }
}
