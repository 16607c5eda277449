/*
 * Returns one of two binders, chosen by the bind action. The authenticator action gets a fresh
 * Authenticator. Every other bind gets the single SyncAdapter, which is created on first use and
 * kept for the life of the process.
 */
package com.zennetra.passistant.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The service the framework binds for the sync adapter and for the authenticator of the app's
 * own account type, passistant.example.
 */
public class SyncService extends Service {
    /**
     * It is static, so every binding in the process shares one adapter.
     */
    private static SyncAdapter syncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
            return new Authenticator(this).getIBinder();
        }
        // The class lock keeps concurrent binds from creating two adapters.
        synchronized (SyncService.class) {
            if (syncAdapter == null) {
                // The application context is used so the adapter does not keep this service
                // instance alive.
                syncAdapter = new SyncAdapter(getApplicationContext());
            }
        }
        return syncAdapter.getSyncAdapterBinder();
    }

    /**
     * The account holds no credentials: adding it from the system settings adds the one account,
     * and the services' own logins live in the sync settings.
     */
    static final class Authenticator extends AbstractAccountAuthenticator {
        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // Adding from the system settings always ends with the same fixed account. If it
            // already exists, nothing is added, but the same name and type are still returned.
            SyncAdapter.addAccount(context);
            // A bundle holding account name and type is what AccountManager takes as a finished
            // add.
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, SyncAdapter.ACCOUNT.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, SyncAdapter.ACCOUNT.type);
            return result;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // No properties, tokens or credentials exist for this account type, so these
            // operations throw for any caller.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
