/*
 * Stand-in for android.net.http.AndroidHttpClient, which SDK 35 no longer has (it lived in the
 * org.apache.http.legacy library): the two gzip helpers the Google Tasks sync calls.
 */
package android.net.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public abstract class AndroidHttpClient implements HttpClient {

    /** Asks the server for a gzip-compressed answer. */
    public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
        request.addHeader("Accept-Encoding", "gzip");
    }

    /** The entity's content, un-gzipped when the server compressed it. */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream content = entity.getContent();
        if (content != null && entity.getContentEncoding() != null
                && entity.getContentEncoding().getValue().contains("gzip")) {
            content = new GZIPInputStream(content);
        }
        return content;
    }
}
