/*
 * Answers HTTP calls with JSON built from in-memory collections, each a LinkedHashMap keyed by the
 * object's id as a string. The seed path can be replaced through the soltator.backend.seed
 * property. Only the objects that have an id in the seed's arrays are loaded into collections;
 * other seed entries are read directly where a route needs them. Every exchange goes through the
 * synchronized handle, which turns the path, query, form or JSON body and bearer token into a Req.
 * The route table is then searched, and the first pattern with the same segment count, matching
 * segments (* matches any) and the same method answers. A null answer gives 204, a Fail gives its
 * status and code, and any other runtime exception gives 400.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's backend, and for the text translation service and its token issuer: an HTTP
 * server on 127.0.0.1 serving every call of SoltatorGoRestInterface, SoltatorTranslateRestInterface and
 * SoltatorTranslateTokenRestInterface over in-memory state seeded from stubs/backend/seed.json.
 * Start it alone with main() (port argument, default 8090) or from tests with new BackendServer(0).use().
 */
public class BackendServer {
    interface Handler {
        Object answer(Req r);
    }

    static class Req {
        String method;
        String[] path;
        final Map<String, String> q = new HashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        String raw = "";
        String token;
        Long uid;

        String p(int i) {
            return path[i];
        }

        long id(int i) {
            return Long.parseLong(path[i]);
        }

        String q(String key) {
            return q.get(key);
        }

        int qi(String key, int def) {
            String v = q.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? def : (int) Double.parseDouble(v);
        }

        double qd(String key, double def) {
            String v = q.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? def : Double.parseDouble(v);
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    static class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private static final String[] HIDDEN = {"password", "social", "push_token", "roles", "country", "manager_of"};
    private final Map<String, Map<String, JsonObject>> db = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, Long> tokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final List<Object[]> routes = new ArrayList<>();
    private final HttpServer server;
    private long nextId = 1000;

    public BackendServer(int port) throws IOException {
        try (FileReader reader = new FileReader(System.getProperty("soltator.backend.seed", "stubs/backend/seed.json"))) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) for (JsonElement o : e.getValue().getAsJsonArray()) if (o.getAsJsonObject().has("id")) add(e.getKey(), o.getAsJsonObject());
        }
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).use();
        System.out.println("Backend stand-in at " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's settings (the backend and translator base URLs) at this server. */
    public BackendServer use() {
        System.setProperty("soltator.api.url", url());
        System.setProperty("soltator.translate.url", url());
        System.setProperty("soltator.translate.token.url", url() + "sts/v1.0/");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored object of a collection, for a test to read back what the server holds. */
    public synchronized JsonObject find(String collection, Object id) {
        return col(collection).get(String.valueOf(id));
    }

    // Serving

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            r.path = path.split("/");
            params(ex.getRequestURI().getRawQuery(), r.q);
            r.raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) params(r.raw, r.q);
            else if (type.startsWith("application/json") && !r.raw.isEmpty())
                r.body = JsonParser.parseString(new String(r.raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                r.token = auth.substring(7);
                r.uid = tokens.get(r.token);
            }
            out = route(r);
            if (out == null) status = 204;
        } catch (Fail f) {
            status = f.status;
            out = obj("error", obj("code", f.code, "message", f.getMessage()));
        } catch (RuntimeException e) {
            status = 400;
            out = obj("error", obj("code", "bad_request", "message", String.valueOf(e)));
        }
        byte[] bytes = out == null ? new byte[0] : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void params(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            // Lists come as key[]=a&key[]=b: kept under key as "a,b"; otherwise the first value counts.
            into.merge(k.replace("[]", ""), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> k.endsWith("[]") ? a + "," + b : a);
        }
    }

    private void on(String route, Handler h) {
        String[] parts = route.split(" ");
        routes.add(new Object[]{parts[0], parts[1].split("/"), h});
    }

    private Object route(Req r) {
        boolean pathFound = false;
        for (Object[] route : routes) {
            String[] pattern = (String[]) route[1];
            if (pattern.length != r.path.length) continue;
            boolean same = true;
            for (int i = 0; i < pattern.length && same; i++) same = pattern[i].equals("*") || pattern[i].equals(r.path[i]);
            if (!same) continue;
            pathFound = true;
            if (route[0].equals(r.method)) return ((Handler) route[2]).answer(r);
        }
        throw pathFound ? new Fail(405, "method_not_allowed", r.method + " not allowed") : new Fail(404, "not_found", "No such endpoint");
    }

    // State

    private Map<String, JsonObject> col(String name) {
        return db.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private JsonObject add(String collection, JsonObject o) {
        if (str(o, "id") == null) o.addProperty("id", nextId++);
        col(collection).put(o.get("id").getAsString(), o);
        return o;
    }

    private JsonObject get(String collection, Object id) {
        JsonObject o = col(collection).get(String.valueOf(id));
        if (o == null) throw new Fail(404, "not_found", "No such " + collection + " " + id);
        return o;
    }

    private Stream<JsonObject> all(String collection) {
        return new ArrayList<>(col(collection).values()).stream();
    }

    private Stream<JsonObject> where(String collection, String field, Object value) {
        return all(collection).filter(o -> String.valueOf(value).equals(str(o, field)));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String field) {
        String s = str(o, field);
        return s == null ? 0 : (long) Double.parseDouble(s);
    }

    private static double dbl(JsonObject o, String field) {
        String s = str(o, field);
        return s == null ? 0 : Double.parseDouble(s);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonArray arr(Stream<?> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(GSON.toJsonTree(i)));
        return a;
    }

    private static <T> Stream<T> page(Stream<T> items, int page, int perPage) {
        return items.skip((long) Math.max(page - 1, 0) * perPage).limit(perPage);
    }

    private static List<Long> ids(String s) {
        List<Long> ids = new ArrayList<>();
        if (s != null) for (Matcher m = Pattern.compile("\\d+").matcher(s); m.find(); ) ids.add(Long.parseLong(m.group()));
        return ids;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) if (!e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue());
    }

    // One like per user and activity, counted in the activity's statistics.
    private Object like(Req r, boolean like) {
        long me = me(r);
        JsonObject activity = get("activities", r.id(1));
        JsonObject had = where("likes", "activity_id", r.id(1)).filter(l -> num(l, "user_id") == me).findFirst().orElse(null);
        if (had != null) col("likes").remove(str(had, "id"));
        if (like) add("likes", obj("activity_id", r.id(1), "user_id", me));
        if (!activity.has("statistics")) activity.add("statistics", new JsonObject());
        JsonObject stats = activity.getAsJsonObject("statistics");
        stats.addProperty("likes_count", num(stats, "likes_count") + (like ? 1 : 0) - (had != null ? 1 : 0));
        return null;
    }

    // The place a user's wine was had at: a stored one by its id, else a new one
    private JsonObject place(JsonObject place) {
        JsonObject stored = place.has("id") && col("places").containsKey(str(place, "id")) ? get("places", num(place, "id")) : add("places", place.deepCopy());
        stored.addProperty("bought_vintages_count", num(stored, "bought_vintages_count") + 1);
        return stored;
    }

    // A label by its id or, before the app has that id, by the processing id its upload answered with.
    private JsonObject label(Req r) {
        JsonObject label = col("labels").get(r.p(1));
        return label != null ? label : where("labels", "processing_id", r.p(1)).findFirst().orElseThrow(() -> new Fail(404, "not_found", "No such label"));
    }

    private long me(Req r) {
        if (r.uid == null) throw new Fail(401, "unauthorized", "Not signed in");
        return r.uid;
    }

    private void own(Req r, JsonObject o, String field) {
        if (num(o, field) != me(r)) throw new Fail(403, "forbidden", "Not yours");
    }

    private String country(Req r) {
        String c = r.q("country_code");
        if (c == null && r.uid != null) c = str(get("users", r.uid), "country");
        return c == null || c.isEmpty() ? "us" : c.toLowerCase();
    }

    // Views: stored objects as the app reads them

