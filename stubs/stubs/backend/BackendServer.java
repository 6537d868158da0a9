// Stand-in for the app's back-end servers (Subventory, Common, GoVentory, GoTemp, QNet, OpenWeather, bread cabinet):
// one local HTTP server that keeps its data (seeded from data.json) in memory and answers in the envelopes the app parses.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    static final Gson GSON = new Gson();

    /** Which envelope a route family answers in. */
    enum Family { SV, GV, PLAIN }

    /** A request as the handlers see it. */
    static final class Req {
        String method;
        String[] p;
        Map<String, String> query = new HashMap<>();
        Headers headers;
        byte[] body;
        JsonObject json;
        Map<String, Part> parts;

        String header(String name) { return headers.getFirst(name); }

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** Form fields of a url-encoded body. */
        Map<String, String> form() {
            Map<String, String> m = new HashMap<>();
            parseQuery(new String(body, StandardCharsets.UTF_8), m);
            return m;
        }

        Map<String, Part> parts() {
            if (parts == null) parts = parseMultipart(headers.getFirst("Content-Type"), body);
            return parts;
        }
    }

    static final class Part {
        String name, fileName, contentType;
        byte[] data;
        String text() { return new String(data, StandardCharsets.UTF_8); }
        JsonObject json() {
            try { return JsonParser.parseString(text()).getAsJsonObject(); } catch (RuntimeException e) { return null; }
        }
    }

    /** An answer other than 200 JSON. */
    static final class Reply {
        int code = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        Map<String, String> headers = new HashMap<>();
    }

    /** Ends a request with an HTTP error (401, 404) or, with code 0, a failed envelope. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    private static final class Route {
        Family family; String method; Pattern pattern; Handler handler;
    }

    /** Store, accounts and everything the app sent: the whole in-memory state. */
    final JsonObject db;
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    /**
     * All state lives in the db object passed in here and in the sessions map, so each start()
     * begins again from data.json, and everything the app sent is gone once the process ends,
     * where a live back end keeps it.
     */
    BackendServer(JsonObject db) {
        this.db = db;
        new SubventoryRoutes(this).register();
        new GoVentoryRoutes(this).register();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Back-end stand-in listening on http://localhost:" + port + "/");
    }

    /** Starts a server with fresh data from data.json on localhost:port (0 picks a free port). */
    public static HttpServer start(int port) throws IOException {
        BackendServer server = new BackendServer(loadData());
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server.http;
    }

    public static void stop(HttpServer server) {
        server.stop(0);
    }

    static JsonObject loadData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("stubs/backend/data.json is not on the classpath");
            JsonObject db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // The seeded invoices, transfer-ins, notices, orders and past inventories are as of SEED_DAY: their dates move
            // with today, so requests for the past weeks find them as they would on a live back end.
            long shift = System.currentTimeMillis() - millis(SEED_DAY);
            for (Map.Entry<String, JsonElement> store : db.getAsJsonObject("storeData").entrySet())
                for (String list : new String[]{"invoices", "transferIns", "withdrawalNotices", "orders", "inventories"})
                    if (store.getValue().getAsJsonObject().has(list))
                        for (JsonElement e : store.getValue().getAsJsonObject().getAsJsonArray(list)) {
                            if (e.getAsJsonObject().has("events")) // an order's log
                                for (JsonElement event : e.getAsJsonObject().getAsJsonArray("events"))
                                    event.getAsJsonObject().addProperty("date", iso(new Date(millis(str(event.getAsJsonObject(), "date")) + shift)));
                            for (String field : new String[]{"invoiceDate", "dateOfInvoice", "date", "creationDate", "deadlineDate",
                                    "orderDate", "submitDate", "deliveryDate", "lastModifiedDate", "confirmationDate", "promisedDeliveryDate",
                                    "uploadDate", "effectiveDate"})
                                if (str(e.getAsJsonObject(), field) != null)
                                    e.getAsJsonObject().addProperty(field, iso(new Date(millis(str(e.getAsJsonObject(), field)) + shift)));
                        }
            return db;
        }
    }

    /** The day the seeded dates in data.json are relative to. */
    static final String SEED_DAY = "2024-06-15";

    /** Registers a route; path is relative to the family's prefix, "{x}" matches one segment. */
    void route(Family family, String prefix, String method, String path, Handler handler) {
        Route r = new Route();
        r.family = family;
        r.method = method;
        r.pattern = Pattern.compile("^/" + prefix + path.replaceAll("\\{[^/]+}", "([^/]+)") + "/?$", Pattern.CASE_INSENSITIVE);
        r.handler = handler;
        routes.add(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.headers = ex.getRequestHeaders();
        req.body = ex.getRequestBody().readAllBytes();
        parseQuery(ex.getRequestURI().getRawQuery(), req.query);
        String path = ex.getRequestURI().getPath();
        Reply reply;
        Route found = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(req.method) && !(r.method.equals("GET") && req.method.equals("HEAD"))) continue;
            found = r;
            req.p = new String[m.groupCount()];
            for (int i = 0; i < req.p.length; i++) req.p[i] = URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8);
            break;
        }
        if (found == null) {
            reply = error(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "Not found");
        } else {
            try {
                Object out;
                synchronized (db) {
                    out = found.handler.handle(req);
                }
                reply = toReply(out);
            } catch (Fail f) {
                reply = f.code != 0 ? error(f.code, f.getMessage()) : toReply(failed(found.family, f.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                reply = error(500, String.valueOf(e));
            }
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = req.method.equals("HEAD") || reply.code == 304;
        ex.sendResponseHeaders(reply.code, noBody ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!noBody) os.write(reply.body);
        }
    }

    private static Reply toReply(Object out) {
        if (out instanceof Reply) return (Reply) out;
        Reply reply = new Reply();
        reply.body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    /** Transport error, read by the app as {errorCode, errorMessage} plus the HTTP code. */
    static Reply error(int code, String message) {
        Reply reply = new Reply();
        reply.code = code;
        reply.body = GSON.toJson(obj("errorCode", code, "errorMessage", message)).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    /** A failed request inside the family's envelope. */
    static JsonObject failed(Family family, String message) {
        if (family == Family.GV) {
            JsonArray errors = new JsonArray();
            errors.add(obj("code", "InvalidRequest", "message", message));
            return obj("status", "fail", "statusMessage", message, "result", obj("errors", errors));
        }
        return obj("status", 2, "statusMessage", message, "message", message);
    }

    // ---- sessions and look-ups ----

    /**
     * Sign-in with a store number and its access code (or the account's master access code), or with a user name and
     * password. Answers the fields AuthorizationInfo reads; wrong credentials or an unknown store give HTTP 401.
     */
    JsonObject authorize(JsonObject body, String tenantId) {
        JsonObject account;
        JsonArray numbers = new JsonArray();
        String loginType;
        if (str(body, "userName") != null) {
            account = find(db.getAsJsonArray("accounts"), "userName", str(body, "userName"));
            if (account == null || !need(body, "password").equals(str(account, "password"))) throw new Fail(401, "Invalid user name or password");
            numbers = account.getAsJsonArray("stores");
            loginType = "user";
        } else {
            String number = need(body, "storeKey");
            String code = need(body, "accessCode");
            JsonObject store = find(db.getAsJsonArray("stores"), "number", number);
            if (store == null || (tenantId != null && !tenantId.equals(str(store, "tenantId")))) throw new Fail(401, "Invalid store number or access code");
            account = accountOfStore(number);
            if (account != null && code.equals(str(account, "masterAccessCode"))) {
                numbers = account.getAsJsonArray("stores");
                loginType = "master";
            } else if (code.equals(str(store, "accessCode"))) {
                numbers.add(number);
                loginType = "store";
            } else {
                throw new Fail(401, "Invalid store number or access code");
            }
        }
        JsonArray allowed = new JsonArray();
        for (JsonElement n : numbers) {
            JsonObject store = find(db.getAsJsonArray("stores"), "number", n.getAsString());
            if (store != null && (tenantId == null || tenantId.equals(str(store, "tenantId")))) allowed.add(n);
        }
        JsonObject session = newSession(account, allowed, tenantId);
        JsonObject rights = account != null ? account.getAsJsonObject("accessRights").deepCopy() : obj("permissions", obj("readOnly", false));
        rights.addProperty("loginType", loginType);
        boolean full = !loginType.equals("store");
        return obj("status", 0, "statusCode", 0, "statusMessage", "OK", "token", session.get("token"),
                "masterAccessCode", full ? Integer.parseInt(str(account, "masterAccessCode")) : 0,
                "hoToken", full ? session.get("token") : "", "storeToken", session.get("token"),
                "stores", storesOf(session), "accessRights", rights);
    }

    JsonArray storesOf(JsonObject session) {
        JsonArray out = new JsonArray();
        for (JsonElement n : session.getAsJsonArray("stores")) {
            JsonObject store = find(db.getAsJsonArray("stores"), "number", n.getAsString()).deepCopy();
            // The store's distribution centres as the app reads them: code, name and which one is primary,
            // with the DC's time zone, cut-off times and e-mails from its record and the store's terms with it
            // (direct submission) from the store's distCenterSettings.
            JsonArray dcs = new JsonArray();
            dcs.add(obj("code", str(store, "distCenterCode"), "name", str(store, "distCenterName"), "primary", true));
            for (String code : String.valueOf(str(store, "otherDistCenterCodes")).split("\n"))
                if (!code.isEmpty() && !code.equals("null")) dcs.add(obj("code", code, "name", code, "primary", false));
            for (JsonElement dc : dcs) {
                JsonObject record = find(db.getAsJsonArray("distCenters"), "code", str(dc.getAsJsonObject(), "code"));
                if (record != null) for (String key : new String[]{"timeZone", "cutOffTimes", "emails"})
                    if (record.has(key)) dc.getAsJsonObject().add(key, record.get(key));
                JsonObject own = store.has("distCenterSettings") ? store.getAsJsonObject("distCenterSettings").getAsJsonObject(str(dc.getAsJsonObject(), "code")) : null;
                if (own != null) own.entrySet().forEach(e -> dc.getAsJsonObject().add(e.getKey(), e.getValue())); // the store's own terms with the DC
            }
            store.add("distCenters", dcs);
            out.add(store);
        }
        return out;
    }

    JsonObject newSession(JsonObject account, JsonArray storeNumbers, String tenantId) {
        String token = UUID.randomUUID().toString();
        JsonObject s = obj("token", token, "account", account == null ? null : account.get("userName"),
                "stores", storeNumbers, "tenantId", tenantId);
        sessions.put(token, s);
        return s;
    }

    /** The session named by the token header, or 401. */
    JsonObject session(Req r, String header) {
        String token = r.header(header);
        JsonObject s = token == null ? null : sessions.get(token);
        if (s == null) throw new Fail(401, "Unauthorized");
        return s;
    }

    /** The store with this number, 404 when unknown and 401 when the session may not use it. */
    JsonObject store(JsonObject session, String number) {
        JsonObject store = find(db.getAsJsonArray("stores"), "number", number);
        if (store == null) throw new Fail(404, "Store " + number + " not found");
        if (session != null && !session.getAsJsonArray("stores").contains(store.get("number"))) throw new Fail(401, "Unauthorized");
        return store;
    }

    JsonObject accountOfStore(String number) {
        for (JsonElement e : db.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().getAsJsonArray("stores").contains(new com.google.gson.JsonPrimitive(number))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Per-store list of what the app sent or what the store holds, created on first use. */
    JsonArray list(JsonObject store, String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    // ---- small JSON helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        if (array == null || value == null) return null;
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    /** A required field of a request body; a missing one fails the request in its envelope. */
    static String need(JsonObject body, String field) {
        if (body == null || !body.has(field) || body.get(field).isJsonNull()) throw new Fail(0, "Missing field: " + field);
        JsonElement e = body.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static JsonArray filterByDate(JsonArray items, String field, String from, String to) {
        JsonArray out = new JsonArray();
        long f = millis(from), t = to == null ? Long.MAX_VALUE : millis(to);
        for (JsonElement e : items) {
            long d = millis(str(e.getAsJsonObject(), field));
            if (d >= f && d <= t) out.add(e);
        }
        return out;
    }

    static String now() {
        return iso(new Date());
    }

    static String iso(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    /** Epoch millis of an ISO-8601 date in any of the forms the app sends; Long.MIN_VALUE when absent. */
    static long millis(String s) {
        if (s == null || s.isEmpty()) return Long.MIN_VALUE;
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssXX", "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                f.setLenient(false);
                return f.parse(s).getTime();
            } catch (java.text.ParseException ignored) {
            }
        }
        return Long.MIN_VALUE;
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into its parts, keyed by field name (repeated names get "#n"). */
    static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("content-disposition")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // the CRLF before the delimiter
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            String key = part.name == null ? "part" : part.name;
            for (int n = 2; parts.containsKey(key); n++) key = part.name + "#" + n;
            parts.put(key, part);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
