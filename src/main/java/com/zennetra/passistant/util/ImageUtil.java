package com.zennetra.passistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.zennetra.passistant.log.Analytics;

public class ImageUtil {

	/**
	 * Saves the stream into the specified file in the "Notes" folder on external storage.
	 * @param context application context
	 * @param stream the input stream
	 * @param fileName the name for the new file
	 * @return the uri of the newly saved file; or null if an error occured
	 */
	public static Uri saveStream(final Context context, final FileInputStream stream, final String fileName) {
		// Creates the Notes folder when missing and overwrites any file of the same name. The
		// caller's stream is always closed here.
		try {
			final File folder = new File(Environment.getExternalStorageDirectory(), "Notes");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			final File result = new File(folder, fileName);
			// Both streams are closed also when reading or writing fails.
			try (FileInputStream input = stream; FileOutputStream outputStream = new FileOutputStream(result)) {
				final byte[] buffer = new byte[1024];
				int dataSize;
				while ((dataSize = input.read(buffer)) != -1) {
					outputStream.write(buffer, 0, dataSize);
				}
			}

			return Uri.fromFile(result);
		} catch (final Exception ex) {
			Analytics.logException(ex, context, ImageUtil.class);
		}
		return null;
	}

	/**
	 * Creates a thumbnail of the image at the specified uri, scaled to the screen width.
	 * @param context the applications context.
	 * @param mediaPathUri the uri of the image
	 * @return the uri of the saved thumbnail image; or null if an error occured
	 */
	public static Uri createThumbnail(final Context context, final String mediaPathUri) {
		Uri result = null;
		Bitmap bmp = null;
		try {
			final int width = context.getResources().getDisplayMetrics().widthPixels;

			// First we read the original...
			String local;
			// Content URIs are resolved to a file path through UriUtils.getPath; other URIs use
			// their path part.
			if (mediaPathUri.startsWith("content")) {
				local = UriUtils.getPath(Uri.parse(mediaPathUri), context);
			} else {
				local = Uri.parse(mediaPathUri).getPath(); 
			}
			// decodeFile returns null for an unreadable image. The exception that follows is
			// caught, and null is returned.
			bmp = BitmapFactory.decodeFile(local);

			// Rescale the thumbnail bitmap:
			bmp = Bitmap.createScaledBitmap(bmp, width, (int) (width*1.0 / bmp.getWidth()*bmp.getHeight()), true);
			// Select a band in the middle whose height is 40% of the width:
			double thumbHeight = bmp.getWidth() * 0.4;

			// For example, a 1000x1500 image on a 1080 px wide screen scales to 1080x1620. The
			// band is 432 high and starts at 810 - 216 = 594. If the scaled height is below the
			// band height, skip is negative and createBitmap throws.
			double skip = (bmp.getHeight() / 2) - (thumbHeight / 2);
			bmp = Bitmap.createBitmap(bmp, 0, (int) skip, bmp.getWidth(), (int) thumbHeight);

			final File folder = new File(Environment.getExternalStorageDirectory(), "Notes");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// Keeps the source name with "_thumb" before the extension, e.g. "a.png" becomes
			// "a_thumb.png". The content is JPEG regardless of the extension.
			final File output = new File(folder, Uri.parse(local).getLastPathSegment()
					.replace(".jpg",  "_thumb.jpg").replace(".png",  "_thumb.png")
					.replace(".gif",  "_thumb.gif"));
			final FileOutputStream out = new FileOutputStream(output);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();

			result = Uri.fromFile(output);
		} catch (final Exception ex) {
			Analytics.logException(ex, context, ImageUtil.class);
		} finally {
			// Only the last bitmap held in bmp is recycled here.
			if (bmp != null) {
				bmp.recycle();
			}
		}

		return result;
	}

	/**
	 * Compresses and saves the specified bitmap to the given file in the "Notes" folder on external storage.
	 * @param bmp source
	 * @param fileName target
	 * @return the new URI of the saved image
	 * @throws IOException if the file cannot be written
	 */
	public static Uri saveBitmap(final Bitmap bmp, final String fileName) throws IOException {
		// Unlike saveStream, errors reach the caller, and the stream is closed either way. The
		// output is JPEG at quality 90 whatever the file name says.
		FileOutputStream out = null;

		try {
			final File folder = new File(Environment.getExternalStorageDirectory(), "Notes");
			final File output = new File(folder, fileName);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			out = new FileOutputStream(output);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return Uri.fromFile(output);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Downloads a bitmap image from the given URL.
	 * @param url the image URL
	 * @return the decoded bitmap
	 * @throws IOException if the download fails
	 */
	public static Bitmap downloadBitmap(final String url) throws IOException {
		// initilize the default HTTP client object
		final HttpClient client = new DefaultHttpClient();

		//forming a HttoGet request 
		final HttpGet request = new HttpGet(url);

		final HttpResponse response = client.execute(request);

		// check 200 OK for success
		final int status = response.getStatusLine().getStatusCode();

		// Only 200 counts as success; other 2xx codes also throw.
		if (status != HttpStatus.SC_OK) {
			throw new IOException("Download failed, HTTP response code "
					+ status + " - " + response.getStatusLine().getReasonPhrase());
		}

		final byte[] bytes = EntityUtils.toByteArray(response.getEntity());
		// decodeByteArray returns null when the bytes are not a decodable image.
		return  BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
