/*
 * An in-memory HTTP server on a free loopback port that answers the Google Tasks paths the app
 * calls. Each request runs under the instance lock, and tests can seed and read the public maps
 * through addList and addTask.
 */
package com.zennetra.passistant.sync;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the Google Tasks web API (www.googleapis.com/tasks/v1/): a server on 127.0.0.1 for
 * the requests the app sends, keeping task lists and their tasks in memory, a deleted task kept
 * with deleted=true as Google does. Requests need the Bearer token of the signed-in account
 * (GoogleSignIn). StandIns starts it and points the setting gtasks_base_url at it.
 */
public class GoogleTasksServer {
    public final Map<String, JSONObject> lists = new LinkedHashMap<>();
    public final Map<String, Map<String, JSONObject>> tasks = new LinkedHashMap<>();
    public String token = "g-token";
    public int requests;
    private final HttpServer server;
    public final String base;
    private int next;

    public GoogleTasksServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/tasks/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JSONObject addList(String title) throws Exception {
        JSONObject list = new JSONObject().put("id", "L" + (++next)).put("title", title);
        lists.put(list.getString("id"), list);
        tasks.put(list.getString("id"), new LinkedHashMap<String, JSONObject>());
        return list;
    }

    public synchronized JSONObject addTask(String listId, JSONObject task) throws Exception {
        task.put("id", "T" + (++next)).put("updated", now());
        tasks.get(listId).put(task.getString("id"), task);
        return task;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** A time as the app sends it (offset +0100 or +01:00) or as this server writes it (Z). */
    private static Instant time(String text) {
        return OffsetDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]")).toInstant();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            synchronized (this) {
                requests++;
                answer = answer(ex);
            }
            status = answer == null ? 204 : 200;
        } catch (SecurityException e) {
            answer = "{\"error\":{\"code\":401}}";
            status = 401;
        } catch (Exception e) {
            // Any failure other than a wrong token gets a 404 here, a malformed body included,
            // where Google would answer 400.
            answer = "{\"error\":{\"code\":404,\"message\":\"" + e + "\"}}";
            status = 404;
        }
        byte[] out = answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
        if (out.length > 0 && String.valueOf(ex.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(zipped);
            gzip.write(out);
            gzip.close();
            out = zipped.toByteArray();
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object answer(HttpExchange ex) throws Exception {
        if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            throw new SecurityException();
        }
        Map<String, String> q = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String method = ex.getRequestMethod();
        if ("PATCH".equals(ex.getRequestHeaders().getFirst("X-HTTP-Method-Override"))) method = "PATCH";
        Scanner scanner = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        JSONObject body = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        String[] p = ex.getRequestURI().getPath().substring(10).split("/");
        // users/@me/lists[/id] or lists/{id}/tasks[/id]
        boolean ofTasks = p[0].equals("lists");
        String listId = ofTasks ? p[1] : p.length > 3 ? p[3] : null;
        String taskId = ofTasks && p.length > 3 ? p[3] : null;
        if (!ofTasks && listId == null) {
            if (method.equals("GET")) return new JSONObject().put("items", new JSONArray(lists.values()));
            return addList(body.getString("title"));
        }
        if (!lists.containsKey(listId)) throw new IllegalArgumentException(listId);
        if (!ofTasks && method.equals("PATCH")) return lists.get(listId).put("title", body.getString("title"));
        if (!ofTasks && method.equals("DELETE")) {
            lists.remove(listId);
            tasks.remove(listId);
            return null;
        }
        if (taskId == null && method.equals("GET")) {
            JSONArray items = new JSONArray();
            for (JSONObject task : tasks.get(listId).values()) {
                // Deleted tasks are listed too, and all items come in one page, whereas Google
                // leaves deleted tasks out unless showDeleted is true and pages with
                // nextPageToken.
                if (q.get("updatedMin") == null || !time(task.getString("updated")).isBefore(time(q.get("updatedMin")))) items.put(task);
            }
            return new JSONObject().put("items", items);
        }
        JSONObject task = taskId == null ? addTask(listId, new JSONObject()) : tasks.get(listId).get(taskId);
        if (method.equals("DELETE")) {
            task.put("deleted", true).put("updated", now());
            return null;
        }
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Google answers with dates in milliseconds
            task.put(key, key.equals("due") && !body.isNull(key) ? body.getString(key).replace(":00Z", ":00.000Z") : body.get(key));
        }
        return task.put("updated", now());
    }
}
