// Stand-in for the app's REST backend and push server (which command real trackers and can't be had
// here): an in-memory HTTP server on the loopback address. Backend number i (seed order, the same as
// AppConfig.getBackendIds()) answers at the port of the server_address setting + i; its trackers
// and users come from stubs/server/seed.json. Pushes go to the `pushes` list instead of FCM, and
// report() makes a tracker report as a real one would.
package standin;

import com.cylatec.domain.TagMode;
import com.cylatec.domain.TagState;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandinServer {
    public static final String SEED = "stubs/server/seed.json";
    static final long SHARE_TOKEN_MAX_AGE_S = 7 * 24 * 3600;
    static final long DAY = 86400000L;
    static final ObjectMapper M = new ObjectMapper();
    static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
    // event -> action, context, channel of its push message
    static final Map<String, String> EVENTS = Map.of("sync", "ACTION_SYNC MAIN NOTIFICATION_CHANNEL_OTHER",
            "sos", "ACTION_NOTIFY SOS NOTIFICATION_CHANNEL_SOS",
            "sos_acknowledge", "ACTION_NOTIFY SOS_ACKNOWLEDGE NOTIFICATION_CHANNEL_USER_ALERT",
            "located", "ACTION_NOTIFY MAP NOTIFICATION_CHANNEL_USER_ALERT",
            "powered_off", "ACTION_NOTIFY TAG_INFO NOTIFICATION_CHANNEL_OTHER",
            "new_user", "ACTION_NOTIFY USER_LIST NOTIFICATION_CHANNEL_OTHER");

    /** Messages the push server sent: "token" (the FCM token), "collapse_key" and the data fields. */
    public final List<Map<String, String>> pushes = new CopyOnWriteArrayList<>();
    private final URI address;
    private final Map<String, ObjectNode> backends = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final JsonNode roaming;
    private final long now = System.currentTimeMillis();
    private long nextId = 100000;

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code) { super("HTTP " + code); this.code = code; }
    }

    /** serverAddress: the server_address setting, e.g. context.getString(R.string.server_address). */
    public StandinServer(String serverAddress) throws IOException {
        address = URI.create(serverAddress);
        JsonNode seed = when(M.readTree(new File(SEED)));
        roaming = seed.get("roaming");
        for (JsonNode b : seed.get("backends")) {
            ObjectNode be = (ObjectNode) b.deepCopy();
            be.withArray("users").add(seed.at("/demo/user").deepCopy());
            be.withArray("trackers").add(seed.at("/demo/tracker").deepCopy());
            for (JsonNode tr : be.get("trackers")) {
                ObjectNode tag = (ObjectNode) tr.get("tag");
                ArrayNode states = (ArrayNode) tr.withArray("states");
                tag.with("state").set("current", states.get(states.size() - 1));
                for (JsonNode l : tr.withArray("locations")) ((ObjectNode) l).put("tagId", tag.get("id").asLong());
                if (tr.get("locations").size() > 0) tag.set("location", tr.get("locations").get(tr.get("locations").size() - 1));
            }
            backends.put(b.get("id").asText(), be);
        }
    }

    public void start() throws IOException {
        int port = address.getPort();
        for (ObjectNode be : backends.values()) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port++), 0);
            s.createContext("/", x -> serve(be, x));
            s.start();
            servers.add(s);
        }
    }

    public void stop() {
        servers.forEach(s -> s.stop(0));
        servers.clear();
    }

    /** A copy of what the first backend that has tracker tagId holds for it (its tag, users, states, requests), or null. */
    public synchronized JsonNode tracker(long tagId) {
        for (ObjectNode be : backends.values()) {
            ObjectNode tr = find(be.get("trackers"), t -> t.at("/tag/id").asLong() == tagId);
            if (tr != null) return tr.deepCopy();
        }
        return null;
    }

    /**
     * The tracker tagId reports (on every backend that has it): it takes its pending configuration,
     * enters `state` (null: its pending state, if any), adds the location when lat/lng are given,
     * and the push server tells the subscribers.
     */
    public synchronized void report(long tagId, String state, Double lat, Double lng) {
        for (ObjectNode be : backends.values()) {
            ObjectNode tr = find(be.get("trackers"), t -> t.at("/tag/id").asLong() == tagId);
            if (tr == null) continue;
            ObjectNode tag = (ObjectNode) tr.get("tag"), st = tag.with("state"), cfg = tag.with("config");
            if (cfg.has("pending")) cfg.set("current", cfg.remove("pending"));
            JsonNode pending = st.remove("pending");
            String s = state != null ? state : pending != null ? pending.get("state").asText() : null;
            if (s != null && !s.equals(st.at("/current/state").asText())) {
                ObjectNode ns = tr.withArray("states").addObject().put("id", nextId++).put("state", TagState.State.valueOf(s).name())
                        .put("realState", s).put("timestamp", System.currentTimeMillis());
                st.set("current", ns);
                if (s.equals("SOS_ALERT")) event(be, tr, "sos", Map.of());
                if (s.equals("POWEROFF")) event(be, tr, "powered_off", Map.of());
            }
            if (lat != null) {
                ObjectNode l = tr.withArray("locations").addObject().put("tagId", tagId).put("type", "GPS_COORDINATES")
                        .put("coordinateLat", lat).put("coordinateLng", lng).put("accuracy", 8)
                        .put("timestamp", System.currentTimeMillis()).put("_stateId", st.at("/current/id").asLong());
                tag.set("location", l);
                if (Set.of("ALERT", "SOS_ALERT").contains(st.at("/current/state").asText())) event(be, tr, "located", Map.of());
            }
            tag.put("lastContact", System.currentTimeMillis());
            event(be, tr, "sync", Map.of());
        }
    }

    /**
     * For test code only: tracker tagId gets a paid state, as a purchase would give it. field "roaming" books the
     * JSON value as a roaming purchase; other fields ("subscription", "prepaidSubscription") are set on its tag.
     * Times may be relative, as in the seed.
     */
    public synchronized void setPaid(long tagId, String field, String json) throws IOException {
        JsonNode v = when(M.readTree(json));
        for (ObjectNode be : backends.values()) {
            ObjectNode tr = find(be.get("trackers"), t -> t.at("/tag/id").asLong() == tagId);
            if (tr == null) continue;
            if (field.equals("roaming")) tr.withArray("roaming").add(v.deepCopy());
            else ((ObjectNode) tr.get("tag")).set(field, v.deepCopy());
        }
    }

    private void serve(ObjectNode be, HttpExchange x) throws IOException {
        int code = 200;
        Object r;
        try {
            synchronized (this) {
                r = route(be, x);
            }
        } catch (Fail f) {
            code = f.code;
            r = f.getMessage();
        } catch (Exception e) {
            code = 400;
            r = String.valueOf(e);
        }
        byte[] b = r == null ? null : r instanceof JsonNode ? M.writeValueAsBytes(r) : r.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Date", HTTP_DATE.format(ZonedDateTime.now(ZoneOffset.UTC)));
        x.getResponseHeaders().set("Content-Type", r instanceof JsonNode ? "application/json" : "text/plain; charset=utf-8");
        x.sendResponseHeaders(b == null ? 204 : code, b == null ? -1 : b.length);
        if (b != null) x.getResponseBody().write(b);
        x.close();
    }

    private Object route(ObjectNode be, HttpExchange x) throws Exception {
        String m = x.getRequestMethod();
        List<String> s = new ArrayList<>(Arrays.asList(x.getRequestURI().getPath().split("/")));
        s.removeIf(String::isEmpty);
        Map<String, String> p = params(x.getRequestURI().getRawQuery());
        byte[] raw = x.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonNode body = text.startsWith("{") || text.startsWith("[") ? M.readTree(text) : null;
        if (body == null) p.putAll(params(text));
        if (s.isEmpty()) throw new Fail(404);
        String root = s.remove(0);
        if (root.equals("push")) return push(be, m, s, p, body);
        if (!root.equals("resource") || s.isEmpty()) throw new Fail(404);
        if (m.equals("POST") && s.equals(List.of("users"))) return register(be, p);
        if (m.equals("POST") && s.size() == 3 && s.get(1).equals("filterByImei")) return filterByImei(be, s.get(2), body);
        ObjectNode u = user(be, x.getRequestHeaders().getFirst("Authorization"));
        long uid = u.get("id").asLong();
        String key = m + " " + s.get(0) + (s.size() > 2 ? " " + s.get(2) : "");
        if (key.equals("POST users alias")) {
            if (Long.parseLong(s.get(1)) != uid) throw new Fail(403);
            u.put("alias", required(p, "alias"));
            return "OK";
        }
        if (key.equals("GET tags") && s.size() == 1) {
            ArrayNode a = M.createArrayNode();
            for (JsonNode tr : be.get("trackers")) if (hasUser(tr, uid)) a.add(tr.get("tag"));
            return out(a, uid);
        }
        if (key.equals("POST tags users")) return out(pair(be, s.get(1), p, u).get("tag"), uid);
        if (s.get(0).equals("purchase")) return purchase(be, m, s, body, uid);
        if (s.get(0).equals("partners")) return partners(be, m, s, p, uid);
        if (!s.get(0).equals("tags") || s.size() < 2) throw new Fail(404);
        ObjectNode tr = tracker(be, s.get(1), uid), tag = (ObjectNode) tr.get("tag");
        ObjectNode st = tag.with("state"), cfg = tag.with("config");
        String sub = s.size() > 3 ? s.get(3) : null;
        long t = System.currentTimeMillis();
        switch (key) {
            case "GET tags":
                return out(tag, uid);
            case "GET tags users": {
                ArrayNode a = M.createArrayNode();
                for (JsonNode id : tr.get("users")) {
                    JsonNode v = find(be.get("users"), w -> w.get("id").asLong() == id.asLong());
                    a.addObject().put("id", id.asLong()).put("alias", v.path("alias").asText());
                }
                return a;
            }
            case "DELETE tags users": {
                long target = Long.parseLong(required(p, "userId"));
                if (!remove(tr.get("users"), n -> n.asLong() == target)) throw new Fail(404);
                return "OK";
            }
            case "POST tags states":
                st.putObject("pending").put("state", TagState.State.valueOf(required(p, "state")).name()).put("timestamp", t);
                return out(st, uid);
            case "POST tags cancelPendingState":
                if (!st.has("pending") || !st.at("/pending/state").asText().equals(p.get("state"))) throw new Fail(409);
                st.remove("pending");
                return out(st, uid);
            case "POST tags acknowledgeSos": {
                if (!st.at("/current/state").asText().equals("SOS_ALERT") || st.get("current").has("acknowledgedAt")) throw new Fail(409);
                String alias = u.path("alias").asText();
                for (ObjectNode n : List.of((ObjectNode) st.get("current"), st.putObject("pending").put("state", "SOS_ALERT_ACK").put("timestamp", t)))
                    n.put("acknowledgedBy", alias).put("acknowledgedAt", t).put("_ackUser", uid);
                event(be, tr, "sos_acknowledge", Map.of("ack_by", alias));
                return out(st, uid);
            }
            case "POST tags mode":
                cfg.set("pending", ((ObjectNode) (cfg.has("pending") ? cfg.get("pending") : cfg.get("current")).deepCopy())
                        .put("mode", TagMode.Mode.valueOf(required(p, "mode")).name()));
                return out(cfg, uid);
            case "GET tags config":
                return out(cfg, uid);
            case "POST tags config": {
                ObjectNode c = (cfg.has("pending") ? cfg.get("pending") : cfg.get("current")).deepCopy();
                // The mode changes only through tags/{id}/mode
                body.fields().forEachRemaining(e -> {
                    if (!e.getValue().isNull() && !e.getKey().equals("mode") && !(e.getKey().endsWith("Interval") && e.getValue().asInt() <= 0)) c.set(e.getKey(), e.getValue());
                });
                cfg.set("pending", c);
                return out(cfg, uid);
            }
            case "POST tags buzzAndBlink":
                tr.put("buzzSeconds", Integer.parseInt(required(p, "seconds")));
                return "OK";
            case "POST tags setFlightMode": {
                int duration = Integer.parseInt(required(p, "duration"));
                tag.put("flightDuration", duration);
                if (duration > 0) tag.put("flightStarting", p.containsKey("start") ? Instant.parse(p.get("start")).toEpochMilli() : t);
                else tag.remove("flightStarting");
                return out(tag, uid);
            }
            case "POST tags backup":
                if (!required(p, "email").contains("@")) throw new Fail(400);
                tr.withArray("backups").addObject().put("email", p.get("email")).put("lang", p.get("lang")).put("at", t);
                return "OK";
            case "GET tags locations":
                return out(locations(tr, sub, p), uid);
            case "GET tags states":
                return out(states(tr, p), uid);
            case "GET tags areas":
                return tr.withArray("areas");
            case "POST tags areas":
                tr.withArray("areas").add(((ObjectNode) body).put("id", nextId++));
                return body;
            case "PUT tags areas":
            case "DELETE tags areas": {
                long aid = Long.parseLong(sub);
                if (!remove(tr.withArray("areas"), a -> a.get("id").asLong() == aid)) throw new Fail(404);
                if (m.equals("PUT")) tr.withArray("areas").add(((ObjectNode) body).put("id", aid));
                return "OK";
            }
        }
        throw new Fail(404);
    }

    private ObjectNode register(ObjectNode be, Map<String, String> p) {
        String name = required(p, "username");
        if (find(be.get("users"), u -> u.get("username").asText().equals(name)) != null) throw new Fail(409);
        ObjectNode u = be.withArray("users").addObject().put("id", nextId++).put("username", name)
                .put("password", UUID.randomUUID().toString()).put("secret", UUID.randomUUID().toString()).put("alias", p.get("alias"));
        return u.deepCopy().without(List.of("username"));
    }

    private ObjectNode user(ObjectNode be, String auth) {
        if (auth == null || !auth.startsWith("Basic ")) throw new Fail(401);
        String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        ObjectNode u = find(be.get("users"), v -> v.get("username").asText().equals(up[0]) && up.length > 1 && v.get("password").asText().equals(up[1]));
        if (u == null) throw new Fail(401);
        return u;
    }

    private ObjectNode tracker(ObjectNode be, String id, long uid) {
        ObjectNode tr = find(be.get("trackers"), t -> t.at("/tag/id").asText().equals(id));
        if (tr == null) throw new Fail(404);
        if (!hasUser(tr, uid)) throw new Fail(403);
        return tr;
    }

    /** Gives the user access to the tracker named by a pair code, NFC id, Bluetooth id or (with a share token) tag id. */
    private ObjectNode pair(ObjectNode be, String id, Map<String, String> p, ObjectNode u) {
        String type = p.getOrDefault("idType", "id");
        String field = Map.of("uuid", "pairCode", "nfc", "nfcId", "bt", "btId", "id", "id").get(type);
        if (field == null) throw new Fail(400);
        ObjectNode tr = find(be.get("trackers"), t -> t.path("tag").path(field).asText().equalsIgnoreCase(id));
        if (tr == null) throw new Fail(404);
        long uid = u.get("id").asLong();
        if (type.equals("id")) checkShareToken(be, tr, p.get("token"));
        if (!hasUser(tr, uid)) {
            event(be, tr, "new_user", Map.of());
            tr.withArray("users").add(uid);
        }
        return tr;
    }

    /** The token (Token.createToken) must be signed by a user of the tracker with their secret: 409 if not, 403 when too old. */
    private void checkShareToken(ObjectNode be, ObjectNode tr, String token) {
        String[] f;
        try {
            f = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split(",");
        } catch (RuntimeException e) {
            throw new Fail(409);
        }
        JsonNode sharer = f.length < 4 ? null : find(be.get("users"), v -> v.get("id").asText().equals(f[0]));
        if (sharer == null || !hasUser(tr, sharer.get("id").asLong()) || !f[1].equals(tr.at("/tag/id").asText())
                || !hmac(sharer.get("secret").asText(), f[0] + "," + f[1] + "," + f[2]).equals(f[3])) throw new Fail(409);
        if (System.currentTimeMillis() / 1000 - Long.parseLong(f[2]) > SHARE_TOKEN_MAX_AGE_S) throw new Fail(403);
    }

    private static String hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return HexFormat.of().formatHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))).substring(0, 20);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Maps each given Bluetooth address of a tracker whose IMEI ends with the digits to that tracker's Bluetooth id. */
    private ObjectNode filterByImei(ObjectNode be, String digits, JsonNode addresses) {
        if (!digits.matches("\\d{5}") || addresses == null || !addresses.isArray()) throw new Fail(400);
        ObjectNode r = M.createObjectNode();
        for (JsonNode tr : be.get("trackers")) {
            String bt = tr.at("/tag/btId").asText();
            if (!tr.at("/tag/imei").asText().endsWith(digits)) continue;
            for (JsonNode a : addresses) if (a.asText().replace(":", "").equalsIgnoreCase(bt)) r.put(a.asText(), bt);
        }
        return r;
    }

    /** latestalerts (the locations of the latest ALERT or SOS_ALERT), a state id, or ?before=&after=; newest first. */
    private ArrayNode locations(ObjectNode tr, String sub, Map<String, String> p) {
        List<JsonNode> l = new ArrayList<>();
        tr.withArray("locations").forEach(l::add);
        if (sub == null) l.removeIf(outside(p));
        else {
            long state = "latestalerts".equals(sub) ? lastAlertId(tr) : Long.parseLong(sub);
            l.removeIf(n -> n.path("_stateId").asLong() != state);
        }
        Collections.reverse(l);
        return M.createArrayNode().addAll(l);
    }

    private long lastAlertId(ObjectNode tr) {
        long id = -1;
        for (JsonNode s : tr.withArray("states")) if (Set.of("ALERT", "SOS_ALERT").contains(s.get("state").asText())) id = s.get("id").asLong();
        return id;
    }

    /** Newest first: ?preceding= (one page of 20), or ?before=&after=. */
    private ArrayNode states(ObjectNode tr, Map<String, String> p) {
        List<JsonNode> l = new ArrayList<>();
        tr.withArray("states").forEach(l::add);
        Collections.reverse(l);
        if (p.containsKey("preceding")) {
            long before = Instant.parse(p.get("preceding")).toEpochMilli();
            l.removeIf(n -> n.get("timestamp").asLong() >= before);
            l = l.subList(0, Math.min(20, l.size()));
        } else l.removeIf(outside(p));
        return M.createArrayNode().addAll(l);
    }

    private static Predicate<JsonNode> outside(Map<String, String> p) {
        long before = Instant.parse(required(p, "before")).toEpochMilli(), after = Instant.parse(required(p, "after")).toEpochMilli();
        return n -> n.get("timestamp").asLong() > before || n.get("timestamp").asLong() < after;
    }

    /** purchase/roaming/{tagId}[/countries | /sku_full/{cc}] and purchase/roaming/check. */
    private JsonNode purchase(ObjectNode be, String m, List<String> s, JsonNode body, long uid) {
        if (s.size() < 3 || !s.get(1).equals("roaming")) throw new Fail(404);
        JsonNode countries = roaming.get("countries");
        if (m.equals("POST") && s.get(2).equals("check")) {
            ObjectNode tr = tracker(be, body.path("tagId").asText(), uid);
            String cc = body.path("countryCode").asText().toLowerCase(Locale.US);
            JsonNode sku = find(roaming.get("skus"), k -> k.get("sku").asText().equals(body.path("sku").asText()));
            if (sku == null || !sku.get("priceBucket").equals(countries.get(cc)) || cc.equals(tr.path("home").asText())) throw new Fail(404);
            if (body.path("fromDate").isMissingNode() || body.get("fromDate").isNull()) throw new Fail(400);
            long from = time(body.get("fromDate")), to = from + sku.get("period").asLong() * DAY - 1;
            if (from < System.currentTimeMillis() / DAY * DAY) throw new Fail(400);
            for (JsonNode r : tr.withArray("roaming"))
                if (from <= r.get("toDate").asLong() && to >= r.get("fromDate").asLong()) throw new Fail(409);
            return M.createObjectNode().put("status", "SUCCESS");
        }
        ObjectNode tr = tracker(be, s.get(2), uid);
        if (!m.equals("GET")) throw new Fail(404);
        if (s.size() == 3) {
            ArrayNode a = M.createArrayNode();
            long t = System.currentTimeMillis();
            for (JsonNode r : tr.withArray("roaming"))
                a.add(((ObjectNode) r.deepCopy()).put("status", r.get("toDate").asLong() < t ? "USED" : r.get("fromDate").asLong() <= t ? "ACTIVE" : "UPCOMING"));
            return a;
        }
        if (s.get(3).equals("countries")) {
            ArrayNode a = M.createArrayNode();
            countries.fieldNames().forEachRemaining(a::add);
            return a;
        }
        String cc = s.size() > 4 && s.get(3).equals("sku_full") ? s.get(4).toLowerCase(Locale.US) : null;
        if (cc == null || !countries.has(cc)) throw new Fail(404);
        ArrayNode a = M.createArrayNode();
        for (JsonNode k : roaming.get("skus")) if (!cc.equals(tr.path("home").asText()) && k.get("priceBucket").equals(countries.get(cc))) a.add(k);
        return a;
    }

    /** partners/links?tagId=, partners/{partner}/initialize|linkTag|unlinkTag. */
    private Object partners(ObjectNode be, String m, List<String> s, Map<String, String> p, long uid) {
        if (m.equals("GET") && s.size() == 2 && s.get(1).equals("links")) {
            tracker(be, required(p, "tagId"), uid);
            ArrayNode a = M.createArrayNode();
            for (JsonNode l : be.withArray("links")) if (l.get("tagId").asText().equals(p.get("tagId"))) a.add(l);
            return a;
        }
        if (!m.equals("POST") || s.size() != 3 || !s.get(1).equals("geozilla")) throw new Fail(404);
        String partner = s.get(1).toUpperCase(Locale.US);
        if (s.get(2).equals("initialize")) {
            tracker(be, required(p, "linkTagId"), uid);
            long id = nextId++;
            return out(be.withArray("auths").addObject().put("partner", partner).put("authId", id)
                    .put("loginUrl", address + "/partners/" + s.get(1) + "/login/" + id).put("_user", uid), uid);
        }
        ObjectNode tr = tracker(be, required(p, "tagId"), uid);
        long tagId = tr.at("/tag/id").asLong();
        if (find(be.withArray("auths"), a -> a.get("authId").asText().equals(p.get("authId")) && a.get("_user").asLong() == uid) == null) throw new Fail(403);
        Predicate<JsonNode> mine = l -> l.get("userId").asLong() == uid && l.get("tagId").asLong() == tagId && l.get("partner").asText().equals(partner);
        if (s.get(2).equals("linkTag")) {
            if (find(be.withArray("links"), mine) != null) throw new Fail(409);
            be.withArray("links").addObject().put("partner", partner).put("userId", uid).put("tagId", tagId).put("unique", false);
            return "OK";
        }
        if (s.get(2).equals("unlinkTag") && remove(be.withArray("links"), mine)) return "OK";
        throw new Fail(404);
    }

    /** subscribers, subscriber/{id}[/subscriptions | /test]. */
    private Object push(ObjectNode be, String m, List<String> s, Map<String, String> p, JsonNode body) {
        ArrayNode subs = be.withArray("subscribers");
        long t = System.currentTimeMillis();
        if (m.equals("POST") && s.equals(List.of("subscribers"))) {
            String token = required(p, "token");
            ObjectNode r = find(subs, n -> n.get("token").asText().equals(token));
            if (r == null) r = subs.addObject().put("id", UUID.randomUUID().toString()).put("token", token).put("created", t);
            return out(r.put("proto", p.get("proto")).put("_lang", p.get("lang")).put("updated", t), -1);
        }
        if (s.size() < 2 || !s.get(0).equals("subscriber")) throw new Fail(404);
        ObjectNode r = find(subs, n -> n.get("id").asText().equals(s.get(1)));
        if (r == null) throw new Fail(404);
        String what = m + " " + (s.size() > 2 ? s.get(2) : "");
        if (what.equals("DELETE ")) {
            remove(subs, n -> n == r);
            return null;
        }
        if (what.equals("POST subscriptions")) {
            ArrayNode keys = r.putArray("_subs");
            if (body.isArray()) keys.addAll((ArrayNode) body);
            else body.fieldNames().forEachRemaining(keys::add);
            return null;
        }
        if (what.equals("POST test")) {
            pushes.add(Map.of("token", r.get("token").asText(), "test", "true", "title", "Test", "message", "Push test"));
            return "OK";
        }
        throw new Fail(404);
    }

    /** Sends the tracker's event to every subscriber of <member>_<tagId>_<event>. */
    private void event(ObjectNode be, JsonNode tr, String event, Map<String, String> extra) {
        String tagId = tr.at("/tag/id").asText(), imei = tr.at("/tag/imei").asText();
        String[] kind = EVENTS.get(event).split(" ");
        for (JsonNode sub : be.withArray("subscribers"))
            for (JsonNode k : sub.withArray("_subs")) {
                if (!k.asText().endsWith("_" + tagId + "_" + event)) continue;
                Map<String, String> msg = new HashMap<>(extra);
                msg.putAll(Map.of("token", sub.get("token").asText(), "collapse_key", k.asText(), "tag_id", tagId,
                        "event_name", event, "action", kind[0], "context", kind[1], "android_channel_id", kind[2]));
                if (!event.equals("sync")) msg.putAll(Map.of("title", event, "message", event + " " + imei.substring(Math.max(0, imei.length() - 5))));
                pushes.add(msg);
            }
    }

    // ---- helpers

    /** A copy without the fields starting with "_"; "_ackUser" becomes acknowledgedByCurrentUser. */
    private static JsonNode out(JsonNode n, long uid) {
        if (n.isArray()) {
            ArrayNode a = M.createArrayNode();
            n.forEach(c -> a.add(out(c, uid)));
            return a;
        }
        if (!n.isObject()) return n;
        ObjectNode o = M.createObjectNode();
        n.fields().forEachRemaining(e -> {
            if (e.getKey().equals("_ackUser")) o.put("acknowledgedByCurrentUser", e.getValue().asLong() == uid);
            else if (!e.getKey().startsWith("_")) o.set(e.getKey(), out(e.getValue(), uid));
        });
        return o;
    }

    /** Seed times: "-90m", "-2h", "+30d" are relative to the server's start and become epoch milliseconds. */
    private JsonNode when(JsonNode n) {
        if (n.isObject()) {
            List<String> keys = new ArrayList<>();
            n.fieldNames().forEachRemaining(keys::add);
            for (String k : keys) ((ObjectNode) n).set(k, when(n.get(k)));
        } else if (n.isArray()) {
            for (int i = 0; i < n.size(); i++) ((ArrayNode) n).set(i, when(n.get(i)));
        } else if (n.isTextual() && n.asText().matches("[-+]\\d+[mhd]")) {
            String v = n.asText();
            long unit = Map.of('m', 60000L, 'h', 3600000L, 'd', DAY).get(v.charAt(v.length() - 1));
            return LongNode.valueOf(now + Long.parseLong(v.substring(0, v.length() - 1)) * unit);
        }
        return n;
    }

    private static long time(JsonNode n) {
        return n.isNumber() ? n.asLong() : Instant.parse(n.asText()).toEpochMilli();
    }

    private static boolean hasUser(JsonNode tr, long uid) {
        return find(tr.get("users"), n -> n.asLong() == uid) != null;
    }

    private static ObjectNode find(JsonNode list, Predicate<JsonNode> test) {
        for (JsonNode n : list) if (test.test(n)) return n.isObject() ? (ObjectNode) n : M.createObjectNode();
        return null;
    }

    private static boolean remove(JsonNode list, Predicate<JsonNode> test) {
        for (Iterator<JsonNode> i = list.elements(); i.hasNext(); ) if (test.test(i.next())) {
            i.remove();
            return true;
        }
        return false;
    }

    private static String required(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) throw new Fail(400);
        return v;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> p = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            String[] f = kv.split("=", 2);
            p.put(URLDecoder.decode(f[0], StandardCharsets.UTF_8), f.length > 1 ? URLDecoder.decode(f[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }
}
