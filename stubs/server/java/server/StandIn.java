package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's servers, which can't be had here: its REST backend (HttpUtils' base URL:
 * HttpServices and HttpAqmServices), the helmet platform's form posts (RundeUtils.URL, keyed by ctl
 * and act) and the two websockets (the platform's, AqmManagerActivity; the worker's helmet socket,
 * MyAqmActivity). It runs on 127.0.0.1 and keeps its records in memory, seeded from seed.json; what
 * the app writes is stored and read back. It does not rebuild the real servers' rules.
 * <p>
 * This class: start/stop, the router, the envelope (code "00" = success, msg, data), the store,
 * uploads (served under /files/), SMS codes (printed) and login tokens. The routes are in the
 * *Routes classes by domain, the websockets in Sockets.
 */
public class StandIn {

    public static final Gson GSON = new GsonBuilder().create();
    static final int PAGE_SIZE = 10;

    /** Answers with the envelope's code and msg (HTTP 200), as BaseConsumer reads them. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that is not wrapped in the envelope. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw json(int status, Object o) {
            return new Raw(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean literal;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.literal = !path.contains("{");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** One request: its parameters (query, form, multipart fields, JSON body, path) in p. */
    public class Req {
        public final String method;
        public final String path;
        public final Map<String, String> p = new LinkedHashMap<>();
        public JsonObject body;
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        String token;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        public boolean has(String key) {
            return p.containsKey(key) && !p.get(key).isEmpty();
        }

        public long num(String key) {
            return has(key) ? (long) Double.parseDouble(str(key)) : 0;
        }

        public double dbl(String key) {
            return has(key) ? Double.parseDouble(str(key)) : 0;
        }

        public boolean bool(String key) {
            return "true".equals(str(key)) || "1".equals(str(key));
        }

