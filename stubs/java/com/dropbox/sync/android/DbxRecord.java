/*
 * Stand-in for the Dropbox Sync SDK's datastore record: named fields of text and numbers.
 */
package com.dropbox.sync.android;

import org.json.JSONException;
import org.json.JSONObject;

public class DbxRecord {
    final DbxTable table;
    private final String id;
    JSONObject fields = new JSONObject();
    boolean deleted;

    DbxRecord(DbxTable table, String id) {
        this.table = table;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void deleteRecord() {
        deleted = true;
        table.datastore.changed.add(this);
    }

    private DbxRecord put(String name, Object value) {
        try {
            fields.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        table.datastore.changed.add(this);
        return this;
    }

    public DbxRecord set(String name, String value) {
        return put(name, value);
    }

    public DbxRecord set(String name, long value) {
        return put(name, value);
    }

    public DbxRecord set(String name, double value) {
        return put(name, value);
    }

    public String getString(String name) {
        return fields.optString(name, null);
    }

    public long getLong(String name) {
        return fields.optLong(name);
    }

    public double getDouble(String name) {
        return fields.optDouble(name);
    }
}
