/*
 * Stand-in for the Dropbox Sync SDK's datastore. The account's datastore is the file
 * datastore.json in root() (the folder the system property dropbox.standin.dir names, by default
 * one in the temp folder): {"rev": n, "tables": {table: {id: {"rev", "deleted", "fields"}}}}.
 * Each app instance keeps in its own files the revision of every record it has seen; sync()
 * writes its local changes and returns the records other instances changed since.
 */
package com.dropbox.sync.android;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DbxDatastore {
    private final File seenFile;
    private final Map<String, DbxTable> tables = new HashMap<String, DbxTable>();
    final Set<DbxRecord> changed = new LinkedHashSet<DbxRecord>();

    private DbxDatastore(DbxAccount account) throws DbxException {
        seenFile = new File(account.stateDir, "dropbox-seen.json");
        JSONObject store = read(new File(root(), "datastore.json"));
        for (Iterator<String> names = store.optJSONObject("tables").keys(); names.hasNext(); ) {
            String name = names.next();
            getTable(name).load(store.optJSONObject("tables").optJSONObject(name), null);
        }
    }

    static File root() {
        return new File(System.getProperty("dropbox.standin.dir", System.getProperty("java.io.tmpdir") + "/dropbox-standin"));
    }

    public static DbxDatastore openDefault(DbxAccount account) throws DbxException {
        return new DbxDatastore(account);
    }

    public DbxTable getTable(String name) {
        if (!tables.containsKey(name)) {
            tables.put(name, new DbxTable(this, name));
        }
        return tables.get(name);
    }

    /** Writes the local changes, then takes in and returns what other instances changed. */
    public synchronized Map<String, Set<DbxRecord>> sync() throws DbxException {
        File storeFile = new File(root(), "datastore.json");
        JSONObject store = read(storeFile);
        JSONObject seen = read(seenFile);
        Map<String, Set<DbxRecord>> incoming = new HashMap<String, Set<DbxRecord>>();
        try {
            JSONObject all = store.getJSONObject("tables");
            for (DbxRecord record : changed) {
                if (!all.has(record.table.name)) {
                    all.put(record.table.name, new JSONObject());
                }
                int rev = store.optInt("rev") + 1;
                store.put("rev", rev);
                all.getJSONObject(record.table.name).put(record.getId(), new JSONObject().put("rev", rev)
                        .put("deleted", record.isDeleted()).put("fields", new JSONObject(record.fields.toString())));
                seen.put(record.table.name + "/" + record.getId(), rev);
            }
            changed.clear();
            for (Iterator<String> names = all.keys(); names.hasNext(); ) {
                String name = names.next();
                Set<DbxRecord> records = getTable(name).load(all.getJSONObject(name), seen);
                if (!records.isEmpty()) {
                    incoming.put(name, records);
                }
            }
            root().mkdirs();
            Files.write(storeFile.toPath(), store.toString().getBytes(StandardCharsets.UTF_8));
            Files.write(seenFile.toPath(), seen.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | IOException e) {
            throw new DbxException(e);
        }
        return incoming;
    }

    /**
     * Does nothing here; in the SDK, close releases the datastore for good.
     */
    public void close() {
    }

    static JSONObject read(File file) throws DbxException {
        try {
            return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject().put("rev", 0).put("tables", new JSONObject());
        } catch (JSONException | IOException e) {
            throw new DbxException(e);
        }
    }
}