    private JsonObject user(JsonObject u, Req r) {
        JsonObject v = u.deepCopy();
        for (String h : HIDDEN) v.remove(h);
        long id = num(u, "id");
        v.addProperty("purchase_order_count", where("orders", "user_id", id).count());
        v.add("statistics", obj("id", id, "followers_count", where("follows", "followee", id).count(),
                "ratings_count", where("reviews", "userId", id).count(), "followings_count", where("follows", "follower", id).count(),
                "wishlist_count", where("user_vintages", "user_id", id).filter(uv -> uv.has("wishlisted_at")).count()));
        List<String> mine = where("follows", "followee", id).filter(f -> r.uid != null && num(f, "follower") == r.uid).map(f -> "" + str(f, "pending")).collect(Collectors.toList());
        v.add("relationship", obj("id", id, "follow_requested", mine.contains("true"), "is_followed_by_me", !mine.isEmpty() && !mine.contains("true")));
        // The owner gets the address back, which other users' views leave out
        if (r.uid != null && r.uid == id) v.add("address", obj("country", str(u, "country"), "state", str(u, "state")));
        return v;
    }

    private JsonObject commentOf(Req r) {
        JsonObject c = get("comments", r.id(3));
        if (num(c, "activity_id") != r.id(1)) throw new Fail(404, "not_found", "No such comment on activity " + r.id(1));
        return c;
    }

    private JsonObject comment(JsonObject c, Req r) {
        JsonObject v = c.deepCopy();
        v.add("user", user(get("users", num(c, "user_id")), r));
        return v;
    }

    private JsonObject stats(long vintageId) {
        List<Double> ratings = where("reviews", "vintageId", vintageId).map(o -> dbl(o, "rating")).collect(Collectors.toList());
        return obj("ratings_count", ratings.size(), "ratings_average",
                ratings.isEmpty() ? 0 : Math.round(ratings.stream().mapToDouble(d -> d).average().getAsDouble() * 10) / 10.0);
    }

    private JsonObject wine(JsonObject w) {
        JsonObject v = w.deepCopy();
        v.remove("taste");
        if (w.has("winery_id")) v.add("winery", col("wineries").get(str(w, "winery_id")));
        return v;
    }

    private JsonObject vintage(JsonObject vt) {
        JsonObject v = vt.deepCopy();
        v.add("wine", wine(get("wines", num(vt, "wine_id"))));
        JsonObject stats = stats(num(vt, "id"));
        v.add("statistics", stats);
        v.add("local_statistics", stats);
        return v;
    }

    private Stream<JsonObject> prices(long vintageId, String country) {
        return where("prices", "vintage_id", vintageId).filter(p -> !p.has("exclusive_code"))
                .filter(p -> country == null || str(get("merchants", num(p, "merchant_id")), "ships_to").contains("\"" + country + "\""));
    }

    private JsonObject review(JsonObject rv, Req r) {
        JsonObject v = rv.deepCopy();
        v.add("user", user(get("users", num(rv, "userId")), r));
        return v;
    }

    private JsonObject oauth(long uid) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        tokens.put(access, uid);
        refreshTokens.put(refresh, uid);
        // The answer says the token expires in 3600 seconds, but this stub keeps it valid until a
        // refresh, logout, expire call, merge or account deletion removes it. An OAuth server
        // stops accepting a token once its expires_in time has passed.
        return obj("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 3600, "user_id", uid);
    }

    private JsonObject cart(JsonObject c) {
        double total = 0;
        for (JsonElement e : c.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            total += num(item, "bottle_count") * dbl(item.getAsJsonObject("price"), "amount");
        }
        JsonObject coupon = c.getAsJsonObject("coupon_discount");
        if (coupon != null) total -= total * dbl(coupon, "percent") / 100;
        c.addProperty("total_amount", Math.round(total * 100) / 100.0);
        c.addProperty("updated_at", now());
        JsonObject v = c.deepCopy();
        v.remove("owner");
        return v;
    }

    private JsonObject subscription(JsonObject s) {
        JsonObject v = s.deepCopy();
        v.remove("owner");
        return v;
    }

    /** Vintages that the query's filters select, best rated first unless ordered otherwise. */
    private JsonObject explore(Req r) {
        String country = country(r), countries = r.q("country_codes");
        Map<String, List<Long>> f = new HashMap<>();
        for (String k : new String[]{"wine_type_ids", "grape_ids", "region_ids", "winery_ids", "wine_style_ids", "vintage_ids", "excluded_vintage_ids", "merchant_id", "top_list_id"})
            f.put(k, ids(r.q(k)));
        double min = r.qd("price_range_min", 0), max = r.qd("price_range_max", Double.MAX_VALUE), minRating = r.qd("min_rating", 0);
        boolean byPrice = "price".equals(r.q("order_by"));
        boolean priced = byPrice || r.q("price_range_min") != null || r.q("price_range_max") != null || !f.get("merchant_id").isEmpty();
        Map<Long, JsonObject> best = new HashMap<>();
        List<JsonObject> matches = all("vintages").filter(vt -> {
            JsonObject w = get("wines", num(vt, "wine_id"));
            long id = num(vt, "id");
            JsonObject price = prices(id, country).filter(p -> f.get("merchant_id").isEmpty() || f.get("merchant_id").contains(num(p, "merchant_id")))
                    .min(Comparator.comparingDouble(p -> dbl(p, "amount"))).orElse(null);
            best.put(id, price);
            return in(f, "wine_type_ids", num(w, "type_id")) && in(f, "winery_ids", num(w, "winery_id")) && in(f, "wine_style_ids", num(w, "style_id")) && in(f, "region_ids", num(w, "region_id"))
                    && in(f, "vintage_ids", id) && !f.get("excluded_vintage_ids").contains(id)
                    && (f.get("grape_ids").isEmpty() || ids(str(w, "grapes")).stream().anyMatch(f.get("grape_ids")::contains))
                    && (f.get("top_list_id").isEmpty() || f.get("top_list_id").stream().anyMatch(t -> ids(str(get("top_lists", t), "vintage_ids")).contains(id)))
                    && (countries == null || countries.contains(String.valueOf(str(w, "country"))))
                    && num(vt, "year") >= r.qi("year_min", 0) && num(vt, "year") <= r.qi("year_max", 9999)
                    && dbl(stats(id), "ratings_average") >= minRating && tasteIn(w, r)
                    && (!priced || price != null && dbl(price, "amount") >= min && dbl(price, "amount") <= max)
                    && (!"true".equals(r.q("wishlisted")) || r.uid != null && where("user_vintages", "user_id", r.uid).anyMatch(uv -> num(uv, "vintage_id") == id && uv.has("wishlisted_at")));
        }).collect(Collectors.toList());
        Comparator<JsonObject> order = byPrice ? Comparator.comparingDouble(vt -> dbl(best.get(num(vt, "id")), "amount"))
                : Comparator.comparingDouble(vt -> dbl(stats(num(vt, "id")), "ratings_average"));
        matches.sort(r.q("order") != null ? r.q("order").equals("desc") ? order.reversed() : order : byPrice ? order : order.reversed());
        return obj("market", market(country), "records_matched", matches.size(), "matches", arr(page(matches.stream(), r.qi("page", 1), r.qi("per_page", 25))
                .map(vt -> obj("vintage", vintage(vt), "price", best.get(num(vt, "id"))))));
    }

    // The wine's structure (1-5) lies in each asked range ("acidity_min", "acidity_max", ...)
    private static boolean tasteIn(JsonObject w, Req r) {
        JsonObject taste = w.getAsJsonObject("taste");
        for (String t : new String[]{"acidity", "fizziness", "intensity", "sweetness", "tannin"}) {
            if (r.q(t + "_min") == null) continue;
            double v = taste == null ? -1 : dbl(taste.getAsJsonObject("structure"), t);
            if (v < r.qd(t + "_min", 1) || v > r.qd(t + "_max", 5)) return false;
        }
        return true;
    }

    private static boolean in(Map<String, List<Long>> filters, String key, long value) {
        return filters.get(key).isEmpty() || filters.get(key).contains(value);
    }

    private JsonObject market(String country) {
        return obj("currency", all("countries").filter(c -> country.equals(str(c, "code"))).map(c -> str(c, "currency")).findFirst().orElse("USD"));
    }

    // The endpoints

