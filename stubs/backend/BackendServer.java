/*
 * Stand-in for the servers the app talks to (the game backend, and through the handlers other branches add, the
 * ad policy and report servers): one okhttp MockWebServer on 127.0.0.1 whose Dispatcher routes each request by
 * path prefix to a Handler. Every request is printed to stdout as "[backend] METHOD /path".
 *
 * The setting: the app reads its base URL from the system property "backend.url" (default
 * http://127.0.0.1:18080/, see app.quiz.core.repository.AdRepository). start() listens on the port "backend.url"
 * names (the test runs get a free one from pom.xml, so clients built before start() already point here), else
 * 18080, or on a free port when that one is taken, and sets "backend.url" to where it listens. Any other client of the app that needs a host reads the same property, so every host the app names
 * maps to this one server. Start it before the app builds its clients: BackendServer.start() in the start command
 * and in the tests; it is started once per class loader, later calls answer the same URL.
 *
 * Adding a handler (other branches): write a class in this package implementing BackendServer.Handler
 * (handle(RecordedRequest) -> MockResponse, called on the server's threads, so keep its state synchronized), and
 * register it with one route(...) line in the block marked for your branch in the static block below. The longest
 * matching prefix wins.
 */
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendServer {
    public interface Handler {
        MockResponse handle(RecordedRequest request) throws Exception;
    }

    public static final String URL_PROPERTY = "backend.url";
    public static final int DEFAULT_PORT = 18080;

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static MockWebServer server;

    static {
        // net: the game backend
        route("/api/", new GameHandler());

        // adcore: ad policy, cfg, crash and event handlers
        route("/adsdk/", new AdPolicyHandler());

        // tracking: report handlers
        ReportHandler report = new ReportHandler(); for (String p : new String[]{"/report/", "/tkio/", "/adsdk/api/app/core/behavioral/"}) route(p, report);

    }

    private BackendServer() {
    }

    public static synchronized void route(String pathPrefix, Handler handler) {
        ROUTES.put(pathPrefix, handler);
    }

    /** Starts the server once and answers its base URL (ending in '/'), also set as the "backend.url" property. */
    public static synchronized String start() {
        if (server == null) {
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new RouteDispatcher());
            try {
                InetAddress loopback = InetAddress.getByName("127.0.0.1");
                String preset = System.getProperty(URL_PROPERTY);
                try {
                    s.start(loopback, preset != null ? okhttp3.HttpUrl.get(preset).port() : DEFAULT_PORT);
                } catch (IOException taken) {
                    s = new MockWebServer();
                    s.setDispatcher(new RouteDispatcher());
                    s.start(loopback, 0);
                }
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in can't listen", e);
            }
            server = s;
            System.setProperty(URL_PROPERTY, s.url("/").toString());
            System.out.println("[backend] listening on " + s.url("/"));
        }
        return server.url("/").toString();
    }

    /** The oldest request not taken yet, as it arrived (tests read what the app sent); null when none came in time. */
    public static RecordedRequest takeRequest(long timeoutMillis) throws InterruptedException {
        return server.takeRequest(timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static synchronized void shutdown() throws IOException {
        if (server != null) server.shutdown();
        server = null;
    }

    private static final class RouteDispatcher extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getRequestUrl() != null ? request.getRequestUrl().encodedPath() : String.valueOf(request.getPath());
            System.out.println("[backend] " + request.getMethod() + " " + path);
            Handler best = null;
            int bestLength = -1;
            synchronized (BackendServer.class) {
                for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
                    if (path.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                        best = e.getValue();
                        bestLength = e.getKey().length();
                    }
                }
            }
            if (best == null) return new MockResponse().setResponseCode(404);
            try {
                return best.handle(request);
            } catch (Exception e) {
                e.printStackTrace();
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }
    }
}
