/*
 * Plays the agent itself: each visitor message gets an automatic reply that echoes its text, or
 * acknowledges an attached file by name and size, and a reaction gets no reply. In Live Agent,
 * replies come from an agent on the other side. Chats live only in this process's memory.
 */
package liveagent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the support chat (Live Agent) server: keeps each chat's messages in memory and has
 * an agent answer each visitor message from its text. Runs on 127.0.0.1 at a free port.
 */
public class ChatServer {

    private final Map<String, JSONObject> chats = new LinkedHashMap<>();
    private final HttpServer server;
    private int nextId = 1;

    public ChatServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/chats", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (path.length == 2 && method.equals("POST")) {
                String id = String.valueOf(nextId++);
                JSONObject chat = new JSONObject().put("id", id).put("title", request.optString("title"))
                        .put("visitor", request.optString("visitor")).put("messages", new JSONArray());
                chats.put(id, chat);
                send(exchange, 201, chat);
                return;
            }
            JSONObject chat = path.length > 2 ? chats.get(path[2]) : null;
            if (chat == null) {
                send(exchange, 404, new JSONObject().put("error", "No such chat"));
            } else if (path.length == 3 && method.equals("GET")) {
                send(exchange, 200, chat);
            } else if (path.length == 3 && method.equals("DELETE")) {
                chats.remove(path[2]);
                send(exchange, 200, new JSONObject());
            } else if (path.length == 4 && path[3].equals("messages") && method.equals("POST")) {
                JSONArray added = new JSONArray().put(message(chat.getString("visitor"), request.getString("text")));
                String file = request.optString("file");
                if (!file.isEmpty()) {
                    added.put(message("Agent", "Got " + file + " (" + request.optInt("size") + " bytes)"));
                } else if (!request.optBoolean("reaction")) {
                    added.put(message("Agent", "Re: " + request.getString("text")));
                }
                for (int i = 0; i < added.length(); i++) chat.getJSONArray("messages").put(added.get(i));
                send(exchange, 200, new JSONObject().put("messages", added));
            } else {
                send(exchange, 405, new JSONObject().put("error", method + " not allowed"));
            }
        } catch (JSONException e) {
            send(exchange, 400, new JSONObject());
        }
    }

    private static JSONObject message(String sender, String text) throws JSONException {
        return new JSONObject().put("sender", sender).put("text", text);
    }

    private static void send(HttpExchange exchange, int code, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