    private void routes() {
        // Sessions
        on("POST oauth2/token", r -> {
            String grant = String.valueOf(r.q("grant_type"));
            if (grant.equals("refresh_token")) {
                Long uid = refreshTokens.remove(String.valueOf(r.q("refresh_token")));
                if (uid == null) throw new Fail(401, "invalid_grant", "Unknown refresh token");
                tokens.values().removeIf(uid::equals);
                return oauth(uid);
            }
            JsonObject u = grant.equals("password")
                    ? all("users").filter(o -> String.valueOf(r.q("username")).equalsIgnoreCase(str(o, "email")) && String.valueOf(r.q("password")).equals(str(o, "password"))).findFirst().orElse(null)
                    : all("users").filter(o -> o.has("social") && String.valueOf(r.q("social_id")).equals(str(o.getAsJsonObject("social"), grant))).findFirst().orElse(null);
            if (u == null) throw new Fail(401, "invalid_grant", "Wrong credentials");
            return oauth(num(u, "id"));
        });
        on("POST logout", r -> {
            tokens.remove(r.token);
            refreshTokens.values().removeIf(Long.valueOf(me(r))::equals);
            return null;
        });
        on("POST oauth2/expire", r -> {
            tokens.remove(r.q("access_token"));
            refreshTokens.remove(r.q("refresh_token"));
            return null;
        });

        // Users
        on("GET user", r -> user(get("users", me(r)), r));
        on("POST users", r -> {
            JsonObject u = r.obj().deepCopy();
            u.remove("id");
            if (!u.has("country")) u.addProperty("country", country(r));
            u.addProperty("created_at", now());
            // An e-mail that has an account is refused: as taken when the password is the account's, else as wrong credentials
            JsonObject owner = all("users").filter(o -> u.has("email") && str(u, "email").equalsIgnoreCase(str(o, "email"))).findFirst().orElse(null);
            if (owner != null) throw new Fail(403, String.valueOf(str(owner, "password")).equals(str(u, "password")) ? "email_taken" : "invalid_credentials", "The e-mail has an account");
            // A guest (no e-mail given) signs in with a made-up address and an empty password
            if (!u.has("email")) {
                u.addProperty("email", "guest-" + UUID.randomUUID() + "@guest.invalid");
                u.addProperty("password", "");
            }
            return user(add("users", u), r);
        });
        on("GET users/featured", r -> arr(page(all("users").filter(u -> "true".equals(str(u, "is_featured"))), r.qi("page", 1), r.qi("per_page", 20)).map(u -> user(u, r))));
        // The friend search socket, one message a request: "@" and part of an alias, paged by offset and limit
        on("POST socket/search", r -> {
            JsonObject p = r.obj().has("payload") ? r.obj().getAsJsonObject("payload") : new JsonObject();
            String q = p.has("search") ? str(p, "search").replaceFirst("^@", "").toLowerCase() : "";
            return obj("id", str(r.obj(), "id"), "payload", obj("users", arr(all("users").filter(u -> String.valueOf(str(u, "alias")).toLowerCase().contains(q))
                    .skip(p.has("offset") ? p.get("offset").getAsInt() : 0).limit(p.has("limit") ? p.get("limit").getAsInt() : 20).map(u -> user(u, r)))));
        });
        on("GET users/top", r -> obj("rankings", arr(page(all("users").filter(u -> country(r).equals(str(u, "country")))
                .sorted(Comparator.comparingLong(u -> -where("reviews", "userId", num(u, "id")).count())), r.qi("page", 1), r.qi("per_page", 20))
                .map(u -> obj("item_view_type", 0, "user", user(u, r))))));
        on("PUT users/*", r -> {
            JsonObject u = get("users", r.id(1));
            own(r, u, "id");
            JsonObject settings = r.obj().deepCopy();
            if (settings.has("country")) u.add("country", settings.get("country"));
            for (String h : HIDDEN) settings.remove(h);
            settings.remove("id");
            merge(u, settings);
            return user(u, r);
        });
        on("GET users/*", r -> user(r.p(1).matches("\\d+") ? get("users", r.p(1))
                : all("users").filter(u -> r.p(1).equals(str(u, "seo_name"))).findFirst().orElseThrow(() -> new Fail(404, "not_found", "No such user")), r));
        on("DELETE users/*/image", r -> {
            JsonObject u = get("users", r.id(1));
            own(r, u, "id");
            u.remove("image");
            u.remove("image_id");
            return null;
        });
        // The account goes with its sessions
        on("DELETE users/*", r -> {
            own(r, get("users", r.id(1)), "id");
            col("users").remove(r.p(1));
            tokens.values().removeIf(Long.valueOf(r.id(1))::equals);
            refreshTokens.values().removeIf(Long.valueOf(r.id(1))::equals);
            return null;
        });
        on("PUT users/*/background_image", r -> {
            JsonObject u = get("users", r.id(1));
            own(r, u, "id");
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(r.raw);
            u.add("background_image", obj("location", "//images.app.example/users/backgrounds/" + r.id(1) + "_" + (m.find() ? m.group(1) : "image.jpg")));
            return user(u, r);
        });
        on("POST users/*/signals", r -> {
            own(r, get("users", r.id(1)), "id");
            JsonObject signal = r.obj().deepCopy();
            signal.addProperty("user_id", r.id(1));
            signal.addProperty("created_at", now());
            return add("signals", signal);
        });
        on("POST ugc_reports", r -> {
            JsonObject report = r.obj().deepCopy();
            if (str(report, "object_type") == null || !report.has("object_id")) throw new Fail(400, "invalid", "object_type and object_id are required");
            report.addProperty("user_id", me(r));
            report.addProperty("created_at", now());
            add("ugc_reports", report);
            return null;
        });
        on("GET users/*/roles", r -> {
            JsonArray roles = get("users", r.id(1)).getAsJsonArray("roles");
            return arr((roles == null ? new JsonArray() : roles).asList().stream().map(role -> obj("id", role)));
        });
        on("POST user/merge", r -> {
            long to = me(r);
            Long from = tokens.get(r.q("access_token"));
            if (from == null) throw new Fail(401, "invalid_token", "Unknown access token");
            if (r.qi("merge", 0) == 1 && from != to) {
                where("user_vintages", "user_id", from).forEach(uv -> uv.addProperty("user_id", to));
                where("reviews", "userId", from).forEach(rv -> rv.addProperty("userId", to));
                col("users").remove(String.valueOf(from));
                tokens.values().removeIf(from::equals);
            }
            return null;
        });
        on("PUT users/*/push_token", r -> {
            JsonObject u = get("users", r.id(1));
            own(r, u, "id");
            u.addProperty("push_token", r.q("token"));
            return null;
        });
        on("POST social_networks/*/connect", r -> {
            JsonObject u = get("users", me(r));
            if (!u.has("social")) u.add("social", new JsonObject());
            u.getAsJsonObject("social").addProperty(r.p(1), r.q("social_id"));
            return null;
        });
        on("GET social_networks/*/friends", r -> arr(all("users").filter(u -> u.has("social") && u.getAsJsonObject("social").has(r.p(1))
                && !String.valueOf(r.q("social_id")).equals(str(u.getAsJsonObject("social"), r.p(1)))).map(u -> user(u, r))));
        on("POST social_networks/gmail/contacts", r -> {
            JsonObject u = get("users", me(r));
            List<?> contacts = u.has("contacts") ? GSON.fromJson(u.get("contacts"), List.class) : new ArrayList<>();
            return arr(all("users").filter(o -> contacts.contains(str(o, "email"))).map(o -> user(o, r)));
        });
        on("GET users/*/purchase_orders", r -> {
            JsonObject user = get("users", r.id(1));
            own(r, user, "id");
            String currency = str(market(String.valueOf(str(user, "country"))), "currency");
            return arr(page(where("orders", "user_id", r.id(1)).sorted(Comparator.comparingLong(o -> -num(o, "id"))), r.qi("page", 1), r.qi("per_page", 20))
                    .map(o -> {
                        JsonObject order = obj("id", String.valueOf(num(o, "id")), "items_total_sum", dbl(o, "total"), "currency_code", currency, "status", str(o, "status"),
                                "items", arr(o.has("items") ? o.getAsJsonArray("items").asList().stream().map(i -> obj("bottleCount", num(i.getAsJsonObject(), "bottle_count"),
                                        "vintage", vintage(get("vintages", num(i.getAsJsonObject(), "vintage_id"))))) : Stream.empty()));
                        if (o.has("shipping_address")) {
                            order.add("shipping", obj("address", o.get("shipping_address")));
                            order.add("billing", obj("address", o.has("billing_address") ? o.get("billing_address") : o.get("shipping_address")));
                        }
                        if (o.has("merchant_id")) {
                            JsonObject merchant = get("merchants", num(o, "merchant_id")).deepCopy();
                            merchant.addProperty("hidden", false);
                            order.add("merchant", merchant);
                        }
                        return order;
                    }));
        });
        on("GET users/*/notifications", r -> {
            own(r, get("users", r.id(1)), "id");
            return arr(where("notifications", "user_id", r.id(1)).sorted(Comparator.comparing(n -> "" + str(n, "created_at"), Comparator.reverseOrder()))
                    .skip(r.qi("start", 0)).limit(r.qi("limit", 20)));
        });
        on("GET users/*/notification_settings", r -> {
            JsonObject u = get("users", r.id(1));
            own(r, u, "id");
            return u.has("notification_settings") ? u.get("notification_settings") : seed.get("notification_settings");
        });
        on("GET users/*/offline_places", r -> arr(where("places", "user_id", r.id(1))));
        on("POST users/*/places", r -> {
            own(r, get("users", r.id(1)), "id");
            JsonObject b = r.obj();
            JsonObject place = obj("user_id", r.id(1), "name", str(b, "name"), "category", str(b, "category"), "lat", dbl(b, "lat"), "lng", dbl(b, "lng"),
                    "website", str(b, "website"), "bought_vintages_count", 0, "address", obj("street", str(b, "address"), "country", str(b, "country_code")));
            if ("foursquare".equals(str(b, "external_reference_type"))) place.addProperty("foursquare", str(b, "external_reference_id"));
            return add("places", place);
        });
        on("GET places/nearby", r -> {
            String[] ll = String.valueOf(r.q("ll")).split(",");
            double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
            String query = r.q("query") == null ? "" : r.q("query").toLowerCase();
            Comparator<JsonObject> near = Comparator.comparingDouble(p -> Math.hypot(dbl(p, "lat") - lat, dbl(p, "lng") - lng));
            return arr(all("places").filter(p -> Math.hypot(dbl(p, "lat") - lat, dbl(p, "lng") - lng) < 0.5
                    && String.valueOf(str(p, "name")).toLowerCase().contains(query)).sorted(near));
        });
        on("GET users/*/wine_styles", r -> arr(userStyles(r.id(1)).limit(r.qi("limit", 100))));
        on("GET users/*/wine_styles/*", r -> userStyles(r.id(1)).filter(s -> num(s, "style_id") == r.id(3)).findFirst()
                .orElse(obj("user_id", r.id(1), "style_id", r.id(3), "ratings_count", 0)));
        on("GET users/*/adventures", r -> arr(all("adventures").map(a -> {
            JsonObject v = a.deepCopy();
            List<Long> styles = ids(str(a, "style_ids"));
            v.addProperty("progress", reviewsOf(r.id(1)).filter(rv -> styles.contains(num(wineOf(rv), "style_id"))).count());
            return v;
        })));
        on("GET users/*/match_percentage/*", r -> {
            long style = num(get("wines", num(get("vintages", r.id(3)), "wine_id")), "style_id");
            List<Double> ratings = reviewsOf(r.id(1)).filter(rv -> num(wineOf(rv), "style_id") == style).map(rv -> dbl(rv, "rating")).collect(Collectors.toList());
            return ratings.size() < 3 ? obj("status", "not_enough_ratings")
                    : obj("status", "ok", "matchPercentage", (int) Math.round(ratings.stream().mapToDouble(d -> d).average().getAsDouble() * 20));
        });
        on("GET activities/*", r -> get("activities", r.id(1)));
        on("POST users/*/followers", r -> {
            long me = me(r), id = num(get("users", r.id(1)), "id");
            if (where("follows", "followee", id).noneMatch(f -> num(f, "follower") == me))
                add("follows", obj("follower", me, "followee", id, "pending", !"all".equals(str(get("users", id), "visibility"))));
            return null;
        });
        on("DELETE users/*/followers", r -> {
            long me = me(r);
            where("follows", "followee", r.id(1)).filter(f -> num(f, "follower") == me).forEach(f -> col("follows").remove(str(f, "id")));
            return null;
        });
        on("DELETE users/*/follow_request", r -> {
            long me = me(r);
            where("follows", "follower", r.id(1)).filter(f -> num(f, "followee") == me && "true".equals(str(f, "pending"))).forEach(f -> col("follows").remove(str(f, "id")));
            return null;
        });
        on("POST activities/*/likes", r -> like(r, true));
        on("GET activities/*/comments", r -> arr(where("comments", "activity_id", r.id(1)).map(c -> comment(c, r))));
        on("POST activities/*/comments", r -> {
            JsonObject activity = get("activities", r.id(1));
            JsonObject c = add("comments", obj("activity_id", r.id(1), "user_id", me(r), "text", str(r.obj(), "text"), "created_at", now()));
            if (!activity.has("statistics")) activity.add("statistics", new JsonObject());
            activity.getAsJsonObject("statistics").addProperty("comments_count", where("comments", "activity_id", r.id(1)).count());
            return comment(c, r);
        });
        // The writer edits a comment; the writer or the activity's subject deletes it
        on("PUT activities/*/comments/*", r -> {
            JsonObject c = commentOf(r);
            own(r, c, "user_id");
            c.addProperty("text", str(r.obj(), "text"));
            return comment(c, r);
        });
        on("DELETE activities/*/comments/*", r -> {
            JsonObject c = commentOf(r), activity = get("activities", r.id(1));
            if (num(c, "user_id") != me(r)) own(r, activity, "subject_id");
            col("comments").remove(r.p(3));
            activity.getAsJsonObject("statistics").addProperty("comments_count",
                    where("comments", "activity_id", r.id(1)).count());
            return null;
        });
        on("DELETE activities/*/likes", r -> like(r, false));
        on("GET stories/*", r -> get("stories", r.id(1)));
        on("POST stories", r -> {
            Matcher text = Pattern.compile("name=\"text\"[^\n]*\n(?:[^\r\n]+\r?\n)*\r?\n(.*?)\r?\n--", Pattern.DOTALL).matcher(r.raw);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(r.raw);
            JsonObject story = add("stories", obj("userId", me(r), "text", text.find() ? text.group(1) : null, "createdAt", now(), "updatedAt", now(),
                    "image", obj("location", "//images.app.example/stories/" + (file.find() ? file.group(1) : "image.jpg"))));
            // The story shows in the feeds as an activity of its own
            story.addProperty("activity_id", num(add("activities", obj("subject_id", me(r), "object_id", num(story, "id"), "object_type", "story", "created_at", now())), "id"));
            return story;
        });
        on("PUT stories/*", r -> {
            JsonObject story = get("stories", r.id(1));
            own(r, story, "userId");
            story.addProperty("text", str(r.obj(), "text"));
            return story;
        });
        on("DELETE stories/*", r -> {
            own(r, get("stories", r.id(1)), "userId");
            col("stories").remove(r.p(1));
            return null;
        });

        // User vintages and reviews
        on("POST users/*/user_vintages", r -> {
            own(r, get("users", r.id(1)), "id");
            JsonObject vintage = get("vintages", r.q("vintage_id")), b = r.obj();
            JsonObject uv = obj("user_id", r.id(1), "vintage_id", num(vintage, "id"), "created_at", now(), "personal_note", str(b, "personal_note"), "cellar_count", 0);
            if (b.has("place") && b.get("place").isJsonObject()) uv.addProperty("place_id", num(place(b.getAsJsonObject("place")), "id"));
            if (b.has("price") && b.get("price").isJsonObject()) uv.add("local_price", b.getAsJsonObject("price").get("local_price"));
            add("user_vintages", uv);
            if (b.has("label_id") && !b.get("label_id").isJsonNull()) {
                JsonObject label = get("labels", num(b, "label_id"));
                own(r, label, "user_id");
                label.addProperty("user_vintage_id", num(uv, "id"));
                label.addProperty("vintage_id", num(vintage, "id"));
                label.addProperty("match_status", "Matched");
                uv.addProperty("label_id", num(label, "id"));
                uv.addProperty("scanned_at", now());
            }
            return uv;
        });
        on("GET users/*/user_vintages", r -> {
            own(r, get("users", r.id(1)), "id");
            return arr(page(where("user_vintages", "user_id", r.id(1)).sorted(Comparator.comparingLong(uv -> num(uv, "id"))), r.qi("page", 1), r.qi("per_page", 50)));
        });
        on("GET user_vintages/*", r -> {
            JsonObject uv = get("user_vintages", r.id(1)).deepCopy();
            if ("true".equals(r.q("include_review")))
                where("reviews", "user_vintage_id", r.id(1)).findFirst().ifPresent(rv -> uv.add("review", review(rv, r)));
            return uv;
        });
        on("DELETE user_vintages/*", r -> {
            own(r, get("user_vintages", r.id(1)), "user_id");
            col("user_vintages").remove(r.p(1));
            where("reviews", "user_vintage_id", r.id(1)).forEach(rv -> col("reviews").remove(str(rv, "id")));
            return null;
        });
        on("PUT user_vintages/*/vintage", r -> {
            JsonObject uv = get("user_vintages", r.id(1));
            own(r, uv, "user_id");
            uv.addProperty("vintage_id", num(get("vintages", num(r.obj(), "vintage_id")), "id"));
            return uv;
        });
        on("PUT user_vintages/*/drinking_window", r -> {
            JsonObject uv = get("user_vintages", r.id(1)), w = r.obj().getAsJsonObject("drinking_window");
            own(r, uv, "user_id");
            if (num(w, "start_year") > num(w, "end_year")) throw new Fail(400, "invalid_window", "The window ends before it starts");
            JsonObject old = uv.getAsJsonObject("drinking_window");
            uv.add("drinking_window", obj("id", old != null ? num(old, "id") : nextId++, "start_year", num(w, "start_year"), "end_year", num(w, "end_year")));
            return uv;
        });
        on("PUT user_vintages/*/place", r -> {
            JsonObject uv = get("user_vintages", r.id(1));
            own(r, uv, "user_id");
            uv.addProperty("place_id", num(place(r.obj().getAsJsonObject("place")), "id"));
            return uv;
        });
        on("PUT user_vintages/*/personal_note", r -> {
            JsonObject uv = get("user_vintages", r.id(1));
            own(r, uv, "user_id");
            uv.add("personal_note", r.obj().get("personal_note"));
            return uv;
        });
        on("GET user_vintages/*/structure", r -> {
            JsonObject uv = get("user_vintages", r.id(1));
            if (uv.has("structure")) return uv.get("structure");
            JsonObject taste = get("wines", num(get("vintages", num(uv, "vintage_id")), "wine_id")).getAsJsonObject("taste");
            if (taste == null) throw new Fail(404, "not_found", "No structure");
            return taste.get("structure");
        });
        on("PUT user_vintages/*/structure", r -> {
            JsonObject uv = get("user_vintages", r.id(1));
            own(r, uv, "user_id");
            uv.add("structure", r.obj());
            return null;
        });
        on("DELETE user_vintages/*/structure", r -> {
            JsonObject uv = get("user_vintages", r.id(1));
            own(r, uv, "user_id");
            uv.remove("structure");
            return null;
        });
        on("GET reviews/*", r -> review(get("reviews", r.id(1)), r));
        on("GET reviews", r -> {
            JsonObject byVintage = new JsonObject();
            for (long id : ids(r.q("vintage_ids"))) byVintage.add(String.valueOf(id), arr(where("reviews", "vintageId", id).map(rv -> review(rv, r))));
            return byVintage;
        });
        on("PUT user_vintages/*/wishlist", r -> {
            JsonObject uv = get("user_vintages", r.id(1));
            own(r, uv, "user_id");
            uv.addProperty("wishlisted_at", now());
            return uv;
        });
        on("DELETE user_vintages/*/wishlist", r -> {
            JsonObject uv = get("user_vintages", r.id(1));
            own(r, uv, "user_id");
            uv.remove("wishlisted_at");
            return null;
        });

        // Labels and wine-list scans: the image's file name stands for what recognition would read on it
        on("POST labels", r -> {
            long uid = me(r);
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(r.raw);
            String text = m.find() ? m.group(1) : "";
            List<JsonObject> found = findVintages(text);
            // A wine-list scan is known by its menu scan id
            String processing = "true".equals(r.q("wine_list")) ? String.valueOf(nextId) : UUID.randomUUID().toString();
            if ("true".equals(r.q("wine_list"))) {
                add("menu_scans", obj("id", nextId++, "owner", uid, "processing_id", processing, "scan_time", 1,
                        "matches", arr(found.stream().map(v -> obj("vintage", vintage(v))))));
            } else {
                add("labels", obj("user_id", uid, "processing_id", processing, "image_id", processing, "upload_status", "Completed",
                        "match_status", found.isEmpty() ? "NoMatch" : found.size() > 1 && "true".equals(r.q("multi")) ? "MultipleMatches" : "Matched",
                        "vintage_id", found.isEmpty() ? null : num(found.get(0), "id")));
            }
            return obj("status", "Created", "processing_id", processing, "matches_after_msec", 0);
        });
        on("GET labels/*", r -> {
            JsonObject label = label(r);
            own(r, label, "user_id");
            return label;
        });
        on("PUT labels/*", r -> {
            JsonObject label = label(r);
            own(r, label, "user_id");
            if (r.q("vintage_id") != null) {
                label.addProperty("vintage_id", num(get("vintages", r.q("vintage_id")), "id"));
                label.addProperty("match_status", "Matched");
            }
            if ("true".equals(r.q("mark_in_progress"))) label.addProperty("match_status", "InProgress");
            // The matched wine is added to the user's wines
            if ("true".equals(r.q("create_vintage")) && str(label, "user_vintage_id") == null && str(label, "vintage_id") != null)
                label.addProperty("user_vintage_id", num(add("user_vintages", obj("user_id", num(label, "user_id"), "vintage_id", num(label, "vintage_id"),
                        "label_id", num(label, "id"), "created_at", now(), "cellar_count", 0)), "id"));
            return label;
        });
        on("DELETE labels/*", r -> {
            JsonObject label = label(r);
            own(r, label, "user_id");
            col("labels").remove(str(label, "id"));
            return null;
        });
        on("GET menu_scans/*", r -> {
            JsonObject scan = get("menu_scans", r.id(1));
            own(r, scan, "owner");
            return scan;
        });
        on("DELETE menu_scans/*", r -> {
            own(r, get("menu_scans", r.id(1)), "owner");
            return col("menu_scans").remove(r.p(1));
        });
        on("POST vintages/multi_find", r -> arr(r.body.getAsJsonArray().asList().stream().map(t -> arr(findVintages(t.getAsString()).stream().map(this::vintage)))));

        // Wines, vintages, wineries, styles
        on("POST wines", r -> {
            JsonObject b = r.obj();
            if (str(b, "name") == null || str(b, "name").isBlank()) throw new Fail(400, "invalid_name", "A wine needs a name");
            String wineryName = String.valueOf(str(b, "winery_name"));
            JsonObject winery = all("wineries").filter(w -> wineryName.equalsIgnoreCase(str(w, "name"))).findFirst().orElseGet(() -> add("wineries", obj("name", wineryName)));
            JsonObject style = all("styles").filter(s -> String.valueOf(str(b, "style")).equalsIgnoreCase(str(s, "name"))).findFirst().orElse(null);
            return add("wines", obj("name", str(b, "name"), "winery_id", num(winery, "id"), "type_id", num(b, "type_id"), "grapes", b.get("grape_ids"),
                    "region", str(b, "region"), "description", str(b, "description"), "style_id", style == null ? null : num(style, "id"), "user_id", me(r)));
        });
        on("POST wines/*/vintages", r -> vintageOf(r.id(1), r.q("year")));
        on("POST wines/*/vintages/*", r -> vintage(vintageOf(r.id(1), r.p(3))));
        on("GET vintages", r -> {
            JsonObject byId = new JsonObject();
            for (long id : ids(r.q("ids"))) byId.add(String.valueOf(id), vintage(get("vintages", id)));
            return byId;
        });
        on("GET vintages/*", r -> {
            JsonObject v = vintage(get("vintages", r.p(1)));
            long id = num(v, "id");
            if ("true".equals(r.q("include_prices"))) v.add("prices", arr(prices(id, country(r))));
            if (r.q("top_lists") != null) v.add("top_lists", arr(all("top_lists").filter(t -> ids(str(t, "vintage_ids")).contains(id))));
            if ("true".equals(r.q("include_highlights"))) v.add("highlights", highlights(num(v, "wine_id")));
            return v;
        });
        on("GET wines/*/taste", r -> {
            JsonObject taste = get("wines", r.id(1)).getAsJsonObject("taste");
            if (taste == null) throw new Fail(404, "not_found", "No taste for this wine");
            return taste;
        });
        on("GET wines/*/highlights", r -> arr(page(highlights(r.id(1)).asList().stream(), r.qi("page", 1), r.qi("per_page", 10))));
        on("GET wines/*/reviews", r -> arr(page(where("vintages", "wine_id", r.id(1)).filter(v -> r.q("year") == null || r.q("year").equals(str(v, "year")))
                .flatMap(v -> where("reviews", "vintageId", num(v, "id"))).filter(rv -> str(rv, "note") != null)
                .sorted(Comparator.comparingInt(rv -> -str(rv, "note").length())), r.qi("page", 1), 10).map(rv -> review(rv, r))));
        on("GET wineries/*/wines", r -> arr(where("wines", "winery_id", r.id(1))
                .filter(w -> "true".equals(r.q("include_all")) || where("vintages", "wine_id", num(w, "id")).findAny().isPresent()).limit(r.qi("per_page", 0) > 0 ? r.qi("per_page", 0) : 50).map(this::wine)));
        on("GET wineries/*/reviews", r -> arr(page(wineryVintages(r.id(1)).flatMap(v -> where("reviews", "vintageId", num(v, "id")))
                .sorted(Comparator.comparing(rv -> "" + str(rv, "created_at"), Comparator.reverseOrder())), r.qi("page", 1), r.qi("per_page", 10)).map(rv -> review(rv, r))));
        on("GET wineries/*/best_rated", r -> arr(wineryVintages(r.id(1)).map(this::vintage)
                .sorted(Comparator.comparingDouble(v -> -dbl(v.getAsJsonObject("statistics"), "ratings_average"))).limit(5)));
        on("GET wineries/*/sponsorship", r -> {
            JsonObject s = get("wineries", r.id(1)).getAsJsonObject("sponsorship");
            if (s == null) throw new Fail(404, "not_found", "No sponsorship");
            return s;
        });
        on("GET wine_styles", r -> arr(all("styles")));
        on("GET wine_experience_levels", r -> arr(all("levels")));
        on("GET explore", this::explore);
        on("GET top_lists", r -> arr(all("top_lists").filter(t -> country(r).equals(str(t, "country")))
                .map(t -> { JsonObject v = topList(t, r); if (!"true".equals(r.q("include_items"))) v.remove("items"); return v; })));
        on("GET top_lists/*", r -> topList(all("top_lists").filter(t -> r.p(1).equals(str(t, "id")) || r.p(1).equals(str(t, "seo_name"))).findFirst()
                .orElseThrow(() -> new Fail(404, "not_found", "No such top list")), r));
        on("GET countries", r -> arr(all("countries").map(c -> {
            JsonObject v = c.deepCopy();
            if (!"true".equals(r.q("include_regions"))) v.remove("regions");
            if (!"true".equals(r.q("include_states"))) v.remove("states");
            return v;
        })));
        on("GET countries/*/manager", r -> obj("user", user(all("users").filter(u -> String.valueOf(str(u, "manager_of")).contains("\"" + r.p(1).toLowerCase() + "\""))
                .findFirst().orElseThrow(() -> new Fail(404, "not_found", "No manager")), r)));

        // Shop
        on("GET merchants/*", r -> get("merchants", r.p(1)));
        on("GET wine_critics", r -> arr(all("critics")));
        on("GET competitions", r -> arr(all("competitions")));
        on("GET price_range", r -> {
            double[] p = all("vintages").flatMap(v -> prices(num(v, "id"), country(r))).mapToDouble(x -> dbl(x, "amount")).sorted().toArray();
            if (p.length == 0) throw new Fail(404, "not_found", "No prices in this market");
            return obj("price_range", obj("minimum", p[0], "maximum", p[p.length - 1]), "defaults", obj("minimum", p[p.length / 4], "maximum", p[p.length * 3 / 4]),
                    "currency", str(market(country(r)), "currency"));
        });
        on("GET merchants", r -> arr(ids(r.q("ids")).stream().map(id -> get("merchants", id))));
        on("GET vintages/*/similar", r -> {
            JsonObject wine = get("wines", num(get("vintages", r.id(1)), "wine_id"));
            boolean priced = "true".equals(r.q("include_prices"));
            return arr(all("vintages").filter(o -> num(o, "wine_id") != num(wine, "id") && num(get("wines", num(o, "wine_id")), "style_id") == num(wine, "style_id"))
                    .filter(o -> !priced || prices(num(o, "id"), country(r)).findAny().isPresent()).limit(r.qi("per_page", 20)).map(this::vintage));
        });
        on("GET vintages/*/checkout_prices", r -> {
            JsonObject v = get("vintages", r.id(1));
            List<JsonObject> prices = prices(r.id(1), country(r)).collect(Collectors.toList());
            JsonObject best = prices.stream().min(Comparator.comparingDouble(p -> dbl(p, "amount"))).orElse(null);
            return obj("market", market(country(r)),
                    "availability", obj("price", best, "vintage", obj("id", num(v, "id"), "year", str(v, "year"))),
                    "merchants_with_prices", arr(prices.stream().collect(Collectors.groupingBy(p -> num(p, "merchant_id"), LinkedHashMap::new, Collectors.toList()))
                            .entrySet().stream().map(e -> obj("merchant", get("merchants", e.getKey()), "prices", e.getValue()))));
        });
        on("GET merchants/*/exclusive_prices", r -> {
            get("merchants", r.id(1));
            List<JsonObject> prices = where("prices", "merchant_id", r.id(1)).filter(p -> p.has("exclusive_code") && str(p, "exclusive_code").equals(r.q("code"))).collect(Collectors.toList());
            if (prices.isEmpty()) throw new Fail(404, "invalid_code", "No prices for this code");
            return obj("prices", prices);
        });
        on("GET prices/*/subtotal", r -> {
            JsonObject p = get("prices", r.id(1));
            int min = (int) Math.max(num(p, "minimum_bottles"), 1), step = (int) Math.max(num(p, "increment"), 1);
            int bottles = r.qi("bottle_count", r.qi("default_bottle_count", min));
            if (bottles < min || (bottles - min) % step != 0) throw new Fail(400, "invalid_bottle_count", "Buy at least " + min + " in steps of " + step);
            if (p.has("inventory") && bottles > num(p, "inventory")) throw new Fail(400, "not_enough_inventory", "Only " + num(p, "inventory") + " bottles left");
            return obj("bottleTypeId", num(p, "bottle_type_id"), "bottleCount", bottles, "minimumBottleCount", min, "increment", step, "currency", str(p, "currency"),
                    "pricePerBottle", dbl(p, "amount"), "subtotalAmount", Math.round(dbl(p, "amount") * bottles * 100) / 100.0, "otherSizes", new JsonArray(),
                    "maximumBottleCount", p.get("inventory"));
        });
        on("GET promos/*/prices", r -> {
            JsonObject vintages = new JsonObject();
            for (long id : ids(str(get("promos", r.id(1)), "vintage_ids")))
                prices(id, country(r)).min(Comparator.comparingDouble(p -> dbl(p, "amount"))).ifPresent(p -> vintages.add(String.valueOf(id),
                        obj("price", obj("id", num(p, "id"), "amount", dbl(p, "amount"), "type", str(p, "type")), "vintage", vintage(get("vintages", id)))));
            return obj("market", market(country(r)), "vintages", vintages);
        });
        on("POST prices/*/clicks", r -> {
            JsonObject p = get("prices", r.id(1));
            p.addProperty("clicks", num(p, "clicks") + 1);
            return null;
        });
        on("GET carts", r -> arr(where("carts", "owner", owner(r)).map(this::cart)));
        on("POST carts", r -> {
            JsonObject b = r.obj(), price = get("prices", num(b, "price_id"));
            if (num(b, "bottle_count") < 1) throw new Fail(400, "invalid_bottle_count", "Add at least one bottle");
            JsonObject c = r.q("cart_id") != null ? get("carts", r.q("cart_id")) : where("carts", "owner", owner(r))
                    .filter(o -> num(o, "merchant_id") == num(price, "merchant_id")).findFirst()
                    .orElseGet(() -> add("carts", obj("id", nextId++, "owner", owner(r), "merchant_id", num(price, "merchant_id"), "items", new JsonArray(), "ice_pack", false,
                            "shipping_country", r.q("country_code"))));
            if (!owner(r).equals(str(c, "owner"))) throw new Fail(403, "forbidden", "Not your cart");
            if (num(c, "merchant_id") != num(price, "merchant_id")) throw new Fail(400, "other_merchant", "The cart holds another merchant's wines");
            JsonArray items = c.getAsJsonArray("items");
            items.asList().removeIf(i -> num(i.getAsJsonObject().getAsJsonObject("price"), "id") == num(price, "id"));
            items.add(obj("bottle_count", num(b, "bottle_count"), "price", price, "valid", true, "vintage", vintage(get("vintages", num(price, "vintage_id")))));
            return cart(c);
        });
        on("PUT carts/*", r -> {
            JsonObject c = get("carts", r.p(1)), b = r.obj().deepCopy(), merchant = get("merchants", num(c, "merchant_id"));
            if (!owner(r).equals(str(c, "owner"))) throw new Fail(403, "forbidden", "Not your cart");
            String code = str(b, "coupon_code");
            if (code != null) {
                JsonObject coupons = merchant.getAsJsonObject("coupons");
                if (coupons == null || !coupons.has(code)) throw new Fail(400, "invalid_coupon", "Unknown coupon " + code);
                c.add("coupon_discount", obj("code", code, "percent", coupons.get(code)));
            }
            String shipTo = str(b, "shipping_country");
            if (shipTo != null && !str(merchant, "ships_to").contains("\"" + shipTo.toLowerCase() + "\""))
                throw new Fail(400, "invalid_shipping_country", "The merchant doesn't ship to " + shipTo);
            b.remove("coupon_code");
            merge(c, b);
            return cart(c);
        });
        on("GET address_formats/*", r -> {
            JsonObject formats = seed.getAsJsonObject("address_formats");
            return formats.has(r.p(1).toLowerCase()) ? formats.get(r.p(1).toLowerCase()) : formats.get("default");
        });
        on("GET merchants/*/shipping_locations", r -> obj("country", obj("entries", arr(all("countries")
                .filter(c -> str(get("merchants", r.id(1)), "ships_to").contains("\"" + str(c, "code") + "\""))
                .map(c -> obj(str(c, "code"), str(c, "name")))))));
        on("GET merchants/*/pickup_locations", r -> {
            String search = r.q("search") == null ? "" : r.q("search").toLowerCase();
            JsonArray places = get("merchants", r.id(1)).getAsJsonArray("pickup_locations");
            Stream<JsonObject> found = (places == null ? new JsonArray() : places).asList().stream().map(JsonElement::getAsJsonObject);
            if ("geo".equals(search)) {
                // Within radius metres of ll ("lat,lng"), nearest first
                String[] ll = String.valueOf(r.q("ll")).split(",");
                double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
                java.util.function.ToDoubleFunction<JsonObject> metres = p -> Math.hypot(dbl(p.getAsJsonObject("location"), "latitude") - lat,
                        (dbl(p.getAsJsonObject("location"), "longitude") - lng) * Math.cos(Math.toRadians(lat))) * 111320;
                int radius = r.qi("radius", 1000);
                found = found.filter(p -> metres.applyAsDouble(p) <= radius).sorted(Comparator.comparingDouble(metres));
            } else {
                found = found.filter(p -> p.toString().toLowerCase().contains(search));
            }
            return arr(found.limit(r.qi("limit", 20)));
        });

        // Wine clubs; payment confirmation is the payment service's, so a subscription starts active but unpaid, its next box scheduled
        // The clubs of the user's market (their merchant ships there), or those subscribed to
        on("GET wine_clubs", r -> arr(all("wine_clubs").filter(c -> !"subscribed".equals(r.q("filter"))
                ? str(get("merchants", num(c, "merchant_id")), "ships_to").contains("\"" + country(r) + "\"")
                : where("subscriptions", "owner", owner(r)).anyMatch(s -> num(s, "wineClubId") == num(c, "id")))));
        on("GET wine_clubs/*/preview", r -> {
            JsonObject club = get("wine_clubs", r.id(1));
            int bottles = r.qi("option", 6);
            double max = r.q("max_price") == null ? Double.MAX_VALUE : Double.parseDouble(r.q("max_price"));
            List<JsonObject> picks = where("prices", "merchant_id", num(club, "merchant_id")).filter(p -> !p.has("exclusive_code") && dbl(p, "amount") <= max)
                    .sorted(Comparator.comparingDouble(p -> -dbl(stats(num(p, "vintage_id")), "ratings_average"))).collect(Collectors.toList());
            if (picks.isEmpty()) throw new Fail(400, "no_wines", "No wines under that price");
            List<JsonObject> contents = new ArrayList<>();
            double total = 0;
            for (int i = 0; i < bottles; i++) {
                JsonObject p = picks.get(i % picks.size());
                total += dbl(p, "amount");
                if (i < picks.size()) contents.add(obj("item", obj("vintage", vintage(get("vintages", num(p, "vintage_id"))), "price", p), "quantity", 0));
                contents.get(i % picks.size()).addProperty("quantity", num(contents.get(i % picks.size()), "quantity") + 1);
            }
            return obj("mixedCase", obj("merchantId", num(club, "merchant_id"), "contents", contents), "total", Math.round(total * 100) / 100.0);
        });
        on("POST wine_clubs/*/subscriptions", r -> {
            get("wine_clubs", r.id(1));
            JsonObject b = r.obj();
            return subscription(add("subscriptions", obj("id", "s" + nextId++, "owner", owner(r), "wineClubId", r.id(1), "status", "ACTIVE", "paid", false,
                    "setup_intent_id", str(b, "setup_intent_id"), "option", b.get("option"), "shippingAddress", b.get("shipping_address"),
                    "billingAddress", b.get("billing_address"), "payment", obj("paymentId", num(b, "payment_id"), "setupintentId", str(b, "setup_intent_id")),
                    "boxNext", obj("id", "b" + nextId++, "status", "SCHEDULED"))));
        });
        on("PUT wine_clubs/*/subscriptions/*", r -> {
            JsonObject s = subscriptionOf(r), b = r.obj();
            if (b.has("option")) s.add("option", b.get("option"));
            if (b.has("shipping_address")) s.add("shippingAddress", b.get("shipping_address"));
            if (b.has("billing_address")) s.add("billingAddress", b.get("billing_address"));
            return subscription(s);
        });
        on("GET wine_clubs/*/subscriptions/*", r -> subscription(subscriptionOf(r)));
        // The tracking pages of the subscription's boxes that have shipped
        on("GET wine_clubs/*/subscriptions/*/shipments", r -> {
            JsonObject s = subscriptionOf(r);
            return obj("shipments", arr(Stream.of("boxPrevious", "boxNext").map(s::getAsJsonObject)
                    .filter(b -> b != null && "SHIPPED".equals(str(b, "status")) && b.has("tracking_url")).map(b -> str(b, "tracking_url"))));
        });
        on("GET wine_clubs/subscriptions", r -> arr(where("subscriptions", "owner", owner(r)).map(this::subscription)));
        on("GET wine_clubs/payments", r -> arr(Stream.of(obj("clientSecret", "seti_" + nextId++ + "_secret_" + UUID.randomUUID()))));
        on("DELETE wine_clubs/boxes/*/skip", r -> {
            JsonObject box = where("subscriptions", "owner", owner(r)).map(s -> s.getAsJsonObject("boxNext"))
                    .filter(b -> b != null && r.p(2).equals(str(b, "id"))).findFirst().orElseThrow(() -> new Fail(404, "not_found", "No such box"));
            box.addProperty("skipped", false);
            return null;
        });
        on("PUT wine_clubs/boxes/*/skip", r -> {
            JsonObject box = where("subscriptions", "owner", owner(r)).map(s -> s.getAsJsonObject("boxNext"))
                    .filter(b -> b != null && r.p(2).equals(str(b, "id"))).findFirst().orElseThrow(() -> new Fail(404, "not_found", "No such box"));
            box.addProperty("skipped", true);
            box.add("skip_reason", r.obj().get("reason_id"));
            return null;
        });
        on("POST wine_clubs/*/subscriptions/*/cancel", r -> {
            JsonObject s = subscriptionOf(r);
            s.addProperty("status", "CANCELLED");
            s.add("cancel_reason", r.obj().get("reason_id"));
            return null;
        });
        on("GET wine_clubs/skip_reasons", r -> seed.getAsJsonObject("reasons").get("skip"));
        on("GET wine_clubs/unsubscribe_reasons", r -> seed.getAsJsonObject("reasons").get("unsubscribe"));
        on("GET cms/contents/*", r -> get("cms", r.p(2)));
        on("GET merchandizing/campaigns", r -> arr(all("campaigns").filter(c -> c.has("config")
                && str(c, "countries").toLowerCase().contains("\"" + String.valueOf(r.q("country_code")).toLowerCase() + "\""))));
        on("GET merchandizing/campaigns/*", r -> {
            JsonObject c = get("campaigns", r.p(2));
            boolean shown = (r.q("country_code") == null || str(c, "countries").toLowerCase().contains("\"" + r.q("country_code").toLowerCase() + "\""))
                    && (r.q("category") == null || r.q("category").equals(str(c, "category")) && String.valueOf(r.q("group")).equals(str(c, "group")));
            if (!shown) throw new Fail(404, "not_found", "No such campaign here");
            return c;
        });

        // Referrals, prompts and banners
        on("POST referrals", r -> {
            me(r);
            String code = Long.toString(nextId++, 36).toUpperCase();
            add("referrals", obj("id", code, "owner", r.uid, "email", r.q("email"), "shared", 0));
            return obj("short_link_code", code, "claim_link", url() + "r/" + code);
        });
        on("POST referrals/share", r -> {
            JsonObject ref = get("referrals", r.q("code"));
            ref.addProperty("shared", num(ref, "shared") + 1);
            return null;
        });
        on("GET net_promoter/prompt", r -> obj("can_rate", reviewsOf(me(r)).count() >= 3 && where("scores", "user_id", r.uid).findAny().isEmpty()));
        on("GET net_promoter/score", r -> obj("last_score", where("scores", "user_id", me(r)).reduce((a, b) -> b).orElse(null)));
        on("GET banner", r -> all("banners").filter(b -> country(r).equals(str(b, "country"))).findFirst().orElse(null));
        // A banner's actions (click, answer, e-mail), kept per banner, or per landing page for one that names none
        on("POST banner", r -> {
            String key = str(r.obj(), "id") != null ? str(get("banners", str(r.obj(), "id")), "id") : str(r.obj(), "type");
            JsonObject action = r.obj().deepCopy();
            action.addProperty("user_id", r.uid);
            col("banner_actions").computeIfAbsent(key, k -> obj("id", k, "actions", new JsonArray())).getAsJsonArray("actions").add(action);
            return null;
        });
        on("GET announcements", r -> all("announcements").filter(a -> country(r).equals(str(a, "country"))).reduce((a, b) -> b).orElse(null));
        on("GET instruct", r -> {
            String seen = "seen_" + owner(r);
            JsonObject m = all("messages").filter(o -> !o.has(seen)).findFirst().orElse(null);
            if (m != null) m.addProperty(seen, true);
            return m;
        });

        // The translation service and its token issuer
        on("POST sts/v1.0/issueToken", r -> {
            String token = UUID.randomUUID().toString();
            add("translate_tokens", obj("id", token));
            return token;
        });
        on("POST translate", r -> {
            if (r.token == null || !col("translate_tokens").containsKey(r.token)) throw new Fail(401, "unauthorized", "No valid translator token");
            JsonObject words = seed.getAsJsonObject("dictionary").getAsJsonObject(String.valueOf(r.q("to")));
            JsonArray texts = r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
            if (r.body.isJsonObject()) texts.add(r.body);
            return arr(texts.asList().stream().map(t -> {
                JsonElement text = t.isJsonObject() ? t.getAsJsonObject().entrySet().iterator().next().getValue() : t;
                StringBuilder out = new StringBuilder();
                // Translation here is word by word through the seed dictionary for the target
                // language. Unknown words, spaces and punctuation pass through unchanged, and word
                // order is kept, unlike a real translation service.
                for (String word : text.getAsString().split("(?<=\\W)|(?=\\W)")) {
                    String to = words != null && words.has(word.toLowerCase()) ? words.get(word.toLowerCase()).getAsString() : word;
                    out.append(Character.isUpperCase(word.charAt(0)) ? to.substring(0, 1).toUpperCase() + to.substring(1) : to);
                }
                return obj("translations", List.of(obj("text", out.toString(), "to", r.q("to"))));
            }));
        });
    }

