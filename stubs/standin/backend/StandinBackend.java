// Stands in for the app's backend HTTP API (the /api/v17/android/... services), on this machine, with in-memory state.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain HTTP server on localhost that answers the app's API calls from what it has been sent:
 * sign-in creates a user with an OAuth token pair that later calls carry, and reads come from the
 * in-memory {@link Store}. Start it from a test with {@link #start(int)} (0 picks a free port) and
 * point the app at {@link #baseUrl()} through the system property {@code app.baseUrl}; or run
 * {@link #main(String[])} and start the app with {@code APP_BASE_URL=http://127.0.0.1:PORT}.
 *
 * Routes are added by the modules listed in {@link #MODULES}; each part of the app adds its own
 * module class beside these. A call that no route answers gets HTTP 404 with the app's error shape
 * {"error":{"code":404,"message":...}} and is logged, so the missing endpoint is easy to find.
 */
public final class StandinBackend {

    /** The route modules: each registers the endpoints of one area of the app. */
    private static final Module[] MODULES = {
            new UserApi(), new StartApi(), new HomeApi(), new ConsoleApi(),
            new GrowthApi(), new MediaApi(), new RoomApi(), new LiveApi(), new ChatApi(), new FamilyApi(),
            new RecordApi(), new ProfileApi()
    };

    private final Store store = new Store();
    private final Routes routes = new Routes();
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean quiet;

    public StandinBackend() {
        for (Module module : MODULES) {
            module.register(routes, store);
        }
    }

    /** The state the server keeps: users, codes sent, works, songs. */
    public Store store() {
        return store;
    }

    /** Lets tests add routes of their own before or after start. */
    public Routes routes() {
        return routes;
    }

    /** Stops the per-call log lines (errors are still printed). */
    public StandinBackend quiet(boolean quiet) {
        this.quiet = quiet;
        return this;
    }

    /** Starts listening on 127.0.0.1:port; port 0 picks a free one. */
    public synchronized StandinBackend start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        log("stand-in backend listening on " + baseUrl());
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Whether the IM server has a connection of this user (its id) that hears the user's own topic. */
    public boolean imConnected(String userId) {
        return ChatApi.listens(userId, "im/u/" + userId);
    }

    /** The base URL to give the app: http://127.0.0.1:PORT (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange exchange) throws IOException {
        long started = System.nanoTime();
        Call call = null;
        int status;
        JsonElement body;
        try {
            call = new Call(exchange, store);
            Routes.Match match = routes.find(call.method(), call.rawPath(), call.path());
            if (match == null && "HEAD".equals(call.method())) {
                match = routes.find("GET", call.rawPath(), call.path());
            }
            if (match == null) {
                status = 404;
                body = Call.errorBody(404, "the stand-in backend has no " + call.method() + " " + call.rawPath());
                System.err.println("[standin] no route: " + call.method() + " " + call.rawPath()
                        + (call.query().isEmpty() ? "" : "?" + exchange.getRequestURI().getRawQuery()));
            } else {
                call.setPathParams(match.params);
                body = match.route.handler.handle(call);
                status = 200;
                if (body == null) {
                    body = new JsonObject();
                }
            }
        } catch (ApiError e) {
            status = e.status;
            body = Call.errorBody(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Call.errorBody(500, "stand-in backend error: " + e);
        }
        if (!quiet && call != null) {
            log(status + " " + call.method() + " " + call.rawPath());
        }
        byte[] bytes;
        if (status == 200 && call != null && call.rawBody() != null) {
            bytes = call.rawBody();
            exchange.getResponseHeaders().set("Content-Type", call.rawType());
        } else {
            bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        // the backend's own answers carry the time they took; the app's RetryInterceptor does not
        // retry a call that the backend answered
        exchange.getResponseHeaders().set("x-time-elapsed", Long.toString((System.nanoTime() - started) / 1_000_000));
        if ("HEAD".equalsIgnoreCase(exchange.getRequestMethod())) {
            // HEAD: the GET's headers, without its body
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(bytes.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static StandinBackend forApp;

    /**
     * For a run of the whole app (e.g. the AppStarter, in a @BeforeClass): unless app.baseUrl or
     * APP_BASE_URL already names a backend, starts one on a free port and sets app.baseUrl to it.
     * Returns the backend started, or null when the setting named another one.
     */
    public static synchronized StandinBackend startForApp() throws IOException {
        if (forApp != null) {
            return forApp;
        }
        String set = System.getProperty("app.baseUrl", System.getenv("APP_BASE_URL"));
        if (set != null && !set.isEmpty()) {
            return null;
        }
        forApp = new StandinBackend().start(0);
        System.setProperty("app.baseUrl", forApp.baseUrl());
        standin.gateway.StandinGateway.startForApp(forApp);
        return forApp;
    }

    static void log(String line) {
        System.out.println("[standin] " + line);
    }

    /**
     * Runs the server until the process is stopped: {@code java standin.backend.StandinBackend [port]}
     * (default 8080), with the room gateway beside it. Codes that would go out by SMS or e-mail are printed,
     * and listed at /standin/outbox.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandinBackend backend = new StandinBackend().start(port);
        standin.gateway.StandinGateway.startForApp(backend);
        System.out.println("Point the app at it: APP_BASE_URL=" + backend.baseUrl()
                + " (or -Dapp.baseUrl=" + backend.baseUrl() + ")");
        Thread.currentThread().join();
    }

    /** One area's endpoints. */
    public interface Module {
        void register(Routes routes, Store store);
    }

    /** A route's work: reads the call, returns the JSON body, or throws {@link ApiError}. */
    public interface Handler {
        JsonElement handle(Call call);
    }

    /** The route table: method + path pattern, where {name} matches one path segment. */
    public static final class Routes {
        private final List<Route> list = new ArrayList<>();

        /**
         * A pattern starting with "/" is matched against the whole path (e.g. the pay server's
         * /api/v2/...); any other pattern against the part after /api/v17/android/{flavor}/{language}/phone/{density}/.
         */
        public synchronized Routes add(String method, String pattern, Handler handler) {
            list.add(new Route(method, pattern, handler));
            return this;
        }

        public Routes get(String pattern, Handler handler) {
            return add("GET", pattern, handler);
        }

        public Routes post(String pattern, Handler handler) {
            return add("POST", pattern, handler);
        }

        public Routes put(String pattern, Handler handler) {
            return add("PUT", pattern, handler);
        }

        public Routes delete(String pattern, Handler handler) {
            return add("DELETE", pattern, handler);
        }

        /** The matching route with the most literal segments (users/level before users/{user_id}). */
        synchronized Match find(String method, String rawPath, String apiPath) {
            Match best = null;
            for (Route route : list) {
                if (!route.method.equals(method)) {
                    continue;
                }
                String target = route.absolute ? rawPath : apiPath;
                if (target == null) {
                    continue;
                }
                java.util.Map<String, String> params = route.match(target);
                if (params != null && (best == null || route.literals > best.route.literals)) {
                    best = new Match(route, params);
                }
            }
            return best;
        }

        static final class Match {
            final Route route;
            final java.util.Map<String, String> params;

            Match(Route route, java.util.Map<String, String> params) {
                this.route = route;
                this.params = params;
            }
        }
    }

    static final class Route {
        final String method;
        final boolean absolute;
        final String[] parts;
        final int literals;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.absolute = pattern.startsWith("/");
            this.parts = trimSlashes(pattern).split("/", -1);
            int n = 0;
            for (String part : parts) {
                if (!part.startsWith("{")) n++;
            }
            this.literals = n;
            this.handler = handler;
        }

        java.util.Map<String, String> match(String path) {
            String[] segments = trimSlashes(path).split("/", -1);
            if (segments.length != parts.length) {
                return null;
            }
            java.util.Map<String, String> params = new java.util.HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (part.startsWith("{") && part.endsWith("}")) {
                    if (segments[i].isEmpty()) {
                        return null;
                    }
                    params.put(part.substring(1, part.length() - 1), segments[i]);
                } else if (!part.equals(segments[i])) {
                    return null;
                }
            }
            return params;
        }

        static String trimSlashes(String s) {
            int start = 0;
            int end = s.length();
            while (start < end && s.charAt(start) == '/') start++;
            while (end > start && s.charAt(end - 1) == '/') end--;
            return s.substring(start, end);
        }
    }
}
