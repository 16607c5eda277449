/*
 * Builds URLs against a static base, which each new instance reloads from settings. It signs
 * requests with a bearer token and reads answers, turning any non-2xx status into an IOException.
 * The caller must set httpClient and authToken before any request. delete reports success as a
 * boolean. listTasks follows nextPageToken until the server sends none.
 */
package com.zennetra.passistant.sync.plugins.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.net.Uri;
import android.net.http.AndroidHttpClient;

import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The Google Tasks web API calls GoogleTasksSync makes, authorized with the account's token. The
 * server is the one the setting gtasks_base_url names; by default Google's own.
 */
public class GoogleTasksClient {
    /**
     * Shared by every instance and by the static URL helpers, so the most recently constructed
     * client's setting applies to all of them.
     */
    public static String baseUrl = "https://www.googleapis.com/tasks/v1/";
    private final Context context;
    public String accountName;
    public HttpClient httpClient;
    public String authToken;

    public GoogleTasksClient(Context context) {
        this.context = context;
        baseUrl = AppUtils.getPreference(context, "gtasks_base_url", "https://www.googleapis.com/tasks/v1/");
    }

    /** The account's token from the AccountManager; null when it cannot be had. */
    public String getAuthToken(AccountManager manager, Account account, String authTokenType) throws IOException {
        try {
            // With notifyAuthFailure true, the framework posts a notification when the user must
            // grant access. This call blocks, so it must not run on the main thread; an
            // IOException propagates to the caller.
            return manager.blockingGetAuthToken(account, authTokenType, true);
        } catch (AuthenticatorException e) {
            Analytics.logException(e, context, GoogleTasksClient.class);
        } catch (OperationCanceledException e) {
            Analytics.logException(e, context, GoogleTasksClient.class);
        }
        return null;
    }

    public static String queryParameters() {
        return "key=YOUR_GOOGLE_API_KEY";
    }

    public static String taskListUrl(String listServerId) {
        // For list id "L" this gives baseUrl + "users/@me/lists/L?" followed by queryParameters().
        return baseUrl + "users/@me/lists/" + listServerId + "?" + queryParameters();
    }

    public static void setJsonBody(HttpUriRequest request, String json) throws IOException {
        StringEntity entity = new StringEntity(json, "UTF-8");
        entity.setContentType("application/json");
        ((HttpEntityEnclosingRequestBase) request).setEntity(entity);
    }

    public void authorize(HttpUriRequest request) throws IOException {
        request.setHeader("Authorization", "Bearer " + authToken);
    }

    /** The body of a successful answer; any other status throws. */
    public String readResponse(HttpResponse response) throws IOException {
        int status = response.getStatusLine().getStatusCode();
        // The "\\A" delimiter makes Scanner return the whole stream as one token. An empty stream
        // gives "". The body is ungzipped because requests may ask for gzip.
        Scanner scanner = new Scanner(response.getEntity() == null ? new java.io.ByteArrayInputStream(new byte[0])
                : AndroidHttpClient.getUngzippedContent(response.getEntity()), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        // Integer division groups statuses by hundreds: 204 gives 2 and passes, while 404 gives 4
        // and throws with the server's body in the message.
        if (status / 100 != 2) {
            throw new IOException("HTTP " + status + ": " + body);
        }
        return body;
    }

    public boolean deleteList(String listServerId) {
        // Lists are addressed under users/@me, while tasks sit under lists/<list>/tasks.
        return delete(baseUrl + "users/@me/lists/" + listServerId);
    }

    public boolean deleteTask(String listServerId, String taskServerId) {
        return delete(baseUrl + "lists/" + listServerId + "/tasks/" + taskServerId);
    }

    private boolean delete(String url) {
        try {
            HttpDelete delete = new HttpDelete(url + "?" + queryParameters());
            authorize(delete);
            HttpResponse response = httpClient.execute(delete);
            // The body is consumed so the connection can be reused by the next request.
            EntityUtils.consume(response.getEntity());
            return response.getStatusLine().getStatusCode() / 100 == 2;
        } catch (IOException e) {
            Analytics.logException(e, context, GoogleTasksClient.class);
            return false;
        }
    }

    /**
     * Every task of the list changed since updatedMin (all when null), deleted and hidden ones
     * included, page after page.
     */
    public List<JSONObject> listTasks(String updatedMin, String listServerId) throws IOException, JSONException {
        List<JSONObject> tasks = new ArrayList<JSONObject>();
        String pageToken = null;
        do {
            // Deleted and hidden tasks are requested so that removals reach the caller. With no
            // updatedMin and no page token, the URL is baseUrl +
            // "lists/L/tasks?showDeleted=true&showHidden=true&" + queryParameters().
            String url = baseUrl + "lists/" + listServerId + "/tasks?showDeleted=true&showHidden=true&"
                    + (updatedMin == null ? "" : "updatedMin=" + Uri.encode(updatedMin) + "&")
                    + (pageToken == null ? "" : "pageToken=" + Uri.encode(pageToken) + "&") + queryParameters();
            HttpGet get = new HttpGet(url);
            authorize(get);
            AndroidHttpClient.modifyRequestToAcceptGzipResponse(get);
            // A failure on any page throws, and the tasks of earlier pages are dropped with it.
            JSONObject page = new JSONObject(readResponse(httpClient.execute(get)));
            JSONArray items = page.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                tasks.add(items.getJSONObject(i));
            }
            // A missing nextPageToken yields null, which ends the loop.
            pageToken = page.optString("nextPageToken", null);
        } while (pageToken != null);
        return tasks;
    }
}
