// Stand-in for Glide's request entry point: decodes a file path or uri straight into the ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;

public final class Glide {

    private Glide() {
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    public static final class Request {
        private final Context context;
        private Object model;

        Request(Context context) {
            this.context = context;
        }

        public Request load(String path) {
            model = path;
            return this;
        }

        public Request load(Uri uri) {
            model = uri;
            return this;
        }

        /**
         * Ignored here, as is skipMemoryCache; Glide applies them to its caches.
         */
        public Request diskCacheStrategy(DiskCacheStrategy strategy) {
            return this;
        }

        public Request skipMemoryCache(boolean skip) {
            return this;
        }

        /**
         * Decodes synchronously on the caller's thread, unlike Glide, which loads asynchronously.
         */
        public void into(ImageView view) {
            Bitmap bitmap = null;
            try {
                if (model instanceof String) {
                    bitmap = BitmapFactory.decodeFile((String) model);
                } else if (model instanceof Uri) {
                    InputStream in = context.getContentResolver().openInputStream((Uri) model);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                }
            } catch (Exception e) {
                bitmap = null;
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
