/*
 * Stand-in for the Dropbox Sync SDK's path: a name relative to the app folder.
 */
package com.dropbox.sync.android;

public class DbxPath {
    final String name;

    public DbxPath(String name) {
        this.name = name;
    }
}
