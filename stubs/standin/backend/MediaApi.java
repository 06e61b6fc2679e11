// Stands in for the app backend's part: the media part's services: song playback lists and uploads (COS stand-in).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads: the COS credential and the object paths the uploader asks for (cos-cred, upload-path,
 * upload-path/complete), and the object store the COS stand-in writes to, under /standin/cos/:
 * a multipart upload is appended part by part (PUT .../{uploadId}?offset=N), can be resumed from
 * its size (GET .../{uploadId}), and its completion keeps the bytes as a file of the store, served
 * back at /standin/media/{id}.
 */
final class MediaApi implements StandinBackend.Module {

    /** An object path handed out by upload-path, with the content type it was asked for. */
    private final Map<String, String> paths = new HashMap<>();
    /** Multipart uploads in progress, by upload id. */
    private final Map<String, ByteArrayOutputStream> uploads = new HashMap<>();

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        r.get("cos-cred", c -> {
            c.requireUser();
            long now = System.currentTimeMillis() / 1000;
            JsonObject o = new JsonObject();
            o.addProperty("session_token", store.randomHex(16));
            o.addProperty("tmp_secret_id", store.randomHex(12));
            o.addProperty("tmp_secret_key", store.randomHex(16));
            o.addProperty("timestamp", now);
            o.addProperty("expiredTime", now + 1800);
            o.addProperty("bucket", "standin-media");
            o.addProperty("region", "standin");
            o.addProperty("app_id", "standin");
            return o;
        });
        r.post("upload-path", c -> {
            c.requireUser();
            JsonObject body = c.body();
            String type = body.has("type") && !body.get("type").isJsonNull() ? body.get("type").getAsString() : "";
            JsonArray types = body.has("content_types") && body.get("content_types").isJsonArray()
                    ? body.getAsJsonArray("content_types") : new JsonArray();
            if (types.size() == 0) {
                throw ApiError.of(400, "content_types is empty");
            }
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonElement t : types) {
                    String contentType = t.isJsonNull() ? "application/octet-stream" : t.getAsString();
                    String path = (type.isEmpty() ? "file" : type) + "/" + store.randomHex(8) + extension(contentType);
                    paths.put(path, contentType);
                    list.add(path);
                }
            }
            JsonObject o = new JsonObject();
            o.add("paths", list);
            return o;
        });
        r.post("upload-path/complete", c -> {
            c.requireUser();
            String path = c.body().has("obj_path") ? c.body().get("obj_path").getAsString() : "";
            synchronized (this) {
                if (!paths.containsKey(path)) {
                    throw ApiError.notFound("Upload path " + path);
                }
            }
            return new JsonObject();
        });

        // the COS stand-in's object store
        r.get("/standin/cos/{bucket}/{uploadId}", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("size", upload(c.param("uploadId")).size());
            return o;
        });
        r.put("/standin/cos/{bucket}/{uploadId}", c -> {
            ByteArrayOutputStream parts = upload(c.param("uploadId"));
            synchronized (parts) {
                long offset = c.queryInt("offset", -1);
                if (offset != parts.size()) {
                    throw new ApiError(409, 409, "part at " + offset + ", but " + parts.size() + " bytes are stored");
                }
                byte[] bytes = c.bodyBytes();
                parts.write(bytes, 0, bytes.length);
                JsonObject o = new JsonObject();
                o.addProperty("size", parts.size());
                return o;
            }
        });
        r.post("/standin/cos/{bucket}/{uploadId}/complete", c -> {
            String key = c.query("key") == null ? "" : c.query("key");
            ByteArrayOutputStream parts;
            synchronized (this) {
                parts = uploads.remove(c.param("uploadId"));
            }
            if (parts == null) {
                throw ApiError.notFound("Upload " + c.param("uploadId"));
            }
            String type;
            synchronized (this) {
                type = paths.get(key);
            }
            if (type == null) {
                type = c.query("type") == null ? "application/octet-stream" : c.query("type");
            }
            String id = store.putMedia(parts.toByteArray(), type);
            if (!key.isEmpty()) store.putMediaPath(key, id);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("url", c.mediaUrl(id));
            return o;
        });
    }

    /** The upload of this id; a new id starts an empty one. */
    private synchronized ByteArrayOutputStream upload(String uploadId) {
        return uploads.computeIfAbsent(uploadId, k -> new ByteArrayOutputStream());
    }

    private static String extension(String contentType) {
        switch (contentType) {
            case "image/jpeg": return ".jpg";
            case "image/png": return ".png";
            case "image/webp": return ".webp";
            case "audio/mp4": case "audio/x-m4a": return ".m4a";
            case "audio/mpeg": return ".mp3";
            case "video/mp4": return ".mp4";
            case "application/zip": return ".zip";
            default: return "";
        }
    }
}
