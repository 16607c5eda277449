package standin.device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a Google account signed in on the device (a plain sign-in): the com.google
 * account AccountManager lists, holding the token the Google Tasks server stand-in accepts for
 * the Tasks scope the app asks for. The start command and the tests add it through StandIns.
 */
public final class GoogleSignIn {
    public static final Account ACCOUNT = new Account("ann@example.com", "com.google");

    private GoogleSignIn() {
    }

    public static void signIn(Context context, String token) {
        shadowOf(AccountManager.get(context)).addAccount(ACCOUNT);
        AccountManager.get(context).setAuthToken(ACCOUNT, "Manage your tasks", token);
    }
}
