/*
 * Stand-in for the Dropbox Sync SDK's linked account: where the app keeps what it has seen of the
 * datastore. The account's data itself lives in the folder DbxDatastore.root() names.
 */
package com.dropbox.sync.android;

import java.io.File;

public class DbxAccount {
    final File stateDir;

    DbxAccount(File stateDir) {
        this.stateDir = stateDir;
    }
}
