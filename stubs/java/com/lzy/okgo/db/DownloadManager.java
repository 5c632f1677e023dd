// Stand-in for OkGo 3 (com.lzy.okgo.db.DownloadManager): the stored download records. Instead of
// OkGo's SQLite table, the records (tag -> Progress, in the order first saved) are kept as one
// serialized file, <app files dir>/okdownload.ser, written atomically (temp file + rename), so
// they survive a new process in the same app data dir. The app context comes from
// OkGo.getInstance().init(Application). Every read returns fresh copies.
package com.lzy.okgo.db;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized Progress get(String tag) {
        return read().get(tag);
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(read().values());
    }

    public synchronized void replace(Progress progress) {
        LinkedHashMap<String, Progress> all = read();
        all.put(progress.tag, progress);
        write(all);
    }

    public synchronized void delete(String tag) {
        LinkedHashMap<String, Progress> all = read();
        if (all.remove(tag) != null) write(all);
    }

    private File file() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) throw new IllegalStateException("call OkGo.getInstance().init(Application) first");
        return new File(context.getFilesDir(), "okdownload.ser");
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<String, Progress> read() {
        File file = file();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (LinkedHashMap<String, Progress>) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                Log.w("DownloadManager", "unreadable download records, starting empty", e);
            }
        }
        return new LinkedHashMap<>();
    }

    private void write(LinkedHashMap<String, Progress> all) {
        File file = file();
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(all);
        } catch (IOException e) {
            Log.w("DownloadManager", "could not save download records", e);
            return;
        }
        if (!tmp.renameTo(file)) Log.w("DownloadManager", "could not replace " + file);
    }
}
