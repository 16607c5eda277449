package com.zennetra.passistant.sync.oauth;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennetra.passistant.util.AppUtils;

public final class OAuthWebViewClient extends WebViewClient
{

    private Activity activity;
    private Fragment fragment;

    public OAuthWebViewClient(Activity activity, Fragment fragment)
    {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        boolean override = false;

        Uri uri = Uri.parse(url);

        // Only the redirect to the app's return address (passistant://trello) carries the token,
        // as its parameter named token
        if ("passistant".equals(uri.getScheme()) && "trello".equals(uri.getHost()) && url.matches(".*[#?&]token=.*"))
        {
            String[] parts = url.split("[#?&]token=");
            String accessToken = null;
            // A URL ending in "token=" splits into one part, because split drops trailing empty
            // strings, so nothing is stored.
            if (parts.length > 1)
            {
                // the token ends where a further parameter starts
                accessToken = parts[1].split("&")[0];

                // Store the token taken from the redirect URL and close the login screen
                AppUtils.setPreference(activity, "access_token", accessToken);
                AppUtils.putBoolean(activity, "is_logged_out", false);

                if (null != fragment)
                {
                    // Request code 1 and a null Intent are passed straight to the fragment.
                    fragment.onActivityResult(1, Activity.RESULT_OK, null);
                }
                activity.getFragmentManager().popBackStack();
            }
            // Returning true for every matching redirect keeps the WebView from loading the custom
            // scheme itself, even when no token value was present.
            override = true;
        }

        return override;
    }

}
