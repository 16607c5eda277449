/*
 * Mirrors local note categories and notes to lists and cards on a Trello board, in both
 * directions, through the app's content provider and Trello's REST API. Each push method queries
 * rows by a status value (inserted_not_synced, updated_not_synced, deleted_not_synced) and makes
 * one request per row. It queues a local write only for rows the server accepted, and applies the
 * queued writes as one batch when the pass ends, even if it ends by exception. The pull side
 * starts at pullLists, which walks the board's lists and pulls each list's open and archived
 * cards, setting listsChanged and notesChanged when local rows change. Every request gets its key
 * and token from withAuth, and rows are tied to a board through the sync account string "Trello-"
 * plus the chosen board id.
 */
package com.zennetra.passistant.sync.plugins;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zennetra.passistant.content.CategoryColumns;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.database.NoteDeleter;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.HttpHelper;
import com.zennetra.passistant.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrelloNoteSync
{
    public final Context context;
    public final ContentResolver resolver;
    /**
     * Set to true by pullLists when a category row is inserted or deleted from the server's data;
     * an overwrite of an existing list does not set it, and nothing in this class resets it.
     */
    public boolean listsChanged;

    /**
     * Set to true whenever pullNotes inserts or overwrites a note or pullClosedNotes deletes one;
     * never reset in this class.
     */
    public boolean notesChanged;
    /**
     * Parses the lastUpdated column of local rows, in the seconds-only pattern.
     */
    final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Parses Trello timestamps such as dateExpires and dateLastActivity after their 'T' and 'Z'
     * are replaced; the pattern keeps milliseconds.
     */
    final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Format of the last_note_sync preference; pullLists parses it, and its default there is the
     * epoch formatted with this same pattern.
     */
    public final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public TrelloNoteSync(Context context)
    {
        this.context = context;
        resolver = context.getContentResolver();

        // All three formats read and write UTC, so a local lastUpdated, the stored sync time and a
        // Trello timestamp (which ends in Z) are compared on the same clock.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @SneakyThrows
    public final void deleteListsOnServer()
    {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        Cursor lists = null;
        try {
            lists = resolver.query(AssistantContentProvider.CATEGORIES_URI, CategoryColumns.PROJECTION, "status='deleted_not_synced' AND " +
                getSyncSelection() + " AND category_type='note'", null, null);

            if(lists.moveToFirst()) {
                do {
                    try {
                        // Column 4 of the category projection is used as the Trello list id;
                        // setting closed to true archives the list rather than deleting it.
                        String url = withAuth("https://api.trello.com/1/lists/" + lists.getString(4) + "/closed");
                        HttpResponse response = HttpHelper.sendPut(withParam(url, "value", "true"));

                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            // A failed or non-200 request leaves the row as deleted_not_synced, so
                            // the next pass tries again.
                            batch.add(ContentProviderOperation.newDelete(AssistantContentProvider.CATEGORIES_SYNC_URI).withSelection("_id=" + lists.getInt(0), null).build());
                        }
                    }
                    catch (IOException e) {
                        Analytics.logException(e, context, TrelloNoteSync.class);
                    }
                } while (lists.moveToNext());
            }
        }
        finally {
            if(lists != null) {
                lists.close();
            }

            resolver.applyBatch(AssistantContentProvider.AUTHORITY, batch);
        }
    }

    /**
     * Archives the Trello card of each locally deleted note of this board by a PUT of {"closed":
     * true}, then removes the local row for every card the server accepted. Any exception for one
     * note is logged and the loop moves on to the next note; the batch is applied in the finally
     * block.
     */
    @SneakyThrows
    public final void archiveDeletedNotes()
    {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        Cursor deleted = null;
        try
        {
            deleted = resolver.query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, "status='deleted_not_synced' AND " +
                    getSyncSelection(), null, null);

            Log.d("MindFlux", "Updated locally since last sync: " + deleted.getCount());

            if(deleted.moveToFirst())
            {
                do
                {
                        try {
                            // archive the card on the server
                            String url = withAuth("https://api.trello.com/1/cards/" + deleted.getString(10));

                            JSONObject card = new JSONObject();
                            card.put("closed", true);

                            HttpResponse response = HttpHelper.sendPutJson(url, card);
                            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                            {
                                // The row is deleted only after a 200, so a note whose archive
                                // failed stays queued for the next sync.
                                batch.add(ContentProviderOperation.newDelete(AssistantContentProvider.NOTES_SYNC_URI).withSelection
                                        ("_id=" + deleted.getInt(0), null).build());
                            }

                            Log.d("MindFlux", "Archiving on server: " + deleted.getString(10));
                        }
                        catch (Exception e)
                        {
                            Analytics.logException(e, context, TrelloNoteSync.class);
                        }

                } while (deleted.moveToNext());
            }
        }
        finally
        {
            if(deleted != null)
                deleted.close();

            resolver.applyBatch(AssistantContentProvider.AUTHORITY, batch);
        }
    }

    /**
     * Creates a Trello list on the chosen board for each new local note category, and records
     * locally the returned list id, the account and the synced status. Does nothing while
     * notes_board is "OFF", the value meaning no board has been picked.
     */
    @SneakyThrows
    public final void pushNewLists()
    {
        String notesBoard = AppUtils.getPreference(context, "notes_board", "OFF");

        if(notesBoard.equals("OFF"))
        {
            return;
        }

        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        Cursor newLists = null;
        try {
            // This query matches rows whose sync_account is 'Trello' or null/empty instead of
            // using getSyncSelection(); the update below stamps each row with the board-specific
            // account, so later passes find it through getSyncSelection().
            newLists = resolver.query(AssistantContentProvider.CATEGORIES_URI, new String[]{"category_name", "_id", "status",
                "category_type"}, "status='inserted_not_synced' AND category_type='note' AND (sync_account='Trello' OR " +
                "ifnull(sync_account, '') = '')", null, null);

            if(newLists.moveToFirst())
            {
                do
                {
                        try {
                            String url = withAuth("https://api.trello.com/1/lists");

                            // withParam must follow withAuth: withAuth starts the query with '?',
                            // and withParam only appends '&name=value'.
                            url = withParam(url, "name", newLists.getString(0));
                            url = withParam(url, "idBoard", notesBoard);

                            HttpResponse response = HttpHelper.sendPost(url);
                            JSONObject json;
                            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                            {
                                json = HttpHelper.parseJsonObject(response);
                                // json.get("id") is the new list id; if a 200 reply parses to
                                // null, this line throws, the error is logged, and the category
                                // stays inserted_not_synced.
                                batch.add(ContentProviderOperation.newUpdate(AssistantContentProvider.CATEGORIES_SYNC_URI).withSelection
                                        ("_id=" + newLists.getInt(1), null).withValue("on_server_id", json.get("id")).
                                        withValue("sync_account", getSyncAccount()).withValue("status", "synced").build());
                            }
                        }
                        catch (Exception e)
                        {
                            Analytics.logException(e, context, TrelloNoteSync.class);
                        }

                } while (newLists.moveToNext());
            }
        }
        finally
        {
            // The batch is applied before the cursor closes; both happen even when the loop
            // throws.
            resolver.applyBatch(AssistantContentProvider.AUTHORITY, batch);

            if(newLists != null)
                newLists.close();
        }
    }

    /**
     * Posts each locally inserted note as a new card, then uploads its image and creates its
     * checklist, and writes the card id back in one update per note. The note becomes synced only
     * when every step worked; otherwise its row keeps the card id under the status
     * updated_not_synced.
     */
    @SneakyThrows
    public final void pushNewNotes()
    {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        Cursor newNotes = null;
        try
        {
            String labelJson;
            // This query has no account filter; notes whose category is not in this board's sync
            // account are skipped by the list lookup below.
            newNotes       = resolver.query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, "status='inserted_not_synced'", null, null);

            Log.d("MindFlux", "Inserted locally since last sync: " + newNotes.getCount());

            if(newNotes.moveToFirst())
            {
                do
                {
                        try {
                            // Column 9 is used as the note's local category id; the lookup also
                            // checks that the category belongs to this board and returns its
                            // Trello list id.
                            Cursor list = resolver.query(AssistantContentProvider.CATEGORIES_URI, new String[]{"_id", "on_server_id"},
                                "_id=" + newNotes.getInt(9) + " AND " + getSyncSelection(), null, null);
                            if (!list.moveToFirst())
                            {
                                list.close();
                                // Inside a do-while, continue jumps to the moveToNext() test, so
                                // the loop goes on with the next note and the skipped note keeps
                                // its status.
                                continue;
                            }

                            String url = withAuth("https://api.trello.com/1/cards");
                            Note note = NoteCursorMapper.fromCursor(newNotes, context);
                            JSONObject card = new JSONObject();

                            // An empty title is sent as "No Title"; buildNoteValues turns that
                            // name back into an empty title on pull.
                            card.put("name", TextUtils.isEmpty(note.getTitle()) ? "No Title" : note.getTitle());
                            card.put("desc", note.getText());
                            card.put("pos", note.getPosition());
                            card.put("idList", list.getString(1));

                            Map<Integer, String> labels = AppUtils.getColorLabels(context);
                            // Only a color that has an entry in the label map sends a label; a
                            // card for any other color is sent without one.
                            if (labels.get(note.getColor()) != null)
                            {
                                labelJson = labels.get(note.getColor());
                                card.put("labels", labelJson);
                            }

                            list.close();

                            HttpResponse response = HttpHelper.sendPostJson(url, card);
                            JSONObject json = HttpHelper.parseJsonObject(response);

                            // A failed post adds no update, so the note stays inserted_not_synced
                            // and is posted again next sync.
                            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && json != null)
                            {
                                ContentValues values = new ContentValues();
                                values.put("on_server_id", json.getString("id"));
                                values.put("sync_account", getSyncAccount());
                                values.put("status", "synced");

                                String metadata;
                                // metadata ends up in one of three states: the uploaded attachment
                                // id, "" when the note has no image, or null when the upload
                                // failed.
                                String attachment = note.getImage();

                                if (!TextUtils.isEmpty(attachment))
                                {
                                    metadata = uploadAttachment(attachment, json.getString("id"));
                                }
                                else
                                {
                                    metadata = "";
                                }

                                Uri uri;
                                String checklist = note.getChecklist();

                                if (!TextUtils.isEmpty(checklist))
                                {
                                    // metadata goes into values before the checklist step, so it
                                    // is still saved when that step throws and is caught below.
                                    if (!TextUtils.isEmpty(metadata)) values.put("metadata", metadata);

                                    Log.d("MindFlux", "Posting Checklist: " + checklist);

                                    boolean synced = false;
                                    // The card is on the server: a failing checklist leaves the note to be pushed as
                                    // an update with the card's id, not posted again as a new card.
                                    try
                                    {
                                        // The checklist is created empty on the new card;
                                        // syncChecklist then posts its items one by one.
                                        HttpResponse checklistResponse = createChecklist(json.get("id"));

                                        if (checklistResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                                        {
                                            JSONObject checklistJson = HttpHelper.parseJsonObject(checklistResponse);
                                            if (checklistJson != null)
                                            {
                                                // A checklist string with no '[' before its ']' is
                                                // replaced by one holding an empty array, so that
                                                // new JSONObject can parse it.
                                                if (checklist.equals("{\"Checklist\":]}")) {
                                                    checklist = "{\"Checklist\":[]}";
                                                }

                                                JSONObject items = new JSONObject(checklist);
                                                // The checklist id is stored inside the checklist
                                                // JSON; pushUpdatedNotes reads it to know the
                                                // checklist already exists.
                                                items.put("onServerId", checklistJson.get("id"));

                                                synced = syncChecklist(items, checklistJson.getString("id"));
                                                // The item ids that syncChecklist wrote into items
                                                // are saved with the note, even when some items
                                                // failed.
                                                values.put("note_checklist", items.toString());
                                            }
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        Analytics.logException(e, context, TrelloNoteSync.class);
                                    }

                                    // Synced needs both the checklist and the image upload to have
                                    // worked; a null metadata from a failed upload keeps the note
                                    // pending.
                                    if (synced && metadata != null)
                                    {
                                        uri = AssistantContentProvider.NOTES_SYNC_URI;
                                    }
                                    else
                                    {
                                        uri = AssistantContentProvider.NOTES_URI;
                                        values.put("status", "updated_not_synced");
                                    }
                                }
                                else
                                {
                                    // Without a checklist, only the image upload decides: a failed
                                    // upload gives metadata null, and the note goes back as
                                    // updated_not_synced with its card id set.
                                    if (metadata != null)
                                    {
                                        uri = AssistantContentProvider.NOTES_SYNC_URI;
                                        if (!TextUtils.isEmpty(metadata)) values.put("metadata", metadata);
                                    }
                                    else
                                    {
                                        uri = AssistantContentProvider.NOTES_URI;
                                        values.put("status", "updated_not_synced");
                                    }
                                }

                                // Whichever URI was chosen, this is an update of the existing row,
                                // keyed by the local note id.
                                batch.add(ContentProviderOperation.newUpdate(uri).withSelection("_id=" + note.getId(), null).
                                    withValues(values).build());
                            }

                            Log.d("MindFlux", "Inserted on server: " + json);
                        }
                        catch (Exception e)
                        {
                            Analytics.logException(e, context, TrelloNoteSync.class);
                        }

                } while (newNotes.moveToNext());
            }
        }
        finally
        {
            if(newNotes != null)
                newNotes.close();

            resolver.applyBatch(AssistantContentProvider.AUTHORITY, batch);
        }
    }

    private String uploadAttachment(String attachment, String onServerId)
    {
        String uploadId = null;

        try
        {
        File file = new File(attachment.replace("file://", ""));
        String url = withAuth("https://api.trello.com/1/cards/" + onServerId + "/attachments");

        // A new client is made for each upload and used directly rather than through HttpHelper,
        // because the body is multipart.
        HttpClient client = new DefaultHttpClient();
        HttpPost post     = new HttpPost(url);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        // The file is sent in the multipart part named "file".
        FileBody bin = new FileBody(file);
        builder.addPart("file", bin);

        HttpEntity entity = builder.build();
        post.setEntity(entity);
        HttpResponse response = client.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
        {
            JSONObject json = HttpHelper.parseJsonObject(response);
            uploadId = json.getString("id");
        }
        }
        catch (Exception e)
        {
            Analytics.logException(e, context, TrelloNoteSync.class);
        }

        return uploadId;
    }

    @SneakyThrows
    private boolean syncChecklist(JSONObject items, String onServerId)
    {
        boolean result = true;
        JSONArray checklistItems = items.getJSONArray("Checklist");
        for (int i = 0; i < checklistItems.length(); i++)
        {
            JSONObject item = checklistItems.getJSONObject(i);

            // Rebuilt for each item, so the auth and params appended for one item do not pile up
            // for the next.
            String url = "https://api.trello.com/1/checklists/" + onServerId + "/checkItems";

            // an item already on the server is removed there first and then posted again
            boolean remoteRemoved = true;
            if (item.has("onServerId"))
            {
                String onServerItemId = item.getString("onServerId");
                String urlItem = url + "/" + onServerItemId;

                // A failed delete makes remoteRemoved false, so the item is neither reposted nor
                // dropped and counts as a failure, and no second copy is posted.
                HttpResponse response = HttpHelper.sendDelete(withAuth(urlItem));
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    remoteRemoved = false;
                }
            }

            if (remoteRemoved)
            {
                // A deleted item stays in the local array, without a server id; items that never
                // had a server id also reach here and are skipped.
                if (item.has("deleted") && item.getBoolean("deleted")) {
                    // gone from the server too, so a later sync does not delete it there again
                    item.remove("onServerId");
                    continue;
                }

                // Reposting sends the local text and checked state, and the new item id replaces
                // the old one.
                url = withAuth(url);
                url = withParam(url, "name", item.getString("text"));
                url = withParam(url, "checked", String.valueOf(item.getBoolean("checked")));

                HttpResponse response = HttpHelper.sendPost(url);

                JSONObject postedItem = HttpHelper.parseJsonObject(response);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && postedItem != null)
                {
                    item.put("onServerId", postedItem.getString("id"));
                    continue;
                }
            }

            // Reached only when the delete or the post failed.
            result = false;
        }

        return result;
    }

    /**
     * Creates an empty checklist on the card with the given id by posting {"idCard": id}, and
     * returns the raw response for the caller to check. The id is typed Object because
     * pushNewNotes passes the value of json.get("id").
     */
    private HttpResponse createChecklist(Object onServerId) throws JSONException, IOException
    {
        String url = "https://api.trello.com/1/checklists";

        url = withAuth(url);

        JSONObject items = new JSONObject();
        items.put("idCard", onServerId);

        return HttpHelper.sendPostJson(url, items);
    }

    /**
     * Sends the name and position of each updated note category of this board to its Trello list,
     * then marks the row synced on a 200. Columns 4, 2 and 3 of the category projection are used
     * as list id, name and position. Failures are logged per row and leave the row for the next
     * sync.
     */
    @SneakyThrows
    public final void pushUpdatedLists()
    {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        Cursor updated = null;

        try {
            updated = resolver.query(AssistantContentProvider.CATEGORIES_URI, CategoryColumns.PROJECTION, "status='updated_not_synced' AND " +
                getSyncSelection() + " AND category_type='note'", null, null);

            if(updated.moveToFirst()) {
                do {
                    try {
                        String url = withAuth("https://api.trello.com/1/lists/" + updated.getString(4));
                        url = withParam(url, "name", updated.getString(2));
                        url = withParam(url, "pos", updated.getString(3));

                        HttpResponse response = HttpHelper.sendPut(url);

                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            batch.add(ContentProviderOperation.newUpdate(AssistantContentProvider.CATEGORIES_SYNC_URI).withSelection("_id=" + updated.getInt(0), null).
                                withValue("status", "synced").
                                build());
                        }
                    }
                    catch (Exception e)
                    {
                        Analytics.logException(e, context, TrelloNoteSync.class);
                    }
                } while (updated.moveToNext());
            }
        }
        finally {
            if (updated != null)
                updated.close();

            resolver.applyBatch(AssistantContentProvider.AUTHORITY, batch);
        }
    }

    /**
     * Sends each locally updated note of this board to its existing card by PUT, then finishes the
     * image and the checklist, and marks the note synced only when all of that worked. Notes that
     * pushNewNotes left unfinished reach this method too, already holding their card id.
     */
    @SneakyThrows
    public final void pushUpdatedNotes()
    {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        Cursor updated = null;
        try
        {
            String labelJson;
            updated = resolver.query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, "status='updated_not_synced' AND " +
                    getSyncSelection(), null, null);

            Log.d("MindFlux", "Updated locally since last sync: " + updated.getCount());

            if(updated.moveToFirst())
            {
                do {
                    try {
                        String url = withAuth("https://api.trello.com/1/cards/" + updated.getString(10));

                        // The category is looked up without the account filter; a note whose
                        // category row is gone is skipped and keeps its status.
                        Cursor list = resolver.query(AssistantContentProvider.CATEGORIES_URI, new String[]{"_id", "on_server_id"},
                                "_id=" + updated.getInt(9), null, null);
                        if (!list.moveToFirst())
                        {
                            list.close();
                            continue;
                        }

                        Note note = NoteCursorMapper.fromCursor(updated, context);
                        JSONObject card = new JSONObject();

                        card.put("name", TextUtils.isEmpty(note.getTitle()) ? "No Title" : note.getTitle());
                        card.put("desc", note.getText());
                        card.put("pos", note.getPosition());
                        card.put("idList", list.getString(1));

                        Map<Integer, String> labels = AppUtils.getColorLabels(context);
                        if (labels.get(note.getColor()) != null)
                        {
                            labelJson = labels.get(note.getColor());
                            card.put("labels", labelJson);
                        }

                        list.close();

                        Log.d("MindFlux", "Updating on server: " + card.toString());
                        HttpResponse response = HttpHelper.sendPutJson(url, card);

                        // A non-200 reply adds no update, so the note stays updated_not_synced for
                        // the next sync.
                        if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                        {
                            Log.d("MindFlux", "Updated on server: " + HttpHelper.parseJsonObject
                                    (response));
                            String metadata;
                            String attachment  = note.getImage();

                            // Column 13 holds an earlier attachment id. An upload happens only
                            // when the note has an image and no such id: with an image and an
                            // empty column, the upload gives the new id or null; with no image and
                            // an empty column, metadata becomes ""; with the column set, its value
                            // is kept.
                            metadata = updated.getString(13);
                            if (!TextUtils.isEmpty(attachment) && TextUtils.isEmpty(metadata)) {
                                metadata = uploadAttachment(attachment, updated.getString(10));
                            }
                            else if (TextUtils.isEmpty(metadata)) {
                                metadata = "";
                            }

                            ContentValues values = new ContentValues();

                            Uri uri = AssistantContentProvider.NOTES_URI;
                            String checklist = note.getChecklist();
                            if (!TextUtils.isEmpty(checklist))
                            {
                                JSONObject items = new JSONObject(checklist);
                                // A checklist JSON without its own onServerId has never been
                                // created on the card, so the checklist is created first.
                                if (!items.has("onServerId")) {
                                    HttpResponse checklistCreated = createChecklist(updated.getString(10));
                                    JSONObject json = HttpHelper.parseJsonObject(checklistCreated);

                                    if (checklistCreated.getStatusLine().getStatusCode() != HttpStatus.SC_OK || json == null)
                                    {
                                        // The upload id is still saved on this path, so a later
                                        // pass does not upload the image again.
                                        values.put("status", "updated_not_synced");
                                        if (!TextUtils.isEmpty(metadata)) values.put("metadata",
                                                                                     metadata);
                                        batch.add(ContentProviderOperation.newUpdate
                                                      (uri).withSelection("_id=" + note.getId(),
                                                                          null).
                                            withValues(values).
                                                              build());
                                        // continue moves the do-while on to the next note and
                                        // skips the common batch update below.
                                        continue;
                                    }
                                    else
                                    {
                                        items.put("onServerId", json.get("id"));
                                    }
                                }


                                // The item ids are saved on both branches, so items already posted
                                // are later deleted and reposted by id rather than posted again as
                                // new items.
                                if (syncChecklist(items, items.getString("onServerId")) && metadata != null)
                                {
                                    uri = AssistantContentProvider.NOTES_SYNC_URI;
                                    values.put("status", "synced");
                                    values.put("note_checklist", items.toString());
                                    if (!TextUtils.isEmpty(metadata)) values.put("metadata", metadata);
                                }
                                else
                                {
                                    values.put("status", "updated_not_synced");
                                    values.put("note_checklist", items.toString());
                                    if (!TextUtils.isEmpty(metadata)) values.put("metadata", metadata);
                                }
                            }
                            else
                            {
                                // With no checklist, a null metadata from a failed upload is the
                                // only thing that keeps the note pending; on that path uri stays
                                // NOTES_URI.
                                if (metadata != null)
                                {
                                    uri = AssistantContentProvider.NOTES_SYNC_URI;
                                    values.put("status", "synced");
                                    if (!TextUtils.isEmpty(metadata)) values.put("metadata", metadata);
                                }
                                else
                                {
                                    values.put("status", "updated_not_synced");
                                }
                            }

                            batch.add(ContentProviderOperation.newUpdate(uri).withSelection
                                ("_id=" + note.getId(), null).
                                    withValues(values).build());
                        }
                    }
                    catch (Exception e)
                    {
                        Analytics.logException(e, context, TrelloNoteSync.class);
                    }

                } while (updated.moveToNext());
            }
        }
        finally
        {
            resolver.applyBatch(AssistantContentProvider.AUTHORITY, batch);

            if (updated != null)
                updated.close();
        }
    }

    /**
     * Asks Trello about the stored access token and returns true while the token has no expiry
     * date or its expiry is later than now. Any failure, including an error reply whose body does
     * not parse to an object, is logged and returns false.
     */
    public final boolean isTokenValid()
    {
        try
        {
            // The token goes in the path here and only the key goes in the query, so withAuth is
            // not used.
            String url = onServer("https://api.trello.com/1/tokens/") + AppUtils.getSecurePreference(context, "access_token", "");
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);

            params.add(new BasicNameValuePair("key", "YOUR_TRELLO_API_KEY"));

            url += "?" + URLEncodedUtils.format(params, "utf-8");

            HttpResponse response = HttpHelper.sendGet(url);
            JSONObject json = HttpHelper.parseJsonObject(response);

            if(!json.isNull("dateExpires"))
            {
                // The 'T' and 'Z' are stripped to fit isoDateFormat, which is set to UTC to match
                // the Z suffix.
                Date expires = isoDateFormat.parse(json.getString("dateExpires").replace("T", " ").replace("Z", ""));

                if(new Date().before(expires))
                    return true;
                else
                    return false;
            }
            else
                return true;
        }
        catch (Exception e)
        {
            Analytics.logException(e, context, TrelloNoteSync.class);
            return false;
        }
    }

    /**
     * Archives every list of the given board, open or already closed, by setting closed=true on
     * each one. Reply codes are not checked; an error on one list is logged and the loop moves on,
     * and a failure to fetch the lists is logged once.
     */
    public final void closeAllLists(String boardId)
    {
        try
        {
            String url = "https://api.trello.com/1/boards/" + boardId + "/lists/all";
            url = withAuth(url);

            HttpResponse response = HttpHelper.sendGet(url);
            JSONArray array = HttpHelper.parseJsonArray(response);

            if(array != null)
            {
                for(int i = 0; i < array.length(); i++)
                {
                    try {
                        JSONObject list = array.getJSONObject(i);

                        String listUrl = withAuth("https://api.trello.com/1/lists/" + list.getString("id") + "/closed");

                        HttpHelper.sendPut(withParam(listUrl, "value", "true"));
                    }
                    catch (Exception e)
                    {
                        Analytics.logException(e, context, TrelloNoteSync.class);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Analytics.logException(e, context, TrelloNoteSync.class);
        }
    }

    /**
     * Reports whether the given board is still open. A closed board also sets notes_board to
     * "OFF", which makes pushNewLists return at once and changes the sync account to "Trello-OFF".
     * A missing "closed" field counts as open through optBoolean; any exception returns false
     * without touching the setting.
     */
    public final boolean checkBoardOpen(String boardId)
    {
        try
        {
            boolean result = false;
            String url = withAuth("https://api.trello.com/1/boards/" + boardId);

            HttpResponse response = HttpHelper.sendGet(url);
            JSONObject json = HttpHelper.parseJsonObject(response);

            if (json.optBoolean("closed"))
            {
                AppUtils.setPreference(context, "notes_board", "OFF");
                result = false;
            }
            else{
                result = true;
            }

            return result;
        }
        catch (Exception e)
        {
            Analytics.logException(e, context, TrelloNoteSync.class);
            return false;
        }
    }

    @SneakyThrows
    public final boolean pullLists(String boardId) throws ParseException, JSONException
    {
        boolean complete = true;
        boolean result;

        Cursor serverCategory = null;

        try
        {
            Log.d("MindFlux", "Getting lists for board: " + boardId);
            String url = "https://api.trello.com/1/boards/" + boardId + "/lists/all";
            url = withAuth(url);

            HttpResponse response = HttpHelper.sendGet(url);
            JSONArray array = HttpHelper.parseJsonArray(response);

            if(array != null)
            {
                Log.d("MindFlux", "Got lists: " + array.toString());

                for(int i = 0; i < array.length(); i++)
                {
                    JSONObject list = array.getJSONObject(i);

                    // A closed list is removed by its server id, whatever account the row has, and
                    // its cards are not pulled.
                    if(list.getBoolean("closed"))
                    {
                        if(resolver.delete(AssistantContentProvider.CATEGORIES_SYNC_URI, "on_server_id=?",
                            new String[]{list.getString("id")}) > 0)
                                listsChanged = true;

                        continue;
                    }

                    ContentValues listValues = new ContentValues();

                    listValues.put("category_name", list.getString("name") == null ? null : list.getString("name"));
                    listValues.put("category_type", "note");
                    listValues.put("on_server_id", list.getString("id"));
                    listValues.put("category_position", list.getString("pos"));
                    listValues.put("sync_account", getSyncAccount());

                    // Only one category cursor is open at a time: each new query closes the
                    // previous cursor, and finally closes the last one.
                    if(serverCategory != null && !serverCategory.isClosed())
                        serverCategory.close();

                    serverCategory = resolver.query(AssistantContentProvider.CATEGORIES_URI, new String[]{"_id", "on_server_id",
                        "lastUpdated", "status"}, "on_server_id=?", new String[]{list.getString("id")}, null);

                    String categoryId;
                    if(serverCategory.moveToFirst())
                    {
                        categoryId = serverCategory.getString(0);

                        // With no stored sync time the default is the epoch, which is after no
                        // local time, so existing categories keep their local values. Example:
                        // last sync at 10:00 and a local edit at 09:00 means the server's list
                        // overwrites the row; a local edit at 10:30 keeps the row for
                        // pushUpdatedLists.
                        Date lastSync = timestampFormat.parse(AppUtils.getPreference(context, "last_note_sync", timestampFormat.format
                                (new Date(0))));
                        Date localUpdated = dateFormat.parse(serverCategory.getString(2));

                        // the server's list wins when the local one was not touched since the last sync
                        if(lastSync.after(localUpdated))
                        {
                            Log.d("MindFlux", "Updating List: " + list.toString());
                            resolver.update(AssistantContentProvider.CATEGORIES_SYNC_URI, listValues, "on_server_id=?",
                                new String[]{list.getString("id")});
                        }
                    }
                    else
                    {
                        Log.d("MindFlux", "Inserting List: " + list.toString());
                        // The new row's local id is the last path segment of the returned URI;
                        // pullNotes uses it as the note category.
                        categoryId = resolver.insert(AssistantContentProvider.CATEGORIES_SYNC_URI, listValues).getLastPathSegment();
                        listsChanged = true;
                    }

                    // The non-short-circuit & runs both pulls for every list even after an earlier
                    // failure, so one bad list does not stop the others.
                    complete = pullNotes(categoryId, list.getString("id")) & complete & pullClosedNotes(list.getString("id"));
                }
            }
            else
            {
                // A board whose lists could not be fetched reports incomplete.
                complete = false;
            }

            result = complete;
        }
        finally
        {
            if(serverCategory != null)
                serverCategory.close();
        }

        return result;
    }


    /**
     * Fetches the cards of one Trello list with their checklists, and inserts or overwrites the
     * matching local notes under the given local category id. Returns false when the cards could
     * not be fetched or any card failed; cards handled before a failure keep their changes.
     */
    private boolean pullNotes(String categoryId, String onServerId)
    {
        Cursor serverNote = null;

        try
        {
            String url = "https://api.trello.com/1/lists/" + onServerId + "/cards";
            url = withAuth(url);

            // checklists=all makes each card carry its checklists, which buildNoteValues reads.
            url = withParam(url, "checklists", "all");

            HttpResponse response = HttpHelper.sendGet(url);
            JSONArray array = HttpHelper.parseJsonArray(response);

            if(array == null)
            {
                return false;
            }

            for(int i = 0; i < array.length(); i++)
            {
                JSONObject note = array.getJSONObject(i);
                String noteServerId = note.getString("id");

                if (serverNote != null && !serverNote.isClosed()) serverNote.close();
                serverNote = resolver.query(AssistantContentProvider.NOTES_URI, new String[]{"_id",
                    "on_server_id", "lastUpdated", "metadata"}, "on_server_id=?", new String[]{noteServerId},
                        null);
                if (serverNote.moveToFirst()) {
                    Date localUpdated = dateFormat.parse(serverNote.getString(2));
                    Date serverUpdated = isoDateFormat.parse(note.getString("dateLastActivity").replace("T",
                    " ").replace("Z", ""));

                    // The server wins only when its last activity is later than the local edit.
                    // Example: a local edit at 10:00:05 and server activity at 10:00:04.500 keep
                    // the local note, which is left for pushUpdatedNotes.
                    if (localUpdated.before(serverUpdated)) {
                        Log.d("MindFlux", "Updating Note: " + note.toString());
                        ContentValues values = buildNoteValues(categoryId, note);
                        resolver.update(AssistantContentProvider.NOTES_SYNC_URI, values, "on_server_id=?", new String[]{noteServerId});
                        notesChanged = true;
                    }
                }
                else
                {
                    ContentValues values = buildNoteValues(categoryId, note);
                    Log.d("MindFlux", "Inserting Note: " + note.toString());
                    resolver.insert(AssistantContentProvider.NOTES_SYNC_URI, values);
                    notesChanged = true;
                }
            }

            return true;
        }
        catch (Exception e)
        {
            // any failure stops the pass over this list
            Analytics.logException(e, context, TrelloNoteSync.class);
            return false;
        }
        finally
        {
            if (serverNote != null) {
                serverNote.close();
            }
        }
    }

    /**
     * Turns one Trello card into note columns for the given local category, downloading its first
     * JPEG attachment along the way. Only the first checklist and the first label are read; a card
     * with no label gets white.
     */
    private ContentValues buildNoteValues(String categoryId, JSONObject note) throws JSONException
    {
        String onServerId = note.getString("id");
        ContentValues values = new ContentValues();

        // "No Title" is how the push methods send an empty title, so here it is turned back into
        // "".
        values.put("note_title", note.has("name") ? (note.getString("name").equals("No Title") ? "" : note.getString
                ("name")) : null);
        // Throws NumberFormatException if categoryId is not a number; pullLists passes a local
        // _id.
        values.put("note_category", Integer.parseInt(categoryId));
        values.put("note_content", note.has("desc") ? note.getString("desc") : null);

        if(note.has("checklists") && note.getJSONArray("checklists").length() > 0)
        {
            values.put("note_checklist", checklistToJson(note.getJSONArray("checklists").getJSONObject(0)));
        }

        if(note.has("labels") && note.getJSONArray("labels").length() > 0)
        {
            // The label's color name is mapped through AppUtils.getTrelloColors; a name with no
            // entry in that map gives null.
            values.put("note_color", AppUtils.getTrelloColors(context).get(note.getJSONArray("labels").getJSONObject(0)
                    .getString("color")));
        }
        else
        {
            values.put("note_color", Color.WHITE);
        }

        values.put("on_server_id", note.getString("id"));
        values.put("sync_account", getSyncAccount());
        // getInt truncates a fractional Trello position to an int.
        values.put("note_position", note.getInt("pos"));

        // The result is ignored, so a failed download still returns the other values, without
        // image columns.
        saveImageAttachment(onServerId, values);

        return values;
    }

    /**
     * Finds the card's first attachment whose name ends in "jpg" or "jpeg", downloads and saves it
     * with a thumbnail, and puts the attachment id, image URI and thumbnail URI into values.
     * Returns true when such an image was saved or when none exists, and false on any exception.
     * The match is case-sensitive, so "PHOTO.JPG" is not taken.
     */
    private boolean saveImageAttachment(String onServerId, ContentValues values)
    {
        Bitmap bitmap = null;

        try
        {
            String url = "https://api.trello.com/1/cards/" + onServerId + "/attachments";
            url = withAuth(url);
            HttpResponse response = HttpHelper.sendGet(url);

            JSONArray array = HttpHelper.parseJsonArray(response);
            for(int i = 0; i < array.length(); i++)
            {
                JSONObject attach = array.getJSONObject(i);

                if (attach.getString("name").endsWith("jpg") || attach.getString("name").endsWith("jpeg"))
                {
                    bitmap = ImageUtil.downloadBitmap(attach.getString("url"));
                    Uri fullImageUri = ImageUtil.saveBitmap(bitmap, attach.getString("name"));
                    bitmap.recycle();
                    Uri thumbUri = ImageUtil.createThumbnail(context, fullImageUri.toString());

                    // Storing the attachment id as metadata marks the image as already on the
                    // card, which stops pushUpdatedNotes from uploading it again.
                    values.put("metadata", attach.getString("id"));
                    values.put("note_image", fullImageUri.toString());
                    values.put("note_thumbnail", thumbUri.toString());

                    // Only the first match is used; later attachments are not looked at.
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            Analytics.logException(e, context, TrelloNoteSync.class);
            return false;
        }
        finally
        {
            if(bitmap != null)
                bitmap.recycle();
        }

        return true;
    }

    /**
     * Converts a Trello checklist into the local checklist JSON,
     * {"Checklist":[{"text","checked","onServerId"}...],"onServerId":checklistId}, the same shape
     * syncChecklist reads. An item is checked when its state is "complete"; a null checklist gives
     * null.
     */
    private static String checklistToJson(JSONObject checklist) throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray data = new JSONArray();

        if(checklist != null)
        {
            JSONArray checkItems = checklist.getJSONArray("checkItems");

            for(int j = 0; j < checkItems.length(); j++)
            {
                JSONObject current = (JSONObject)checkItems.get(j);
                JSONObject item    = new JSONObject();

                item.put("text", current.get("name"));
                item.put("checked", current.get("state").equals("complete"));
                item.put("onServerId", current.get("id"));

                data.put(item);
            }

            json.put("Checklist", data);
            json.put("onServerId", checklist.get("id"));

            return json.toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * Deletes the local notes whose cards are archived in the given Trello list, first through
     * NoteDeleter by local id and then through the sync URI by server id. Archived cards with no
     * local note are ignored; returns false when the fetch fails or any card fails.
     */
    private boolean pullClosedNotes(String onServerId)
    {
        Cursor serverNote = null;

        try
        {
            String url = "https://api.trello.com/1/lists/" + onServerId + "/cards/closed";
            url = withAuth(url);

            HttpResponse response = HttpHelper.sendGet(url);
            JSONArray array = HttpHelper.parseJsonArray(response);

            if(array == null)
            {
                return false;
            }

            for(int i = 0; i < array.length(); i++)
            {
                JSONObject note = array.getJSONObject(i);
                String noteServerId = note.getString("id");

                if(serverNote != null && !serverNote.isClosed())
                    serverNote.close();

                serverNote = resolver.query(AssistantContentProvider.NOTES_URI, new String[]{"_id", "on_server_id", "lastUpdated"},
                    "on_server_id=?", new String[]{noteServerId}, null);


                if(serverNote.moveToFirst())
                {
                    Log.d("MindFlux", "Deleting Note: " + note.toString());
                    new NoteDeleter(context).delete(serverNote.getInt(0));

                    resolver.delete(AssistantContentProvider.NOTES_SYNC_URI, "on_server_id=?",
                        new String[]{noteServerId});
                    notesChanged = true;
                }
            }

            return true;
        }
        catch (Exception e)
        {
            // any failure stops the pass over this list
            Analytics.logException(e, context, TrelloNoteSync.class);
            return false;
        }
        finally
        {
            if (serverNote != null) {
                serverNote.close();
            }
        }
    }

    /**
     * Appends the API key and the stored access token as the query string of the URL, after
     * onServer has swapped in the configured base. It must be called before withParam, since
     * withParam only adds "&" parts. Example: withParam(withAuth(".../lists"), "name", "To do")
     * gives ".../lists?key=…&token=…&name=To+do", with the space form-encoded.
     */
    public final String withAuth(String url)
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);

        params.add(new BasicNameValuePair("key", "YOUR_TRELLO_API_KEY"));
        params.add(new BasicNameValuePair("token", AppUtils.getSecurePreference(context, "access_token", "")));

        return onServer(url) + "?" + URLEncodedUtils.format(params, "utf-8");
    }

    /**
     * The URL on the Trello server the setting trello_base_url names; by default Trello's own.
     */
    public final String onServer(String url)
    {
        return url.replace("https://api.trello.com/1/", AppUtils.getPreference(context, "trello_base_url", "https://api.trello.com/1/"));
    }

    /**
     * Adds one form-encoded name=value pair after "&"; the URL must already have a query, as
     * withAuth gives it.
     */
    public static String withParam(String url, String name, String value)
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);

        params.add(new BasicNameValuePair(name, value));

        return url + "&" + URLEncodedUtils.format(params, "utf-8");
    }

    /**
     * The account string that tags rows with the chosen board: "Trello-" plus the notes_board id,
     * or "Trello-OFF" when none is set. Queries that use getSyncSelection ignore rows tagged for
     * another board.
     */
    private String getSyncAccount()
    {
        return "Trello-" + AppUtils.getPreference(context, "notes_board", "OFF");
    }

    private String getSyncSelection()
    {
        // The account value is quoted straight into the SQL selection used by the push queries.
        return "sync_account='" + getSyncAccount() + "'";
    }
}
