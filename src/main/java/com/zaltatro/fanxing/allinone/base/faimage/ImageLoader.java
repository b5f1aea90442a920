/*
 * Loads an image from a web URL, a content, file or resource URI, or a file path, reshapes it, and
 * delivers it to an ImageView and/or a callback. Each loader is a fluent request: setters record
 * options, then into() or start() builds a cache key. A shared LRU cache answers hits; a miss is
 * fetched, decoded, transformed and cached on a three-thread pool. Results are posted to the main
 * thread, where a weak view-to-source map drops stale results.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Capacity counts bytes, since sizeOf returns each bitmap's byte count. 8 * 1024 * 1024 =
     * 8,388,608 bytes, which holds two 1024x1024 ARGB_8888 bitmaps at 4,194,304 bytes each.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Remembers the source last requested for each view, and its weak keys let views that are gone
     * drop out. deliver compares against it, so an older load that finishes late does not
     * overwrite a newer one.
     */
    private static final Map<ImageView, String> TARGETS = new WeakHashMap<>();
    /**
     * Static, so setConfig on any one loader changes the value for all of them.
     */
    private static Object config;

    private final Context context;
    private String source;
    private int placeholder;
    private int errorRes;
    private boolean circle;
    private int borderWidth;
    private int borderColor;
    private float cornerRadius;
    private int width;
    private int height;
    private boolean asBitmap;
    private ImageView.ScaleType scaleType;
    private ImageTransformation[] transformations;
    private ImageLoadCallback callback;

    protected ImageLoader(Context context) {
        // Keeps the application context when there is one, so a queued load holds no activity; a
        // null context stays null.
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment.getContext());
    }

    public ImageLoader setConfig(Object imageConfig) {
        config = imageConfig;
        return this;
    }

    public ImageLoader setDefaultConfig(Object imageConfig) {
        return setConfig(imageConfig);
    }

    public ImageLoader load(String url) {
        source = url;
        return this;
    }

    public ImageLoader load(Uri uri) {
        source = uri == null ? null : uri.toString();
        return this;
    }

    /**
     * Resolves a drawable by name and sets it at once, with no cache or background work. An
     * unknown name (id 0) leaves the view unchanged, and source is not touched.
     */
    public ImageLoader load(ImageView view, String drawableName) {
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        if (id != 0) {
            view.setImageResource(id);
        }
        return this;
    }

    public ImageLoader placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageLoader defaultImage(int resId) {
        return placeholder(resId);
    }

    public ImageLoader error(int resId) {
        errorRes = resId;
        return this;
    }

    public ImageLoader fallback(int resId) {
        return error(resId);
    }

    public ImageLoader circle() {
        circle = true;
        return this;
    }

    public ImageLoader circleCrop() {
        return circle();
    }

    public ImageLoader centerCrop() {
        return scaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public ImageLoader scaleType(ImageView.ScaleType type) {
        scaleType = type;
        return this;
    }

    public ImageLoader border(int width, int color) {
        borderWidth = width;
        borderColor = color;
        return this;
    }

    public ImageLoader cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public ImageLoader resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageLoader transform(ImageTransformation[] transformations) {
        this.transformations = transformations;
        return this;
    }

    public ImageLoader asBitmap() {
        asBitmap = true;
        return this;
    }

    public ImageLoader callback(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageLoader listener(ImageLoadCallback callback) {
        return callback(callback);
    }

    /**
     * This and the three methods below all run a load with no target view, so only the callback
     * sees the result.
     */
    public void request() {
        start(null);
    }

    public void submit() {
        start(null);
    }

    public void start() {
        start(null);
    }

    public void fetch() {
        start(null);
    }

    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // Recorded before the load starts, so a cache hit that start() delivers at once already
        // matches in deliver.
        TARGETS.put(view, source);
        start(view);
    }

    private void start(final ImageView view) {
        // A null or empty source fails at once, without a background task.
        if (TextUtils.isEmpty(source)) {
            deliverError(view);
            return;
        }
        // The key joins every option that changes the pixels, for example
        // "a.png|100x100|true|0|0|0.0|". placeholder, errorRes, scaleType and asBitmap are left
        // out because they do not change the bitmap.
        final String key = source + "|" + width + "x" + height + "|" + circle + "|" + borderWidth + "|" + borderColor + "|" + cornerRadius + "|" + transformKey();
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            // A hit is delivered synchronously on the caller's thread.
            deliver(view, cached);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A failure in fetch, decode or transform ends as a null result, which becomes
                    // an error on the main thread.
                    bitmap = transform(decode(fetch(source)));
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "load failed: " + source + " " + e);
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    // Only successful bitmaps are cached, so a failed source is fetched again on
                    // the next request.
                    CACHE.put(key, result);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            deliverError(view);
                        } else {
                            deliver(view, result);
                        }
                    }
                });
            }
        });
    }

    /** The transformations' classes: a new instance per load must still find the cached bitmap. */
    private String transformKey() {
        // Each class name is followed by a comma; with no transformations this part of the key is
        // empty.
        StringBuilder sb = new StringBuilder();
        if (transformations != null) {
            for (ImageTransformation t : transformations) {
                sb.append(t.getClass().getName()).append(',');
            }
        }
        return sb.toString();
    }

    private byte[] fetch(String src) throws IOException {
        // Sources other than http(s), content, file or android.resource URIs are opened as plain
        // file paths.
        InputStream in;
        HttpURLConnection connection = null;
        if (src.startsWith("http://") || src.startsWith("https://")) {
            // Web URLs go through HttpRequestBuilder.rewrite before connecting. The 15-second
            // connect and read timeouts bound a stalled request.
            connection = (HttpURLConnection) new URL(com.zaltatro.fanxing.core.common.http.HttpRequestBuilder.rewrite(src)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                // Disconnects here because the finally block below is not reached when opening the
                // stream fails.
                connection.disconnect();
                throw e;
            }
        } else if (src.startsWith("content://") || src.startsWith("file://") || src.startsWith("android.resource://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(src));
        } else {
            in = new java.io.FileInputStream(src);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads the whole body into memory in 8 KB chunks; decode needs the full byte array
            // because it reads it twice.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream and then the connection whether reading succeeded or not.
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sampling runs only when both target sizes are set; otherwise the image decodes at full
        // size.
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample while halving again still leaves both sides at or above the
            // target. Example: 1000x800 for 200x200 goes to 2 (500x400), then 4 (250x200), and
            // stops there because 1000/8 = 125 < 200.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            // A fresh Options clears inJustDecodeBounds, so the second decode returns real pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null && width > 0 && height > 0) {
            // The sampled bitmap is then scaled to exactly width by height, ignoring its aspect
            // ratio; the 250x200 example becomes 200x200.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    private Bitmap transform(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (transformations != null) {
            // Custom transformations run first, in array order, each on the previous result;
            // rounding comes last.
            for (ImageTransformation t : transformations) {
                bitmap = t.transform(bitmap);
            }
        }
        // circle takes precedence over cornerRadius; the value -1 tells round to crop a centered
        // square first.
        if (circle) {
            bitmap = round(bitmap, -1);
        } else if (cornerRadius > 0) {
            bitmap = round(bitmap, cornerRadius);
        }
        return bitmap;
    }

    private Bitmap round(Bitmap source, float radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (radius < 0) {
            int size = Math.min(w, h);
            // Example: a 300x200 bitmap crops to the 200x200 square starting at x = 50, with
            // radius 100.
            source = Bitmap.createBitmap(source, (w - size) / 2, (h - size) / 2, size, size);
            w = size;
            h = size;
            radius = size / 2f;
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The clamped shader paints the source through the rounded rectangle, leaving the corners
        // transparent in the ARGB_8888 output.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // Insets by half the stroke so the whole border line stays inside the bitmap, and
            // shrinks the radius by the same amount to follow the fill's curve. Example: a border
            // width of 4 insets 2 px on each side.
            rect.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRoundRect(rect, radius - borderWidth / 2f, radius - borderWidth / 2f, border);
        }
        return output;
    }

    @SuppressWarnings("unchecked")
    private void deliver(ImageView view, Bitmap bitmap) {
        // The view is set only if its latest requested source still equals this loader's source,
        // so a reused view keeps its newer image.
        if (view != null && TextUtils.equals(TARGETS.get(view), source)) {
            view.setImageBitmap(bitmap);
        }
        if (callback != null) {
            // The callback runs even when the view was skipped as stale.
            boolean drawable = wantsDrawable(view != null);
            callback.onResult(drawable ? new BitmapDrawable(context.getResources(), bitmap) : bitmap);
        }
    }

    private void deliverError(ImageView view) {
        // An errorRes of 0 means no error image, so whatever the view shows, such as the
        // placeholder, stays.
        if (view != null && errorRes != 0) {
            view.setImageResource(errorRes);
        }
        if (callback != null) {
            // onError always receives true from this loader.
            callback.onError(true);
        }
    }

    /**
     * Chooses between Bitmap and BitmapDrawable. BitmapCallback or asBitmap give a Bitmap, and
     * DrawableCallback gives a drawable. Otherwise the parameter type of the callback class's own
     * onResult decides, and without a typed override the choice follows whether a view is set.
     */
    private boolean wantsDrawable(boolean hasTarget) {
        if (callback instanceof BitmapCallback || asBitmap) {
            return false;
        }
        if (callback instanceof DrawableCallback) {
            return true;
        }
        // getDeclaredMethods sees only the callback's own class, and bridge methods are skipped
        // because their parameter is the erased Object. Example: an anonymous
        // ImageLoadCallback<Bitmap> declares onResult(Bitmap), so it receives a Bitmap.
        for (Method m : callback.getClass().getDeclaredMethods()) {
            if (m.getName().equals("onResult") && m.getParameterTypes().length == 1 && !m.isBridge()) {
                Class<?> type = m.getParameterTypes()[0];
                if (type != Object.class) {
                    return !Bitmap.class.isAssignableFrom(type);
                }
            }
        }
        // Untyped callbacks get a drawable when a view is set and a bitmap when none is.
        return hasTarget;
    }
}
