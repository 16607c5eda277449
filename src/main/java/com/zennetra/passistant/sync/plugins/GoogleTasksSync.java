/*
 * Runs a two-way sync between the local category and task tables of a content provider and Google
 * Tasks over HTTP. sync first sets the shared client's account, HTTP client and auth token, which
 * every later request relies on. It then pulls all server lists and the tasks changed since the
 * stored UTC time of the last sync, and only after a complete pull does it push local list and
 * task updates, then inserts, then deletions. Each push step reads rows by status
 * (updated_not_synced, inserted_not_synced, deleted_not_synced) and collects local changes in one
 * batch of ContentProviderOperations that is applied at the end. Rows that could not be sent keep
 * their status and are tried again on a later run.
 */
package com.zennetra.passistant.sync.plugins;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.http.AndroidHttpClient;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.zennetra.passistant.content.CategoryColumns;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.sync.SyncAdapter;
import com.zennetra.passistant.sync.plugins.google.GoogleTasksClient;
import com.zennetra.passistant.util.AppUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GoogleTasksSync {

	/**
	 * Used for preferences, analytics, the account manager and the content resolver.
	 */
	private final Context context;
	private final ContentResolver contentResolver;
	/**
	 * sync fills this client's accountName, httpClient and authToken before any request is made,
	 * so the other methods work only when called from sync.
	 */
	private GoogleTasksClient client;
	/**
	 * Parses the local lastUpdated column. The constructor sets it to UTC.
	 */
	final DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * No time zone is set, so due values parsed with it are read in the device's default zone.
	 */
	final DateFormat dateFormatMillis = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * Formats and parses the last_gtask_sync preference. The constructor sets it to UTC.
	 */
	final DateFormat syncDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * The client is built here, but its account, HTTP client and token stay unset until sync runs.
	 */
	public GoogleTasksSync(Context context) {
		this.context = context;
		this.contentResolver = context.getContentResolver();
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		syncDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		client = new GoogleTasksClient(context);
	}

	/**
	 * A checked exception from any step stops the steps after it, but the change notifications at
	 * the end still fire.
	 */
	public final void sync(final Account googleAccount) {
		Analytics.logEvent("Google Tasks Sync Started", context);
		try {
			// Taken before pulling, so server changes made while this run is going fall after the
			// stored time and are fetched again next time.
			final String lastSync = syncDateFormat.format(new Date());
			AccountManager manager = AccountManager.get(context);
			client.accountName = googleAccount.name;
			client.httpClient = new DefaultHttpClient();
			// An empty token is turned into an IOException, which is logged below; nothing is
			// pulled or pushed.
			client.authToken = client.getAuthToken(manager, googleAccount,
					"Manage your tasks");
			if (TextUtils.isEmpty(client.authToken))
				throw new IOException("No token for " + googleAccount.name);
			// With no stored preference the default is the epoch, so the first run pulls every
			// task.
			Log.d("MindFlux",
					"Last GTasks Sync: "
							+ AppUtils.getPreference(context, "last_gtask_sync",
									syncDateFormat.format(new Date(0))));
			// false when any list's tasks failed or the pass that removes lists gone from the
			// server failed. The old time is then kept, so the same window is pulled again, and
			// nothing is pushed.
			boolean complete = pullLists();
			if (complete) {
				// Stored only after a complete pull, and before the pushes, so a failing push does
				// not hold back the pull time.
				AppUtils.setPreference(context, "last_gtask_sync", lastSync);
				Log.d("MindFlux",
						"last Sync set to: "
								+ AppUtils.getPreference(context, "last_gtask_sync",
										syncDateFormat.format(new Date())));
				updateLists();
				updateTasks();
				// insertLists runs before insertTasks, so a task in a list created this run finds
				// the list's new server id and Google binding when insertTasks looks up its
				// category.
				insertLists();
				insertTasks();
				pushDeletedLists();
				pushDeletedTasks();
				Analytics.logEvent("Google Tasks Sync Successful", context);
			}
		} catch (IOException e) {
			Analytics.logException(e, context, GoogleTasksSync.class);
		} catch (ParseException e) {
			Analytics.logException(e, context, GoogleTasksSync.class);
		} catch (JSONException e) {
			Analytics.logException(e, context, GoogleTasksSync.class);
		} catch (RemoteException e) {
			Analytics.logException(e, context, GoogleTasksSync.class);
		} catch (OperationApplicationException e) {
			Analytics.logException(e, context, GoogleTasksSync.class);
		}
		// Sent even after a failure, because earlier steps may already have written rows. A null
		// observer is passed, and false for syncToNetwork, so these notifications do not ask for
		// another network sync.
		contentResolver.notifyChange(AssistantContentProvider.CATEGORIES_URI, null, false);
		contentResolver.notifyChange(AssistantContentProvider.TASKS_URI, null, false);
	}

	/**
	 * Deletes each locally deleted Google task list on the server. Only lists the client reports
	 * as deleted get their local row removed; the rest stay deleted_not_synced for the next run.
	 */
	private void pushDeletedLists() throws OperationApplicationException,
			RemoteException {

		// Update data in Google
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		Cursor cursor = null;
		try {
			cursor = contentResolver
					.query(AssistantContentProvider.CATEGORIES_URI,
							CategoryColumns.PROJECTION,
							"status='deleted_not_synced' AND sync_account='com.google' AND category_type='task'",
							null, null);
			// An empty result skips the loop and applies an empty batch.
			if (cursor.moveToFirst()) {
				do {
					// Column 4 of the category projection holds the server list id.
					boolean complete = client.deleteList(cursor
							.getString(4));
					if (complete) {
						batch.add(ContentProviderOperation
								.newDelete(AssistantContentProvider.CATEGORIES_SYNC_URI)
								.withSelection("_id=" + cursor.getInt(0), null)
								.build());
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			// In finally, so lists already deleted on the server lose their local rows even if a
			// later deleteList call throws.
			contentResolver.applyBatch(SyncAdapter.AUTHORITY,
					batch);
		}

	}

	/**
	 * Deletes each locally deleted Google task on the server. The task's category (column 13)
	 * supplies the server list id and column 18 the server task id.
	 */
	private void pushDeletedTasks() throws OperationApplicationException,
			RemoteException {

		// Update data in Google
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

		Cursor cursor = null;
		try {
			cursor = contentResolver.query(AssistantContentProvider.TASKS_URI,
					Task.PROJECTION,
					"status='deleted_not_synced' AND sync_account='com.google'",
					null, null);
			Log.d("MindFlux", "Updated locally since last sync: "
					+ cursor.getCount());

			if (cursor.moveToFirst()) {
				do {
					// The category must itself be Google-bound; if it is not found, no request is
					// made.
					Cursor catCursor = contentResolver
							.query(AssistantContentProvider.CATEGORIES_URI,
									CategoryColumns.PROJECTION,
									"_id="
											+ cursor.getInt(13)
											+ " AND sync_account='com.google'",
									null, null);
					// Stays false when the category is missing, so such a row is kept as
					// deleted_not_synced.
					boolean complete = false;
					if (catCursor.moveToFirst()) {
						complete = client.deleteTask(
								catCursor
										.getString(4),
								cursor.getString(18));
					}

					if (complete) {
						batch.add(ContentProviderOperation
								.newDelete(AssistantContentProvider.TASKS_SYNC_URI)
								.withSelection("_id=" + cursor.getInt(0), null)
								.build());
					}

				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			// Applied even after an exception, so deletions done on the server are recorded
			// locally.
			contentResolver.applyBatch(SyncAdapter.AUTHORITY,
					batch);
		}

	}

	/**
	 * Creates each new local task list on the server with only its title, then stores the returned
	 * id, binds the row to Google and marks it synced. Lists with no sync account yet are included
	 * and become Google-bound here.
	 */
	private void insertLists() throws OperationApplicationException,
			RemoteException {
		// Update data in Google
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

		Cursor cursor = null;
		try {
			// Column order matters below: 0 is category_name and 1 is _id.
			cursor = contentResolver
					.query(AssistantContentProvider.CATEGORIES_URI,
							new String[] { "category_name",
									"_id", "status",
									"category_type" },
							"status='inserted_not_synced' AND category_type='task' AND (sync_account='com.google' OR ifnull(sync_account, '') = '')",
							null, null);
			if (cursor.moveToFirst()) {
				do {
					// Per-row try: a failed request is logged and the row stays
					// inserted_not_synced while the loop goes on.
					try {
						JSONObject jsonCategory = new JSONObject();
						jsonCategory.put("title",
								cursor.getString(0));
						String body = jsonCategory.toString();
						HttpPost post = new HttpPost(
								GoogleTasksClient.baseUrl + "users/@me/lists?"
										+ GoogleTasksClient.queryParameters());
						client.authorize(post);
						AndroidHttpClient.modifyRequestToAcceptGzipResponse(post);
						GoogleTasksClient.setJsonBody(post, body);
						// The created list comes back as JSON; its id becomes on_server_id.
						JSONObject json = new JSONObject(client.readResponse(client.httpClient
								.execute(post)));

						batch.add(ContentProviderOperation
								.newUpdate(AssistantContentProvider.CATEGORIES_SYNC_URI)
								.withSelection("_id=" + cursor.getInt(1), null)
								.withValue("on_server_id",
										json.get("id"))
								.withValue("sync_account",
										"com.google")
								.withValue("status",
										"synced").build());
					} catch (Exception e) {
						Analytics.logException(e, context,
								GoogleTasksSync.class);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			// Applied in finally, so lists already created on the server get their ids stored even
			// if a later row throws outside the per-row catch.
			contentResolver.applyBatch(SyncAdapter.AUTHORITY,
					batch);
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Sends each new local task to the server. The selection has no account filter; a task is sent
	 * only if its category (column 13) is Google-bound, so other tasks stay inserted_not_synced.
	 */
	private void insertTasks() throws OperationApplicationException,
			RemoteException {
		// Update data in Google
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(AssistantContentProvider.TASKS_URI,
					Task.PROJECTION,
					"status='inserted_not_synced'", null, null);
			Log.d("MindFlux", "Inserted locally since last sync: "
					+ cursor.getCount());

			if (cursor.moveToFirst()) {
				do {
					try {
						Cursor catCursor = contentResolver
								.query(AssistantContentProvider.CATEGORIES_URI,
										CategoryColumns.PROJECTION,
										"_id="
												+ cursor.getInt(13)
												+ " AND sync_account='com.google'",
										null, null);
						if (catCursor.moveToFirst()) {
							// Built from the task cursor before the list id is checked.
							String body = buildTaskBody(cursor);
							// Column 4 of the category projection is the server list id, which is
							// empty for a list not yet created on the server.
							String listId = catCursor.getString(4);
							JSONObject taskJSON = null;
							if (listId != null && !listId.isEmpty()) {
								HttpPost post = new HttpPost(
										GoogleTasksClient.baseUrl + "lists/"
												+ listId + "/tasks?"
												+ GoogleTasksClient.queryParameters());
								client.authorize(post);
								AndroidHttpClient.modifyRequestToAcceptGzipResponse(post);
								GoogleTasksClient.setJsonBody(post, body);
								taskJSON = new JSONObject(client.readResponse(client.httpClient
										.execute(post)));
							}

							// The server's task id is stored so later pulls and pushes match this
							// row by on_server_id.
							batch.add(ContentProviderOperation
									.newUpdate(AssistantContentProvider.TASKS_SYNC_URI)
									.withSelection("_id=" + cursor.getInt(0),
											null)
									.withValue("on_server_id",
											taskJSON.getString("id"))
									.withValue("sync_account",
											"com.google")
									.withValue("status", "synced")
									.build());
						}
					} catch (Exception e) {
						Analytics.logException(e, context,
								GoogleTasksSync.class);
					}
				} while (cursor.moveToNext());

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			contentResolver.applyBatch(SyncAdapter.AUTHORITY,
					batch);
		}
	}

	/**
	 * Serialises a task cursor row for the Tasks API: title from column 2, notes from column 3,
	 * due from column 7 and status from column 11. org.json drops a key when it is given a null
	 * value, so explicit nulls that clear due or completed on the server are written into the
	 * string by hand.
	 */
	private static String buildTaskBody(final Cursor cursor)
			throws JSONException {
		JSONObject taskJSON = new JSONObject();
		taskJSON.put("title", cursor.getString(2));
		taskJSON.put("notes", cursor.getString(3));
		String bodyString = "";
		// A deadline of zero or less means the task has no due date.
		boolean hasDue = cursor.getLong(7) > 0;

		if (hasDue) {
			taskJSON.put(
					"due",
					getDueFormatted(cursor
							.getLong(7)));
		} else {
			bodyString += ", \"due\": null";
		}

		boolean hasCompleted = cursor
				.getInt(11) == 100;
		taskJSON.put("status", (hasCompleted ? "completed" : "needsAction"));
		if (!hasCompleted)
			bodyString += ", \"completed\": null";
		// bodyString always ends with the closing brace it replaces. Example: with a title, no due
		// and not completed, {"title":"A","status":"needsAction"} loses its last brace and becomes
		// {"title":"A","status":"needsAction", "due": null, "completed": null}. With both fields
		// set, only "}" is appended and the string is unchanged.
		bodyString += "}";
		// Explicit nulls are spliced in before the closing brace
		String jsonString = taskJSON.toString();
		return jsonString.substring(0, jsonString.length() - 1)
				+ bodyString;
	}

	/**
	 * Turns a deadline in milliseconds into the server's due form, keeping only the calendar day
	 * in the device's default zone and marking it as midnight UTC.
	 */
	private static String getDueFormatted(Long due) {
		// Never null from buildTaskBody, which passes a primitive long.
		if (due == null)
			return null;
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTimeInMillis(due);
		StringBuilder formatted = new StringBuilder(String.format("%d",
				calendar.get(Calendar.YEAR)));
		formatted.append("-");
		// Calendar.MONTH starts at 0, so March is 2 and is written as "03".
		formatted.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
		formatted.append("-");
		formatted.append(String.format("%02d",
				calendar.get(Calendar.DAY_OF_MONTH)));
		// The time is fixed, so a deadline on the 5th of March local time is sent as the year
		// followed by -03-05T00:00:00Z.
		formatted.append("T00:00:00Z");

		return formatted.toString();
	}

	/**
	 * Sends the title of each locally changed Google task list to the server and marks the row
	 * synced on success.
	 */
	private void updateLists() throws OperationApplicationException,
			RemoteException {
		// Update data in Google
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		Cursor cursor = null;
		try {
			cursor = contentResolver
					.query(AssistantContentProvider.CATEGORIES_URI,
							CategoryColumns.PROJECTION,
							"status='updated_not_synced' AND sync_account='com.google' AND category_type='task'",
							null, null);
			if (cursor.moveToFirst()) {
				do {
					// Send item
					try {
						JSONObject jsonCategory = new JSONObject();
						// Column 2 of the full category projection holds the name here, while
						// insertLists uses its own shorter projection.
						jsonCategory.put("title",
								cursor.getString(2));
						String listId = cursor.getString(4);
						String body = jsonCategory.toString();
						HttpUriRequest request = new HttpPost(
								GoogleTasksClient.taskListUrl(listId));
						// The request is sent as a POST carrying a PATCH override header, so only
						// the fields in the body are changed on the server. Success means exactly
						// HTTP 200. Any other status leaves the row as updated_not_synced so it is
						// retried. The answer is read, which frees the client's connection.
						request.setHeader("X-HTTP-Method-Override", "PATCH");
						client.authorize(request);
						AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
						GoogleTasksClient.setJsonBody(request, body);
						boolean complete = false;
						HttpResponse response = client.httpClient.execute(request);
						complete = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
						EntityUtils.consume(response.getEntity());

						if (complete) {
							batch.add(ContentProviderOperation
									.newUpdate(AssistantContentProvider.CATEGORIES_SYNC_URI)
									.withSelection("_id=" + cursor.getInt(0),
											null)
									.withValue("status",
											"synced")
									.build());
						}
					} catch (Exception e) {
						// The error is logged and the row keeps its status, so it is retried next
						// run.
						Analytics.logException(e, context,
								GoogleTasksSync.class);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			contentResolver.applyBatch(SyncAdapter.AUTHORITY,
					batch);
		}

	}

	/**
	 * Sends each locally changed Google task to the server as a partial update, marking it synced
	 * only on HTTP 200. A task whose category is not Google-bound, or has no server list id, keeps
	 * updated_not_synced.
	 */
	private void updateTasks() throws OperationApplicationException,
			RemoteException {
		// Update data in Google
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(AssistantContentProvider.TASKS_URI,
					Task.PROJECTION,
					"status='updated_not_synced' AND sync_account='com.google'",
					null, null);
			Log.d("MindFlux", "Updated locally since last sync: "
					+ cursor.getCount());

			if (cursor.moveToFirst()) {
				do {
					// Send item
					try {

						Cursor catCursor = contentResolver
								.query(AssistantContentProvider.CATEGORIES_URI,
										CategoryColumns.PROJECTION,
										"_id="
												+ cursor.getInt(13)
												+ " AND sync_account='com.google'",
										null, null);
						boolean update = false;
						if (catCursor.moveToFirst()) {
							// Every field buildTaskBody writes is sent, including explicit nulls,
							// so clearing a due date or completion locally clears it on the server
							// too.
							String body = buildTaskBody(cursor);
							String listId = catCursor.getString(4);
							String taskId = cursor.getString(18);
							if (listId != null && !listId.isEmpty()) {
								HttpUriRequest request = new HttpPost(
										GoogleTasksClient.baseUrl + "lists/"
												+ listId + "/tasks/" + taskId
												+ "?fields=id,etag,updated,position,parent&"
												+ GoogleTasksClient.queryParameters());
								request.setHeader("X-HTTP-Method-Override", "PATCH");
								client.authorize(request);
								AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
								GoogleTasksClient.setJsonBody(request, body);
								HttpResponse response = client.httpClient.execute(request);
								update = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
								// the answer is read, which frees the client's connection
								EntityUtils.consume(response.getEntity());
							}
							// Without a server list id no request is sent and update stays false.
							if (update) {
								batch.add(ContentProviderOperation
										.newUpdate(AssistantContentProvider.TASKS_SYNC_URI)
										.withSelection(
												"_id=" + cursor.getInt(0), null)
										.withValue("status",
												"synced")
										.build());
							}
						}
					} catch (Exception e) {
						Analytics.logException(e, context,
								GoogleTasksSync.class);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			// Applied before the cursor is closed; the rows marked here are only those that got
			// HTTP 200.
			contentResolver.applyBatch(SyncAdapter.AUTHORITY,
					batch);
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * The same clause the queries in this class write out inline to select Google-bound rows.
	 */
	public static String googleAccountSelection() {
		return "sync_account='com.google'";
	}

	/**
	 * Pages through every server task list, upserts each as a local category keyed on
	 * on_server_id, pulls its tasks, and then removes Google-bound local lists that the server no
	 * longer has. Returns false if any list's tasks failed or the removal pass threw. Network,
	 * JSON and date errors raised while paging or upserting reach sync.
	 */
	private boolean pullLists() throws IOException, JSONException,
			ParseException {
		boolean complete = true;
		Cursor category = null;
		try {
			ArrayList<JSONObject> taskLists = new ArrayList<JSONObject>();
			// null on the first page, so no pageToken parameter is sent.
			String pageToken = null;
			do {
				HttpGet get = new HttpGet((pageToken != null && !pageToken.isEmpty()
						? GoogleTasksClient.baseUrl + "users/@me/lists?pageToken=" + pageToken + "&"
						: GoogleTasksClient.baseUrl + "users/@me/lists?")
						+ GoogleTasksClient.queryParameters());
				client.authorize(get);
				AndroidHttpClient.modifyRequestToAcceptGzipResponse(get);
				JSONObject page = (JSONObject) new JSONTokener(
						client.readResponse(client.httpClient.execute(get))).nextValue();
				// isNull is true for an absent key as well as JSON null, so the last page ends the
				// loop.
				if (page.isNull("nextPageToken")) {
					pageToken = null;
				} else {
					pageToken = page.getString("nextPageToken");
				}
				// A page without items ends paging even if it held a next token.
				if (page.isNull("items")) {
					break;
				}
				JSONArray items = page.getJSONArray("items");
				int length = items.length();
				for (int i = 0; i < length; i++) {
					taskLists.add(items.getJSONObject(i));
				}
			} while (pageToken != null);

			for (JSONObject taskList : taskLists) {
				ContentValues categoryValues = new ContentValues();
				categoryValues.put("category_name",
						taskList.getString("title"));
				categoryValues.put("category_type", "task");
				categoryValues.put("on_server_id",
						taskList.getString("id"));
				categoryValues.put("sync_account",
						"com.google");
				// Closes the previous list's cursor before reusing the variable; the last one is
				// closed in finally.
				if (category != null && !category.isClosed())
					category.close();
				category = contentResolver
						.query(AssistantContentProvider.CATEGORIES_URI,
								new String[] { "_id",
										"on_server_id",
										"lastUpdated",
										"status" },
								"on_server_id="
										+ DatabaseUtils.sqlEscapeString(taskList.getString("id")),
								null, null);
				// The local _id as text; pullTasks stores it in task_category.
				String listId;
				if (category.moveToFirst()) {
					listId = category.getString(0);

					// Only overwrite the local list if it has not changed since the last sync
					if (syncDateFormat
							.parse(AppUtils
									.getPreference(context, "last_gtask_sync",
											syncDateFormat
													.format(new Date(0))))
							.after(dateFormat.parse(category.getString(2)))) {
						Log.d("MindFlux", "Updating List: "
								+ taskList.toString());
						contentResolver.update(AssistantContentProvider.CATEGORIES_SYNC_URI,
								categoryValues, "on_server_id="
										+ DatabaseUtils.sqlEscapeString(taskList.getString("id")),
								null);
					}

				} else {
					Log.d("MindFlux", "Inserting List: " + taskList.toString());
					// insert returns the new row's URI, whose last segment is its _id.
					listId = contentResolver.insert(
							AssistantContentProvider.CATEGORIES_SYNC_URI, categoryValues)
							.getLastPathSegment();
				}
				// A compound &= always evaluates its right side, so every list's tasks are pulled
				// even after an earlier list failed.
				complete &= pullTasks(listId, taskList.getString("id"));
			}
			// Own catch: a failure here is logged and reported as an incomplete pull, so sync
			// keeps the old time.
			try {
				Set<String> serverCategories = new HashSet<String>();
				for (JSONObject json : taskLists) {
					serverCategories.add(json.getString("id"));
				}
				Cursor cursor = contentResolver.query(
						AssistantContentProvider.CATEGORIES_URI,
						CategoryColumns.PROJECTION,
						"sync_account='com.google'",
						null, null);
				if (cursor.moveToFirst()) {
					do {
						// Any Google-bound category whose server id was not among the pulled lists
						// is treated as deleted on the server (a list not pushed yet has none). Its row and the tasks of that list
						// are removed. Because every page is collected
						// before this check, a list on a later page is not removed by mistake.
						if (!TextUtils.isEmpty(cursor.getString(4)) && !serverCategories.contains(cursor
								.getString(4))) {
							contentResolver.delete(
									AssistantContentProvider.CATEGORIES_SYNC_URI,
									"_id="
											+ cursor.getInt(0), null);
							contentResolver.delete(
									AssistantContentProvider.TASKS_SYNC_URI, "task_category="
											+ cursor.getInt(0), null);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
				return complete;
			} catch (Exception e) {
				Analytics.logException(e, context, GoogleTasksSync.class);
				return false;
			}
		} finally {
			if (category != null)
				category.close();
		}
	}

	/**
	 * Fetches the tasks of one server list changed since the last sync and mirrors them into the
	 * local task table, matched by on_server_id. Any exception is logged and gives false; tasks
	 * handled before it stay written.
	 */
	private boolean pullTasks(String listId, String onServerId) {

		Cursor cursor = null;
		try {
			String lastSync = AppUtils.getPreference(context, "last_gtask_sync",
					syncDateFormat.format(new Date(0)));
			Date lastSyncDate = syncDateFormat.parse(lastSync);
			// The pattern's Z writes a numeric offset such as +0100, so this device-zone text
			// names the same instant as the stored UTC time.
			Iterator<?> iterator = client.listTasks(lastSyncDate == null ? null
					: new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(lastSyncDate),
					onServerId).iterator();
			while (iterator.hasNext()) {
				JSONObject task = (JSONObject) iterator.next();
				String taskObjectId = task.getString("id");
				// Check whether it's hidden or deleted
				if ((task.has("hidden") && task.getBoolean("hidden"))
						|| (task.has("deleted") && task.getBoolean("deleted"))) {
					contentResolver.delete(AssistantContentProvider.TASKS_SYNC_URI,
							"on_server_id="
									+ DatabaseUtils.sqlEscapeString(taskObjectId), null);
					continue;
				}

				// Closes the previous task's lookup before the next query; the last one is closed
				// in finally.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}

				cursor = contentResolver
						.query(AssistantContentProvider.TASKS_URI,
								new String[] { "_id",
										"on_server_id",
										"lastUpdated",
										"metadata" },
								"on_server_id="
										+ DatabaseUtils.sqlEscapeString(taskObjectId), null, null);
				// An existing task is overwritten with the server values on every pull; unlike
				// lists, lastUpdated is not compared.
				if (cursor.moveToFirst()) {
					Log.d("MindFlux", "Updating Task: " + task.toString());
					ContentValues values = buildTaskValues(listId, task);
					contentResolver.update(AssistantContentProvider.TASKS_SYNC_URI, values,
							"on_server_id="
									+ DatabaseUtils.sqlEscapeString(taskObjectId), null);
				} else {
					// New tasks without a title are not inserted.
					if (task.has("title")
							&& !TextUtils.isEmpty(task.getString("title"))) {

						ContentValues values = buildTaskValues(listId, task);
						Log.d("MindFlux", "Inserting Task: " + task.toString());
						contentResolver.insert(AssistantContentProvider.TASKS_SYNC_URI,
								values);
					}
				}
			}

		} catch (Exception e) {
			Analytics.logException(e, context, GoogleTasksSync.class);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}

	/**
	 * Given a local list id and a task JSONObject, creates a set of values to
	 * update or insert the task.
	 * 
	 * @param listId
	 *            local id of the list the task belongs to.
	 * @param json
	 *            the JSONObject task.
	 * @return values. to insert, call insert; to update, call update.
	 * @throws ParseException
	 * @throws JSONException
	 */
	private ContentValues buildTaskValues(String listId, JSONObject json)
			throws ParseException, JSONException {
		ContentValues values = new ContentValues();

		// Absent on the server leaves task_title unchanged when this is used for an update.
		if (json.has("title"))
			values.put("task_title", json.getString("title"));
		String content = null;
		if (json.has("notes"))
			content = json.getString("notes");
		// Always put, so a server task without notes clears the local content on update.
		values.put("task_content", content);

		boolean completed = (json.has("status")
				&& json.getString("status") != null && json.getString("status")
					.equals("completed"));
		// Every pulled task gets -1, on update as well as insert.
		values.put("task_color", -1);

		values.put("task_completed", completed ? 100 : 0);
		// listId is a local _id in text form; text that is not a number throws
		// NumberFormatException, which pullTasks logs before returning false.
		values.put("task_category", Integer.valueOf(listId));
		values.put("on_server_id", json.getString("id"));
		values.put("sync_account", "com.google");
		// The RFC 3339 due string is turned into "yyyy-MM-dd HH:mm:ss.SSS" and parsed in the
		// device's time zone: Google keeps only the calendar day, so "2014-03-05T00:00:00.000Z"
		// becomes local midnight of 5 March, the day getDueFormatted writes back. A due value
		// without milliseconds fails to parse. A missing or null due is stored as -1.
		values.put("task_deadline", (json.has("due")
				&& !json.isNull("due") ? dateFormatMillis.parse(json.getString(
				"due").replace("T", " ").replace("Z", "")).getTime() : -1L));
		// Every pull, update included, resets the subtasks to an empty list.
		values.put("task_subtasks", "{\"Subtasks\":[]}");
		return values;
	}

}
