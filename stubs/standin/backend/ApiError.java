// Stands in for the app backend's error answers: an HTTP status plus {"error":{"code":...,"message":...}}.
package standin.backend;

/** Thrown by a route to answer with the app's error shape; the app reads code and message. */
public final class ApiError extends RuntimeException {
    final int status;
    final int code;

    public ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** A refused request (HTTP 400) with the backend's error code. */
    public static ApiError of(int code, String message) {
        return new ApiError(400, code, message);
    }

    /** No known token: the app's auth-error code (UserModule's tokenErrorCode), on which it reloads the user. */
    public static ApiError unauthorized() {
        return new ApiError(401, 140010, "Please sign in first");
    }

    public static ApiError notFound(String what) {
        return new ApiError(404, 404, what + " not found");
    }
}
