/*
 * Stand-in for the Dropbox Sync SDK's datastore table: its records as this instance holds them.
 */
package com.dropbox.sync.android;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class DbxTable {
    final DbxDatastore datastore;
    final String name;
    private final Map<String, DbxRecord> records = new HashMap<String, DbxRecord>();

    DbxTable(DbxDatastore datastore, String name) {
        this.datastore = datastore;
        this.name = name;
    }

    /** The record, or null when there is none (or it was deleted). */
    public DbxRecord get(String id) throws DbxException {
        DbxRecord record = records.get(id);
        return record == null || record.isDeleted() ? null : record;
    }

    public DbxRecord insert() {
        DbxRecord record = new DbxRecord(this, UUID.randomUUID().toString());
        records.put(record.getId(), record);
        datastore.changed.add(record);
        return record;
    }

    /**
     * Takes the stored records in; those whose revision differs from the seen one (all when seen
     * is null, at opening) are returned and marked seen.
     */
    Set<DbxRecord> load(JSONObject stored, JSONObject seen) throws DbxException {
        Set<DbxRecord> loaded = new HashSet<DbxRecord>();
        try {
            for (Iterator<String> ids = stored.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject entry = stored.getJSONObject(id);
                if (seen != null && seen.optInt(name + "/" + id, -1) == entry.getInt("rev")) {
                    continue;
                }
                DbxRecord record = records.containsKey(id) ? records.get(id) : new DbxRecord(this, id);
                record.fields = entry.getJSONObject("fields");
                record.deleted = entry.getBoolean("deleted");
                records.put(id, record);
                loaded.add(record);
                if (seen != null) {
                    seen.put(name + "/" + id, entry.getInt("rev"));
                }
            }
        } catch (JSONException e) {
            throw new DbxException(e);
        }
        return loaded;
    }
}
