/*
 * Shows one image per view at a time. setImage builds a key from the URL and filter and uses a
 * cached bitmap at once when there is one; otherwise it starts a thread that downloads and decodes
 * the image and posts the result to the main thread. There the bitmap is cached, but it is applied
 * only if the key is still current, so a later setImage or setImageDrawable wins over a late
 * download. The cache and the main handler are static and shared by all receivers.
 */
package com.welritor.android.ui.Image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.welritor.android.AndroidUtilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from a URL off the main thread and draws it into a view, with a placeholder
 * until it arrives or when it cannot be had. Loaded images are kept in a memory cache by URL and
 * size.
 */
public class ImageReceiver {

    /**
     * The limit is counted in bytes through sizeOf, so all receivers together keep about 4 MiB of
     * pixel data, and the least recently used bitmaps are dropped first.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Bound to the main looper, so download results are cached and applied, and the view redrawn,
     * on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final View parentView;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF drawRect = new RectF();
    /**
     * Key of the image wanted now, or null when a drawable or only a placeholder is shown; a
     * download whose key no longer matches is cached but not drawn.
     */
    private String currentKey;
    private Bitmap bitmap;
    private Drawable placeholder;
    private Drawable staticDrawable;
    private int roundRadius;

    ImageReceiver(View parentView) {
        this.parentView = parentView;
    }

    /**
     * Applies to the loaded image only, not to the placeholder.
     */
    public void setColorFilter(ColorFilter filter) {
        bitmapPaint.setColorFilter(filter);
        parentView.invalidate();
    }

    void setRoundRadius(int radius) {
        roundRadius = radius;
        parentView.invalidate();
    }

    void setImageDrawable(Drawable drawable) {
        // Clearing the key keeps a download started by an earlier setImage from replacing this
        // drawable.
        currentKey = null;
        bitmap = null;
        placeholder = null;
        staticDrawable = drawable;
        parentView.invalidate();
    }

    /**
     * Shows the image at the URL; filter "w_h" gives the wanted size in dp. An empty URL shows
     * only the placeholder.
     */
    void setImage(final String url, String filter, Drawable placeholder) {
        this.placeholder = placeholder;
        staticDrawable = null;
        bitmap = null;
        if (TextUtils.isEmpty(url)) {
            currentKey = null;
            parentView.invalidate();
            return;
        }
        // A null filter becomes the text "null", so "url@null" and "url@100_100" are separate
        // entries for different decode sizes.
        final String key = url + "@" + filter;
        currentKey = key;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            bitmap = cached;
            parentView.invalidate();
            return;
        }
        final int targetSize = targetSize(filter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url, targetSize);
                // On failure nothing is posted, so the placeholder stays.
                if (loaded == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(key, loaded);
                        // Example: setImage(A) and then setImage(B) before A arrives; A is still
                        // cached, but currentKey holds B's key, so A is not drawn.
                        if (key.equals(currentKey)) {
                            bitmap = loaded;
                            parentView.invalidate();
                        }
                    }
                });
            }
        }).start();
        // Redraws now so the placeholder shows while the download runs.
        parentView.invalidate();
    }

    /**
     * Returns the larger side in pixels. For example, "80_120" gives dp(120), and "50" gives
     * dp(50) because its first and last parts are the same. A filter that does not parse, ""
     * included, gives 0.
     */
    private static int targetSize(String filter) {
        if (filter != null) {
            String[] parts = filter.split("_");
            try {
                return AndroidUtilities.dp(Math.max(Integer.parseInt(parts[0]), Integer.parseInt(parts[parts.length - 1])));
            } catch (NumberFormatException e) {
                // Not a size: decode at full size.
            }
        }
        return 0;
    }

    private static Bitmap download(String url, int targetSize) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            byte[] data;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (targetSize > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sample = 1;
                // Doubles the sample while both halved sides stay at or above the target. For
                // 1600x1200 with target 300: a sample of 2 gives 800x600 and 4 gives 400x300, but
                // 8 would give only 200 wide, so the sample is 4.
                while (options.outWidth / (sample * 2) >= targetSize && options.outHeight / (sample * 2) >= targetSize) {
                    sample *= 2;
                }
                // Fresh options, so the second pass decodes pixels instead of only reading the
                // size again.
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    void draw(Canvas canvas, int x, int y, int width, int height) {
        if (bitmap != null) {
            drawRect.set(x, y, x + width, y + height);
            if (roundRadius > 0) {
                // The matrix stretches the whole bitmap onto drawRect (FILL, aspect not kept), and
                // the shader paints it inside the rounded rectangle.
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), drawRect, Matrix.ScaleToFit.FILL);
                shader.setLocalMatrix(matrix);
                bitmapPaint.setShader(shader);
                canvas.drawRoundRect(drawRect, roundRadius, roundRadius, bitmapPaint);
                // Cleared so the shared paint carries no shader into the plain drawBitmap path.
                bitmapPaint.setShader(null);
            } else {
                canvas.drawBitmap(bitmap, null, drawRect, bitmapPaint);
            }
            return;
        }
        // Each setter clears the other of these two, so at most one is set.
        Drawable drawable = staticDrawable != null ? staticDrawable : placeholder;
        if (drawable != null) {
            drawable.setBounds(x, y, x + width, y + height);
            drawable.draw(canvas);
        }
    }
}