    // Helpers of the endpoints

    private String owner(Req r) {
        return r.uid != null ? String.valueOf(r.uid) : String.valueOf(r.q("uuid"));
    }

    private Stream<JsonObject> reviewsOf(long uid) {
        return where("reviews", "userId", uid);
    }

    private JsonObject wineOf(JsonObject review) {
        return get("wines", num(get("vintages", num(review, "vintageId")), "wine_id"));
    }

    private Stream<JsonObject> userStyles(long uid) {
        return reviewsOf(uid).collect(Collectors.groupingBy(rv -> num(wineOf(rv), "style_id"), LinkedHashMap::new, Collectors.counting()))
                .entrySet().stream().filter(e -> e.getKey() != 0).sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                .map(e -> obj("id", uid * 1000 + e.getKey(), "user_id", uid, "style_id", e.getKey(), "ratings_count", e.getValue(),
                        "level_id", all("levels").filter(l -> num(l.getAsJsonObject("thresholds"), "ratings_count") <= e.getValue())
                                .mapToLong(l -> num(l, "id")).max().orElse(0)));
    }

    private Stream<JsonObject> wineryVintages(long wineryId) {
        return where("wines", "winery_id", wineryId).flatMap(w -> where("vintages", "wine_id", num(w, "id")));
    }