        /** The logged-in user; without a known token the answer is code 401. */
        public JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) {
                throw new Fail("401", "请先登录");
            }
            return user;
        }

        public JsonObject userOrNull() {
            Long uid = token == null ? null : tokens.get(token);
            return uid == null ? null : find("users", uid);
        }

        public long uid() {
            return l(user(), "id");
        }

        /** Sets a parameter (for the helpers that read it). */
        public Req with(String key, String value) {
            p.put(key, value);
            return this;
        }

        /** The present parameters among keys, as a record. */
        public JsonObject pick(String... keys) {
            JsonObject o = new JsonObject();
            for (String k : keys) {
                if (p.containsKey(k)) {
                    o.addProperty(k, p.get(k));
                }
            }
            return o;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The last requests (for tests: what the app sent). */
    private final List<Req> requests = new ArrayList<>();
    /** Paths whose next request fails (failNext). */
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();
    private final File seed;
    private final File filesDir;
    private HttpServer http;
    private Sockets sockets;

    public StandIn(File seed) throws IOException {
        this.seed = seed;
        reset();
        filesDir = new File(seed.getParentFile(), "files");
        // 上传：每个文件存下，答它的路径（多个时以“,”连接）
        on("POST", "api/common/aliyun/oss", q -> q.files.entrySet().stream()
                .map(f -> upload(f.getKey(), f.getValue())).collect(Collectors.joining(",")));
        AccountRoutes.register(this);
        DemandRoutes.register(this);
        ResumeRoutes.register(this);
        WalletRoutes.register(this);
        InfoRoutes.register(this);
        AqmRoutes.register(this);
    }

    /** Back to the seed: the records, and no tokens, SMS codes, uploads or open websockets. */
    public synchronized void reset() throws IOException {
        if (sockets != null) {
            sockets.closeAll();
        }
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        // {{today}}, {{today-1}}, {{today+30}}: dates relative to the day the stand-in starts
        Matcher m = Pattern.compile("\\{\\{today([+-]\\d+)?}}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
            m.appendReplacement(sb, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        m.appendTail(sb);
        tables.clear();
        records.clear();
        tokens.clear();
        smsCodes.clear();
        uploads.clear();
        requests.clear();
        failing.clear();
        JsonObject root = JsonParser.parseString(sb.toString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
                tables.put(e.getKey(), rows);
            } else if (e.getValue().isJsonObject()) {
                records.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
    }

    private static StandIn shared;

    /**
     * One stand-in for the tests of a Robolectric sandbox, started on first use with the settings
     * applied: HttpUtils keeps the first base URL it reads, so its tests share one; reset() between.
     * It binds server.port and server.wsPort, which the build gives the tests together with the
     * settings for them (pom.xml), else free ports; free ports too when those are taken (another
     * sandbox of the JVM has its own stand-in there).
     */
    public static synchronized StandIn shared() throws IOException {
        if (shared == null) {
            try {
                shared = start(Integer.getInteger("server.port", 0), Integer.getInteger("server.wsPort", 0));
            } catch (BindException e) {
                shared = start();
            }
            shared.applySettings();
        }
        return shared;
    }

    /** Starts on 127.0.0.1 with the seed stubs/server/seed.json (or -Dserver.seed); port 0 = a free port. */
    public static StandIn start(int port, int wsPort) throws IOException {
        StandIn s = new StandIn(new File(System.getProperty("server.seed", "stubs/server/seed.json")));
        IOException[] failed = new IOException[1];
        // started from a daemon thread: the servers' threads take its daemon state
        Thread starter = daemon(() -> {
            try {
                s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.http.createContext("/", s::serve);
                s.http.setExecutor(Executors.newCachedThreadPool(StandIn::daemon));
                s.http.start();
                s.sockets = new Sockets(s, new InetSocketAddress("127.0.0.1", wsPort));
                s.sockets.startAndWait();
            } catch (IOException e) {
                failed[0] = e;
            }
        });
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed[0] != null) {
            throw failed[0];
        }
        return s;
    }

    public static StandIn start() throws IOException {
        return start(0, 0);
    }

    /** A daemon thread: the stand-in's threads keep no JVM running. */
    static Thread daemon(Runnable run) {
        Thread t = new Thread(run);
        t.setDaemon(true);
        return t;
    }

    public void stop() {
        http.stop(0);
        sockets.shutdown();
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String wsBase() {
        return "ws://127.0.0.1:" + sockets.getPort() + "/";
    }

    /** The settings that point the app at this stand-in (HttpUtils, RundeUtils, the websockets). */
    public Map<String, String> settings() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("niushi.api.url", base());
        m.put("niushi.file.url", base());
        m.put("niushi.runde.url", base() + "api/index.php");
        m.put("niushi.runde.wss", wsBase() + "wss");
        m.put("niushi.helmet.ws", wsBase() + "helmet-ws/user/android/");
        return m;
    }

    public void applySettings() {
        settings().forEach(System::setProperty);
    }

    /** java server.StandIn [port [wsPort]]: runs until stopped, printing the settings. */
    public static void main(String[] args) throws Exception {
        StandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("[stand-in] running; settings for the app:");
        s.settings().forEach((k, v) -> System.out.println("  -D" + k + "=" + v));
        Thread.currentThread().join();
    }

    /*------------------- router -------------------*/

    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Req q = new Req(method, path);
        Object reply;
        try {
            parse(ex, q);
            // one request at a time: the store is plain lists
            synchronized (this) {
                requests.add(q);
                if (requests.size() > 200) {
                    requests.remove(0);
                }
                reply = failing.remove(q.path) ? new Raw(200, "application/json", "broken".getBytes(StandardCharsets.UTF_8)) : dispatch(q);
            }
        } catch (Fail f) {
            reply = Raw.json(200, envelope(f.code, f.getMessage(), null));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Raw.json(200, envelope("500", String.valueOf(e), null));
        }
        Raw raw = reply instanceof Raw ? (Raw) reply : Raw.json(200, envelope("00", "成功", GSON.toJsonTree(reply)));
        log("%s %s %s -> %d %s", method, path, q.p, raw.status, abbreviate(raw));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private Object dispatch(Req q) throws Exception {
        if (q.method.equals("GET") && q.path.startsWith("files/")) {
            return file(q.path.substring("files/".length()));
        }
        String[] parts = q.path.split("/");
        for (boolean literal : new boolean[]{true, false}) {
            for (Route r : routes) {
                Map<String, String> vars = r.literal == literal ? r.match(q.method, parts) : null;
                if (vars != null) {
                    q.p.putAll(vars);
                    return r.handler.handle(q);
                }
            }
        }
        log("no route for %s %s", q.method, q.path);
        return Raw.json(404, envelope("404", "no route: " + q.method + " " + q.path, null));
    }

    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private void parse(HttpExchange ex, Req q) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer")) {
            q.token = auth.substring("Bearer".length()).trim();
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, q.p);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), q.p);
        } else if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), q);
        } else if (type.startsWith("application/json") && body.length > 0) {
            q.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            q.body.entrySet().forEach(e -> {
                if (e.getValue().isJsonPrimitive()) {
                    q.p.put(e.getKey(), e.getValue().getAsString());
                }
            });
        }
    }

    private static void form(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text fields into p, files into files (read as ISO-8859-1 to keep the bytes). */
    private static void multipart(byte[] body, String boundary, Req q) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                q.files.put(file.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                q.p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /*------------------- uploads, SMS codes, tokens -------------------*/

    /** Keeps the file and answers its path, which the app shows through DataUtils.fullUrl (niushi.file.url). */
    public String upload(String name, byte[] bytes) {
        String stored = (uploads.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(stored, bytes);
        return "files/" + stored;
    }

    private Raw file(String name) throws IOException {
        byte[] bytes = uploads.get(name);
        File f = new File(filesDir, name);
        if (bytes == null && f.isFile() && f.getParentFile().equals(filesDir)) {
            bytes = Files.readAllBytes(f.toPath());
        }
        if (bytes == null) {
            return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg"
                : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Raw(200, type, bytes);
    }

    /** "Sends" a code by printing it; only the last code sent to a mobile is accepted. */
    void sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS to %s (%s): %s", mobile, type, code);
    }

    void checkSms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new Fail("500", "验证码错误");
        }
    }

    /** The requests to path (e.g. "oauth/token") since reset(), oldest first (the last 200 requests; for tests). */
    public synchronized List<Req> requests(String path) {
        return requests.stream().filter(q -> q.path.equals(path)).collect(Collectors.toList());
    }

    /**
     * The next request to path fails (for tests): its answer is not JSON, so the app's request
     * fails as on a broken connection.
     */
    public void failNext(String path) {
        failing.add(path);
    }

    /** The last code sent to a mobile (for tests). */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    String newToken(long uid) {
        String token = "t" + uid + "-" + Long.toHexString(random.nextLong());
        tokens.put(token, uid);
        return token;
    }

    String randomKey() {
        return Long.toHexString(random.nextLong());
    }

    /*------------------- store -------------------*/

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A single record of the seed (platform, about, ...). */
    public JsonObject record(String name) {
        return records.computeIfAbsent(name, k -> new JsonObject());
    }

    public JsonObject find(String table, Object id) {
        for (JsonObject r : table(table)) {
            if (eq(r, "id", id)) {
                return r;
            }
        }
        return null;
    }

    /** The record or code 404. */
    public JsonObject get(String table, Object id) {
        JsonObject r = find(table, id);
        if (r == null) {
            throw new Fail("404", "记录不存在");
        }
        return r;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** Rows whose fields equal the values: where("items", "demandId", 3, "workUid", 1). */
    public List<JsonObject> where(String table, Object... kv) {
        return where(table, r -> {
            for (int i = 0; i < kv.length; i += 2) {
                if (!eq(r, (String) kv[i], kv[i + 1])) {
                    return false;
                }
            }
            return true;
        });
    }

    public JsonObject first(String table, Object... kv) {
        List<JsonObject> rows = where(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the record with the next id and a createTime. */
    public synchronized JsonObject add(String table, JsonObject row) {
        long id = table(table).stream().mapToLong(r -> l(r, "id")).max().orElse(0) + 1;
        row.addProperty("id", id);
        if (!row.has("createTime")) {
            row.addProperty("createTime", now());
        }
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, Object id) {
        return table(table).removeIf(r -> eq(r, "id", id));
    }

    /** Copies the present parameters among keys into the record. */
    public static JsonObject set(JsonObject row, Req q, String... keys) {
        q.pick(keys).entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        return row;
    }

    /** Page pageNum (from 1) of the list, PAGE_SIZE rows; without pageNum the whole list. */
    public static <T> List<T> page(List<T> list, Req q) {
        if (!q.has("pageNum")) {
            return list;
        }
        int from = (int) Math.max(0, (q.num("pageNum") - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /*------------------- JSON helpers -------------------*/

    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    public static boolean eq(JsonObject r, String key, Object value) {
        JsonElement e = r.get(key);
        String a = e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        String b = value == null ? "" : String.valueOf(value);
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static String s(JsonObject r, String key) {
        JsonElement e = r == null ? null : r.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double d(JsonObject r, String key) {
        String v = s(r, key);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long l(JsonObject r, String key) {
        return (long) d(r, key);
    }

    public static boolean b(JsonObject r, String key) {
        String v = s(r, key);
        return "true".equals(v) || "1".equals(v);
    }

    public static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static JsonPrimitive money(double v) {
        return new JsonPrimitive(Math.round(v * 100) / 100.0);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void log(String format, Object... args) {
        System.out.println("[stand-in] " + String.format(format, args));
    }

    private static String abbreviate(Raw raw) {
        if (!raw.type.startsWith("application/json")) {
            return raw.type + " " + raw.body.length + " bytes";
        }
        String s = new String(raw.body, StandardCharsets.UTF_8);
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }
}
