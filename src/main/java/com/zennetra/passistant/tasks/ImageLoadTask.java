package com.zennetra.passistant.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Decodes an image (a file path or a file:// / content:// URI) off the UI thread and shows it in
 * the view. An image that cannot be read leaves the view as it was.
 */
public final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final ImageView imageView;
    private final String uri;

    public ImageLoadTask(ImageView imageView, String uri) {
        this.imageView = imageView;
        this.uri = uri;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            Uri parsed = Uri.parse(uri);
            InputStream in = parsed.getScheme() == null ? new FileInputStream(uri)
                    : imageView.getContext().getContentResolver().openInputStream(parsed);
            try {
                // Data that is not an image decodes to null, which leaves the view unchanged.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
