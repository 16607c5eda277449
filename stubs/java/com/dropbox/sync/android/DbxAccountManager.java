/*
 * Stand-in for the Dropbox Sync SDK (com.dropbox.sync.android), which no registry serves. Linking
 * is a plain stand-in: startLink links at once and the link is remembered in the app's files.
 */
package com.dropbox.sync.android;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;

public class DbxAccountManager {
    private final File linked;
    private final DbxAccount account;

    private DbxAccountManager(Context context) {
        linked = new File(context.getFilesDir(), "dropbox-linked");
        account = new DbxAccount(context.getFilesDir());
    }

    /**
     * Key and secret are ignored here, unlike the SDK.
     */
    public static DbxAccountManager getInstance(Context context, String appKey, String appSecret) {
        return new DbxAccountManager(context);
    }

    public boolean hasLinkedAccount() {
        return linked.exists();
    }

    public DbxAccount getLinkedAccount() {
        return hasLinkedAccount() ? account : null;
    }

    public void startLink(Activity activity, int requestCode) {
        try {
            linked.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
