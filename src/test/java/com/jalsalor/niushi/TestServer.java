package com.jalsalor.niushi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's REST server (and the WeChat open platform) for tests: one MockWebServer on 127.0.0.1,
 * started once, that answers a path with the JSON a test gave it (404 for any other path) and
 * keeps the requests.
 * <p>
 * HttpUtils reads its base URL (setting niushi.api.url) once and keeps it, and Robolectric keeps
 * static state between tests, so every test that lets the app talk to its server calls start()
 * before the app's first request.
 */
public final class TestServer {

    private static MockWebServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    private TestServer() {
    }

    /**
     * Starts the server if needed, points the app at it, and forgets the answers and requests of
     * earlier tests.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    requests.add(request);
                    String body = answers.get(request.getRequestUrl().encodedPath());
                    if (body == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty("niushi.api.url", "http://127.0.0.1:" + server.getPort() + "/");
            // the WeChat open platform (LoginActivity's WeChat login) is answered here too
            System.setProperty("niushi.wechat.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        answers.clear();
        requests.clear();
    }

    /**
     * Answers requests to path (e.g. "/oauth/token") with json.
     */
    public static void answer(String path, String json) {
        answers.put(path, json);
    }

    /**
     * The requests of this test to path, in order.
     */
    public static List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * Runs the main looper (where responses arrive) until done is true, for at most 10 s.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
