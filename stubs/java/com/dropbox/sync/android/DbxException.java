/*
 * Stand-in for the Dropbox Sync SDK's checked exception.
 */
package com.dropbox.sync.android;

public class DbxException extends Exception {
    public DbxException(Throwable cause) {
        super(cause);
    }
}
