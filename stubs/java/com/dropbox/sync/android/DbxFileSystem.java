/*
 * Stand-in for the Dropbox Sync SDK's file system: the app folder is the "files" folder under
 * DbxDatastore.root(), so every app instance on this machine sees the same files at once.
 */
package com.dropbox.sync.android;

import java.io.File;

public class DbxFileSystem {
    private final File folder = new File(DbxDatastore.root(), "files");

    public static DbxFileSystem forAccount(DbxAccount account) throws DbxException {
        return new DbxFileSystem();
    }

    public boolean exists(DbxPath path) throws DbxException {
        return new File(folder, path.name).exists();
    }

    /**
     * Missing files are not refused here, unlike the SDK.
     */
    public DbxFile open(DbxPath path) throws DbxException {
        return new DbxFile(new File(folder, path.name));
    }

    public DbxFile create(DbxPath path) throws DbxException {
        folder.mkdirs();
        return new DbxFile(new File(folder, path.name));
    }

    /** Files are written through at once, so there is nothing left to wait for. */
    public void syncNowAndWait() throws DbxException {
    }
}
