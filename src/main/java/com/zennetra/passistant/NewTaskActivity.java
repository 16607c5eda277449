package com.zennetra.passistant;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

public class NewTaskActivity extends BaseActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set the content
        setContentView(R.layout.activity_newtask);
        
        AccountManager accountManager = AccountManager.get(this);
		Account[] accounts = accountManager
				.getAccountsByType("com.google");
		
		// All Google accounts on the device are passed to the sync task, which syncs the first
		// one, if any.
		new SyncAccountTask(this, accounts).execute();
    }
}
