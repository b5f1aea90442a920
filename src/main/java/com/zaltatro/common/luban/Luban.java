/*
 * Compresses one image file into a JPEG under a size limit, configured through chained setters and
 * started by launch. All work runs on one shared background thread, so launches from every
 * instance run one at a time in submission order, and results come back to the main thread through
 * a Handler. Images already within the limit are handed back untouched. Larger images are
 * downsampled by powers of two and re-encoded at falling JPEG quality.
 */
package com.zaltatro.common.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    /**
     * A single thread shared by every Luban instance, so compress jobs queue behind each other
     * instead of running in parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int MAX_EDGE = 1920;

    public enum CompressSourceMode {
        MODE_FILE_PATH
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String path;
    private String targetDir;
    /**
     * Size limit in KB, default 1024; it is compared against bytes as maxSizeKb * 1024.
     */
    private int maxSizeKb = 1024;
    private OnCompressListener<File> listener;

    /**
     * Output defaults to the app cache directory unless setTargetDir replaces it.
     */
    private Luban(Context context) {
        this.targetDir = context.getCacheDir().getAbsolutePath();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setCompressSourceMode(CompressSourceMode mode) {
        return this;
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public Luban setMaxSizeKb(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener<File> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onStart runs synchronously on the calling thread before the job is queued, and onSuccess or
     * onError follows later on the main thread. The listener field is read when each callback
     * runs, so changing it after launch changes which listener is told.
     */
    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(file);
                            }
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    // Both an IOException from decoding or writing and runtime failures, such as a
                    // null path, are reported through onError.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }

    private File compress() throws IOException {
        File source = new File(path);
        // Long arithmetic avoids int overflow for large limits. A missing file has length 0 and is
        // returned as is, like any file at or under the limit.
        if (source.length() <= maxSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until the longest edge fits 1920. For a 4000x3000 image the edge
        // goes 4000, then 2000, then 1000, so the sample is 4. The decoder rounds inSampleSize
        // down to a power of two, which is why the loop doubles.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_EDGE) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off, so this decode returns a real bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Tries quality 90, 80 and so on down to 20, stopping at the first encoding within the
        // limit; if even 20 is too large, that last output is written anyway.
        do {
            // Reset discards the previous attempt, so only the latest encoding is measured and
            // written.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxSizeKb * 1024L && quality > 10);
        // The encoded bytes are already in memory, so the bitmap can be freed before any file I/O.
        bitmap.recycle();
        File dir = new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        // Output is always JPEG with a .jpg name, whatever the source format was.
        File target = new File(dir, "luban_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            // Closing in finally releases the stream even when the write fails, and the
            // IOException still reaches onError.
            fos.close();
        }
        return target;
    }
}
