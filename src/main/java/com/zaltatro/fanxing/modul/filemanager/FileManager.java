/*
 * Keeps the list of downloaded items as JSON in a file under the app's files directory and tells
 * registered listeners about deletions. One instance is shared, bound to the application context.
 * getDownloadList reads the whole file on each call and deleteByHash rewrites it. Both hold the
 * instance lock, so a read and a write never interleave. Files on disk are removed only after the
 * new list is saved.
 */
package com.zaltatro.fanxing.modul.filemanager;

import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileManager {


    /**
     * The star's downloaded songs: their files and their list (downloads.json in the app's files),
     * and who listens to changes of it.
     */
    public interface DownloadListener {
        void onDownloadItemChanged(DownloadItem item);

        void onDownloadEvent(String msg);
    }

    private static FileManager instance;
    private final File listFile;
    /**
     * A copy-on-write list, so listeners can be added or removed while another thread loops over
     * them.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    private FileManager(Context context) {
        listFile = new File(context.getApplicationContext().getFilesDir(), "downloads.json");
    }

    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context);
        }
        return instance;
    }

    public void registerListener(DownloadListener listener) {
        // Registering the same listener twice keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized ArrayList<DownloadItem> getDownloadList() {
        // A missing file, a read error, bad JSON or an empty file each yield an empty list, never
        // null.
        if (!listFile.isFile()) {
            return new ArrayList<>();
        }
        try (Reader in = new InputStreamReader(new FileInputStream(listFile), StandardCharsets.UTF_8)) {
            ArrayList<DownloadItem> list = new Gson().fromJson(in, new TypeToken<ArrayList<DownloadItem>>() {
            }.getType());
            return list == null ? new ArrayList<DownloadItem>() : list;
        } catch (IOException | JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    /** Deletes the song's file and its entry; the listeners hear of it. */
    public void deleteByHash(String hash) {
        synchronized (this) {
            List<DownloadItem> list = getDownloadList();
            // An existing file that gives no entries, including one that fails to parse, is left
            // as it is and no listener is told. When the file is missing, the method goes on and
            // writes an empty list.
            if (list.isEmpty() && listFile.isFile()) {
                return;
            }
            List<String> paths = new ArrayList<>();
            for (Iterator<DownloadItem> it = list.iterator(); it.hasNext(); ) {
                DownloadItem item = it.next();
                // Every entry with the hash is removed, duplicates included; a null hash matches
                // none.
                if (hash != null && hash.equals(item.getHash())) {
                    if (item.getPath() != null) {
                        paths.add(item.getPath());
                    }
                    it.remove();
                }
            }
            try (Writer out = new OutputStreamWriter(new FileOutputStream(listFile), StandardCharsets.UTF_8)) {
                new Gson().toJson(list, out);
            } catch (IOException e) {
                for (DownloadListener listener : listeners) {
                    listener.onDownloadEvent("delete failed " + hash);
                }
                return;
            }
            // Reached only after the write succeeded, so a failed save leaves the files in place.
            for (String path : paths) {
                new File(path).delete();
            }
        }
        // Listeners run after the lock is released.
        for (DownloadListener listener : listeners) {
            listener.onDownloadEvent("deleted " + hash);
        }
    }
}
