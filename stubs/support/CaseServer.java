/*
 * Answers only the few routes it matches by path length and segment names, with a 404 for anything
 * else. It checks no token, whereas the real REST API rejects a request whose session token is not
 * valid.
 */
package support;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the support service's REST API (cases, case queries, record layouts, quick action
 * defaults, communities and their chatter feeds), keeping everything in memory. Runs on 127.0.0.1
 * at a free port; the bearer token is taken as the user id.
 */
public class CaseServer {
    static final String[][] FIELDS = {{"Subject", "Subject", "true"}, {"Description", "Description", ""},
            {"Status", "Status", ""}, {"Priority", "Priority", ""}};

    final Map<String, JSONObject> cases = new LinkedHashMap<>();
    final Map<String, JSONArray> feeds = new HashMap<>();
    final JSONObject defaults = new JSONObject();
    final JSONArray communities = new JSONArray();
    final HttpServer server;
    int next = 1;

    public CaseServer() throws IOException, JSONException {
        defaults.put("NewCase", new JSONObject().put("Status", "New").put("Priority", "Medium"));
        communities.put(new JSONObject().put("id", "0DB000000000001").put("name", "Support"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String user = exchange.getRequestHeaders().getFirst("Authorization").replace("Bearer ", "");
        boolean post = exchange.getRequestMethod().equals("POST");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String route = path.length > 1 ? path[1] : "";
        try {
            if (route.equals("query")) {
                send(exchange, 200, new JSONObject().put("records", query(query.get("q"))));
            } else if (route.equals("quickActions") && path.length == 4) {
                send(exchange, 200, new JSONObject().put("fields", defaults.optJSONObject(path[2])));
            } else if (route.equals("sobjects") && path.length == 3 && post) {
                JSONObject fields = new JSONObject(body);
                if (fields.optString("Subject").isEmpty()) {
                    send(exchange, 400, new JSONObject().put("success", false));
                    return;
                }
                String id = String.format("500%012d", next);
                fields.put("Id", id).put("CaseNumber", String.format("%08d", next++))
                        .put("CreatedDate", now()).put("LastModifiedDate", now());
                cases.put(id, fields);
                send(exchange, 201, new JSONObject().put("id", id).put("success", true));
            } else if (route.equals("sobjects") && path.length > 3 && path[3].equals("describe")) {
                // Describes a fixed four fields, whereas the real describe call lists every field
                // of the object.
                JSONArray fields = new JSONArray();
                for (String[] f : FIELDS) {
                    fields.put(new JSONObject().put("name", f[0]).put("label", f[1]).put("required", !f[2].isEmpty()));
                }
                send(exchange, 200, new JSONObject().put("fields", fields));
            } else if (route.equals("sobjects") && path.length == 4 && cases.containsKey(path[3])) {
                send(exchange, 200, cases.get(path[3]));
            } else if (path.length == 3 && route.equals("connect")) {
                send(exchange, 200, new JSONObject().put("communities", communities));
            } else if (path.length == 6 && post) {
                JSONObject record = cases.get(query.get("subjectId"));
                if (record == null) {
                    send(exchange, 404, new JSONObject());
                    return;
                }
                JSONObject element = new JSONObject().put("id", "0D5" + next++).put("createdDate", now())
                        .put("body", new JSONObject().put("text", query.get("text")))
                        .put("actor", new JSONObject().put("id", user));
                feeds.computeIfAbsent(record.getString("Id"), k -> new JSONArray()).put(element);
                record.put("LastModifiedDate", element.get("createdDate"));
                send(exchange, 201, element);
            } else if (path.length == 9 && path[6].equals("record")) {
                JSONArray feed = feeds.getOrDefault(path[7], new JSONArray());
                JSONArray newest = new JSONArray();
                for (int i = feed.length() - 1; i >= 0; i--) newest.put(feed.get(i));
                send(exchange, 200, new JSONObject().put("elements", newest));
            } else {
                send(exchange, 404, new JSONObject());
            }
        } catch (JSONException e) {
            send(exchange, 400, new JSONObject());
        }
    }

    // Cases that match the query's "Where Field = 'value'" if it has one, each with its newest post
    JSONArray query(String soql) throws JSONException {
        // Reads only one equality filter and returns every stored field. It ignores the select
        // list, other conditions, ordering and limits, which real SOQL honours.
        Matcher where = Pattern.compile("from Case\\s+where\\s+(\\w+)\\s*=\\s*'([^']*)'", Pattern.CASE_INSENSITIVE).matcher(soql);
        boolean filtered = where.find();
        JSONArray records = new JSONArray();
        for (JSONObject c : cases.values()) {
            if (filtered && !c.optString(where.group(1)).equals(where.group(2))) continue;
            JSONObject record = new JSONObject(c.toString());
            JSONArray feed = feeds.get(c.getString("Id"));
            // Attaches the newest post as a Feeds subquery result whether or not the query
            // selected one, whereas SOQL returns related records only when asked for.
            if (feed != null) {
                JSONObject last = feed.getJSONObject(feed.length() - 1);
                record.put("Feeds", new JSONObject().put("records", new JSONArray().put(new JSONObject()
                        .put("Body", last.getJSONObject("body").get("text"))
                        .put("CreatedById", last.getJSONObject("actor").get("id"))
                        .put("LastModifiedDate", last.get("createdDate")).put("IsRichText", false))));
            }
            records.put(record);
        }
        return records;
    }

    static void send(HttpExchange exchange, int code, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
