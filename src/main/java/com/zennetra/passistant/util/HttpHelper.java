/*
 * Sends single HTTP requests with the Apache client and turns JSON response bodies into org.json
 * objects. Each send method builds a fresh DefaultHttpClient, executes one request and returns the
 * raw response, leaving status checks to the caller. The parse methods read the whole entity as
 * text through readStream and build a JSONArray or JSONObject from it.
 */
package com.zennetra.passistant.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpHelper {
	public static HttpResponse sendGet(final String url) throws IOException {
		final HttpClient client = new DefaultHttpClient();
		final HttpGet get = new HttpGet(url);
		get.addHeader("accept", "application/json");
		// Network and protocol errors surface as IOException from execute, while a non-2xx status
		// still returns normally.
		return client.execute(get);
	}
	
	public static JSONArray parseJsonArray(final HttpResponse response) throws IOException {
		JSONArray result = null;
		
        final HttpEntity entity = response.getEntity();
        // A response without a body yields null, and so does a body that is not a JSON array,
        // because the JSONException is only printed.
        if (null != entity) {
            try {
                final InputStream content = entity.getContent();
                final String json = readStream(content);
                result = new JSONArray(json);
                content.close();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
	}
	
	public static JSONObject parseJsonObject(final HttpResponse response) throws IOException {
		JSONObject result = null;
		
        final HttpEntity entity = response.getEntity();
        if (null != entity) {
            try {
                final InputStream content = entity.getContent();
                final String json = readStream(content);
                result = new JSONObject(json);
                content.close();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
	}
	
	/**
	 * Sends no body and no accept header, unlike sendPostJson.
	 */
	public static HttpResponse sendPost(final String url) throws IOException {
		final HttpClient client = new DefaultHttpClient();
		final HttpPost post = new HttpPost(url);
		return client.execute(post);
	}
	
	public static HttpResponse sendPostJson(final String url, final JSONObject jsonObj) throws IOException {
		final HttpClient client = new DefaultHttpClient();
		final HttpPost post = new HttpPost(url);
		// The body is encoded as UTF-8 and labelled application/json, and the accept header asks
		// for a JSON reply.
		final StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
		se.setContentType("application/json");
		post.setEntity(se);
		post.addHeader("accept", "application/json");
		return client.execute(post);
	}
	
	public static HttpResponse sendPut(final String url) throws IOException {
		final HttpClient client = new DefaultHttpClient();
		final HttpPut put = new HttpPut(url);
		return client.execute(put);
	}
	
	public static HttpResponse sendPutJson(final String url, final JSONObject jsonObj) throws IOException {
		final HttpClient client = new DefaultHttpClient();
		final HttpPut put = new HttpPut(url);
		final StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
		se.setContentType("application/json");
		put.setEntity(se);
		put.addHeader("accept", "application/json");
		return client.execute(put);
	}
	
	/**
	 * Like sendGet, this asks for JSON in the response and sends no body.
	 */
	public static HttpResponse sendDelete(final String url) throws IOException {
		final HttpClient client = new DefaultHttpClient();
		final HttpDelete delete = new HttpDelete(url);
		delete.addHeader("accept", "application/json");
		return client.execute(delete);
	}

	private static String readStream(final InputStream is) throws IOException {
		final BufferedReader reader =
				new BufferedReader(new InputStreamReader(is));
		final StringBuilder sb = new StringBuilder();
		String line = null;
		// readLine drops line terminators, so the lines are joined with nothing between them; for
		// JSON this only removes whitespace between tokens.
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		return sb.toString();
	}
}
