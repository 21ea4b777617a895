package server;

import static server.StandIn.o;
import static server.StandIn.s;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Stand-in for the two websockets: the helmet platform's (path /wss, AqmManagerActivity through
 * JWebSocketClientService), which answers ma_login (with admin_info and its sip_info),
 * ma_get_active_devices (the site's devices, also the heartbeat) and ma_sending_message; and the
 * worker's helmet socket (path /helmet-ws/user/android/{admin_id}/{user_id}?access_token=..., MyAqmActivity),
 * which pushes the worker's device every 10 s. Each answer carries cmd = the request's act.
 */
class Sockets extends WebSocketServer {

    private final StandIn s;
    /** socket -> the site (admin_id) it logged in to, or the worker (user_id) it follows */
    private final Map<WebSocket, String> sites = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> workers = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(StandIn::daemon);

    Sockets(StandIn s, InetSocketAddress address) {
        super(address);
        this.s = s;
        setReuseAddr(true);
        // no pings (their checker's thread would keep the JVM running)
        setConnectionLostTimeout(0);
    }

    /** Closes every open socket (a reset: an earlier test's socket answers no more). */
    void closeAll() {
        getConnections().forEach(conn -> conn.close(1001, "reset"));
        sites.clear();
        workers.clear();
    }

    void startAndWait() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pusher.scheduleAtFixedRate(() -> workers.forEach(this::pushDevice), 10, 10, TimeUnit.SECONDS);
    }

    void shutdown() {
        pusher.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        StandIn.log("ws open %s", path);
        if (path.startsWith("/helmet-ws/user/android/")) {
            String[] parts = path.split("\\?")[0].split("/");
            String token = path.contains("access_token=") ? path.substring(path.indexOf("access_token=") + 13) : "";
            if (!s.tokens.containsKey(token)) {
                conn.close(1008, "unknown access_token");
                return;
            }
            workers.put(conn, parts[parts.length - 1]);
            pushDevice(conn, parts[parts.length - 1]);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (s) {
            answer(conn, message);
        }
    }

    private void answer(WebSocket conn, String message) {
        StandIn.log("ws <- %s", message);
        JsonObject m = JsonParser.parseString(message).getAsJsonObject();
        String act = s(m, "act");
        JsonObject reply = o("cmd", act, "status", true, "msg", "");
        if ("ma_login".equals(act)) {
            JsonObject token = s.first("rundeTokens", "token", s(m, "access_token"));
            JsonObject site = token == null ? null : s.first("helmetSites", "admin_id", s(token, "admin_id"));
            if (site == null) {
                reply = o("cmd", act, "status", false, "msg", "登录失败");
            } else {
                sites.put(conn, s(site, "admin_id"));
                JsonObject admin = o("admin_id", s(site, "admin_id"), "user_name", s(m, "user_name"), "mobile", s(site, "mobile"),
                        "p_id", s(site, "admin_id"), "department", s(site, "name"), "role", "1", "c_time", s(site, "createTime"));
                admin.add("sip_info", site.get("sip_info"));
                reply.add("admin_info", admin);
                reply.addProperty("msg", "登录成功");
            }
        } else if ("ma_get_active_devices".equals(act)) {
            reply.add("data", StandIn.GSON.toJsonTree(s.where("helmetWorkers", w -> StandIn.b(w, "online")
                    && StandIn.eq(w, "admin_id", sites.get(conn))).stream().map(Sockets::device).collect(Collectors.toList())));
        } else if ("ma_sending_message".equals(act)) {
            s.add("broadcasts", o("admin_id", String.valueOf(sites.get(conn)), "user_id", s(m, "user_id"), "message", s(m, "message")));
            reply.addProperty("msg", "发送成功");
        }
        send(conn, reply);
    }

    /** RunDeWssDeviceInfoEntity.DeviceInfoEntity of a worker: user_info and location_info. */
    static JsonObject device(JsonObject worker) {
        JsonObject user = worker.deepCopy();
        user.remove("location_info");
        JsonObject location = worker.has("location_info") ? worker.getAsJsonObject("location_info").deepCopy() : new JsonObject();
        location.addProperty("user_id", s(worker, "user_id"));
        JsonObject v = new JsonObject();
        v.add("user_info", user);
        v.add("location_info", location);
        return v;
    }

    private void pushDevice(WebSocket conn, String userId) {
        JsonObject worker;
        synchronized (s) {
            worker = s.first("helmetWorkers", "user_id", userId);
        }
        if (worker != null && StandIn.b(worker, "online") && conn.isOpen()) {
            JsonObject v = device(worker);
            v.addProperty("cmd", "device_info");
            send(conn, v);
        }
    }

    private void send(WebSocket conn, JsonObject o) {
        StandIn.log("ws -> %s", o);
        conn.send(o.toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sites.remove(conn);
        workers.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        StandIn.log("ws error %s", ex);
    }
}