    private JsonObject vintageOf(long wineId, String year) {
        get("wines", wineId);
        // "0" is a wine added with no year
        if (year == null || !year.matches("\\d{4}|N\\.V\\.|0")) throw new Fail(400, "invalid_year", "No such year " + year);
        return where("vintages", "wine_id", wineId).filter(v -> year.equals(str(v, "year"))).findFirst()
                .orElseGet(() -> add("vintages", obj("wine_id", wineId, "year", year)));
    }

    /** Vintages whose wine and winery names appear in the text, best match first. */
    private List<JsonObject> findVintages(String text) {
        String t = text.toLowerCase().replaceAll("[^a-z0-9]+", " ");
        List<JsonObject> found = all("vintages").filter(v -> {
            JsonObject w = get("wines", num(v, "wine_id"));
            return t.contains(String.valueOf(str(w, "name")).toLowerCase().replaceAll("[^a-z0-9]+", " "));
        }).collect(Collectors.toList());
        found.sort(Comparator.comparingInt(v -> t.contains(str(v, "year")) ? 0 : 1));
        return found;
    }

    private JsonArray highlights(long wineId) {
        JsonArray out = new JsonArray();
        where("vintages", "wine_id", wineId).forEach(v -> {
            long id = num(v, "id");
            all("top_lists").filter(t -> ids(str(t, "vintage_ids")).contains(id))
                    .forEach(t -> out.add(obj("vintage_id", id, "message", "Featured in " + str(t, "name"))));
            JsonObject s = stats(id);
            if (dbl(s, "ratings_average") >= 4) out.add(obj("vintage_id", id, "message", "Rated " + str(s, "ratings_average") + " by " + num(s, "ratings_count") + " people"));
        });
        return out;
    }

    private JsonObject topList(JsonObject t, Req r) {
        JsonObject v = t.deepCopy();
        if (t.has("author_id")) v.add("author", user(get("users", num(t, "author_id")), r));
        List<Long> ids = ids(str(t, "vintage_ids"));
        v.add("items", arr(ids.stream().map(id -> obj("rank", ids.indexOf(id) + 1, "vintage_id", id, "vintage", vintage(get("vintages", id))))));
        return v;
    }

    private JsonObject subscriptionOf(Req r) {
        JsonObject s = get("subscriptions", r.p(3));
        if (num(s, "wineClubId") != r.id(1) || !owner(r).equals(str(s, "owner"))) throw new Fail(404, "not_found", "No such subscription");
        return s;
    }
}
