/*
 * An in-memory HTTP server on a free loopback port that answers the Trello paths the app calls.
 * All objects share one items map keyed by id, where the id's first letter tells the kind, and
 * each request runs under the instance lock.
 */
package com.zennetra.passistant.sync;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for Trello's web API (api.trello.com/1/): a server on 127.0.0.1 for the requests the
 * app sends, keeping boards (b…), lists (l…), cards (c…), checklists (k…), check items (i…),
 * attachments (a…) and tokens in memory; the account starts with one board, Notes. The authorize
 * page signs in at once and redirects with a new token. StandIns starts it and points the
 * setting trello_base_url at it.
 */
public class TrelloServer {
    public final Map<String, JSONObject> items = new LinkedHashMap<>();
    public final Map<String, String> tokenExpiry = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;
    public final String base;
    private int next;

    public TrelloServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/1/";
        try {
            add("b", new JSONObject().put("name", "Notes").put("closed", false));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores an object of the kind the prefix tells under a new id. */
    public synchronized JSONObject add(String prefix, JSONObject object) throws Exception {
        String id = prefix + (++next);
        items.put(id, object.put("id", id));
        if (prefix.equals("c")) {
            object.put("dateLastActivity", now()).put("closed", object.optBoolean("closed")).put("checklists", new JSONArray());
        }
        return object;
    }

    /** Objects of one kind whose field has the value (any value when field is null). */
    public synchronized List<JSONObject> find(String prefix, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : items.entrySet()) {
            if (e.getKey().startsWith(prefix) && (field == null || String.valueOf(value).equals(e.getValue().opt(field) + ""))) {
                found.add(e.getValue());
            }
        }
        return found;
    }

    /** An attachment whose file is served from here, as Trello serves uploads. */
    public synchronized JSONObject attach(String cardId, String name, byte[] data) throws Exception {
        JSONObject attachment = add("a", new JSONObject().put("idCard", cardId).put("name", name));
        files.put(attachment.getString("id"), data);
        return attachment.put("url", base + "files/" + attachment.getString("id"));
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            synchronized (this) {
                answer = answer(ex);
            }
        } catch (Exception e) {
            answer = e.getMessage();
            // Failures other than a bad token, such as a malformed body or a missing parameter,
            // get a 404 with the exception message, where Trello answers 400 for bad input.
            status = e instanceof SecurityException ? 401 : 404;
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes("UTF-8");
        if (answer instanceof String && ((String) answer).startsWith("passistant:")) {
            ex.getResponseHeaders().add("Location", (String) answer);
            status = 302;
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object answer(HttpExchange ex) throws Exception {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String[] p = ex.getRequestURI().getPath().substring(3).split("/");
        String m = ex.getRequestMethod() + " " + p[0] + (p.length > 2 ? "/*/" + p[2] : "") + (p.length > 3 ? "/" + (p[3].equals("closed") ? p[3] : "*") : "");
        byte[] body = read(ex.getRequestBody());
        if (m.equals("GET authorize")) {
            String token = "tok" + (++next);
            tokenExpiry.put(token, null);
            return q.get("return_url") + "#token=" + token;
        }
        if (m.equals("GET files")) {
            return files.get(p[1]);
        }
        if (m.equals("GET tokens")) {
            if (!tokenExpiry.containsKey(p[1])) throw new SecurityException("invalid token");
            return new JSONObject().put("id", p[1]).put("dateExpires", tokenExpiry.get(p[1]) == null ? JSONObject.NULL : tokenExpiry.get(p[1]));
        }
        String token = q.get("token");
        // Only the token is checked; the key parameter that Trello also requires is ignored here.
        if (token == null || !tokenExpiry.containsKey(token)) throw new SecurityException("invalid token");
        JSONObject it = p.length > 1 ? items.get(p[1]) : null;
        JSONObject json = body.length > 0 && body[0] == '{' ? new JSONObject(new String(body, "UTF-8")) : new JSONObject();
        switch (m) {
            case "GET boards": return it;
            case "GET members/*/boards": return new JSONArray(find("b", "closed", false));
            case "GET boards/*/lists/*": return new JSONArray(find("l", "idBoard", p[1]));
            case "GET lists/*/cards": return new JSONArray(cards(p[1], false));
            case "GET lists/*/cards/closed": return new JSONArray(cards(p[1], true));
            case "GET cards/*/attachments": return new JSONArray(find("a", "idCard", p[1]));
            case "POST lists": return add("l", new JSONObject().put("name", q.get("name")).put("idBoard", q.get("idBoard"))
                    .put("closed", false).put("pos", find("l", "idBoard", q.get("idBoard")).size() + 1));
            case "PUT lists": return it.put("name", q.get("name")).put("pos", Double.parseDouble(q.get("pos")));
            case "PUT lists/*/closed": return it.put("closed", Boolean.parseBoolean(q.get("value")));
            case "POST cards": it = add("c", new JSONObject());
            case "PUT cards":
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    it.put(key, key.equals("labels") ? new JSONArray().put(new JSONObject().put("color", json.get(key))) : json.get(key));
                }
                return it.put("dateLastActivity", now());
            case "POST cards/*/attachments": return upload(p[1], body, ex.getRequestHeaders().getFirst("Content-Type"));
            case "POST checklists":
                JSONObject checklist = add("k", new JSONObject().put("idCard", json.get("idCard")).put("checkItems", new JSONArray()));
                items.get(json.getString("idCard")).put("dateLastActivity", now()).getJSONArray("checklists").put(checklist);
                return checklist;
            case "POST checklists/*/checkItems":
                JSONObject item = add("i", new JSONObject().put("name", q.get("name"))
                        .put("state", Boolean.parseBoolean(q.get("checked")) ? "complete" : "incomplete"));
                it.getJSONArray("checkItems").put(item);
                return item;
            case "DELETE checklists/*/checkItems/*":
                JSONArray checkItems = it.getJSONArray("checkItems");
                for (int i = 0; i < checkItems.length(); i++) {
                    if (checkItems.getJSONObject(i).getString("id").equals(p[3])) {
                        checkItems.remove(i);
                        return new JSONObject();
                    }
                }
        }
        throw new IllegalArgumentException("not found: " + m);
    }

    private List<JSONObject> cards(String listId, boolean closed) {
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject card : find("c", "idList", listId)) {
            if (card.optBoolean("closed") == closed) cards.add(card);
        }
        return cards;
    }

    /** A multipart upload: the part's file name and bytes become an attachment of the card. */
    private JSONObject upload(String cardId, byte[] body, String contentType) throws Exception {
        String text = new String(body, "ISO-8859-1");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        int name = text.indexOf("filename=\"") + 10;
        int start = text.indexOf("\r\n\r\n", name) + 4;
        String data = text.substring(start, text.indexOf("\r\n" + boundary, start));
        return attach(cardId, text.substring(name, text.indexOf('"', name)), data.getBytes("ISO-8859-1"));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
