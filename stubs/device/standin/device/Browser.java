package standin.device;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the device's browser engine behind android.webkit.WebView, which Robolectric does
 * not run: it renders nothing, but it fetches an http(s) page that is loaded, off the main thread
 * as a WebView does, and hands each redirect to the page's WebViewClient
 * (shouldOverrideUrlLoading), loading the new address itself when the client lets it. Listed as
 * a shadow of WebView in robolectric.properties.
 */
@Implements(WebView.class)
public class Browser extends ShadowWebView {
    @RealObject
    private WebView page;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (!url.startsWith("http")) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // The headers passed in are not sent with this request, unlike WebView, which adds
                // them to it.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                String location = connection.getHeaderField("Location");
                connection.getInputStream().close();
                if (location != null) {
                    main.post(() -> {
                        if (getWebViewClient() == null || !getWebViewClient().shouldOverrideUrlLoading(page, location)) {
                            page.loadUrl(location);
                        }
                    });
                }
            } catch (IOException e) {
                // the page stays blank, as a device's does when the server can't be reached
            }
        }, "Browser").start();
    }
}
