package com.zennetra.passistant.sync.oauth;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zennetra.passistant.sync.plugins.TrelloNoteSync;

/**
 * Trello's authorize page in a WebView. OAuthWebViewClient catches the redirect with the token,
 * reports to the target fragment and leaves this page.
 */
public class TrelloLoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // The target fragment is the one told of the login's result.
        webView.setWebViewClient(new OAuthWebViewClient(getActivity(), getTargetFragment()));
        webView.loadUrl(new TrelloNoteSync(getActivity()).onServer("https://api.trello.com/1/authorize")
                + "?key=YOUR_TRELLO_API_KEY&name=MindFlux&expiration=30days&response_type=token&scope=read,write"
                + "&return_url=passistant://trello");
        return webView;
    }
}
