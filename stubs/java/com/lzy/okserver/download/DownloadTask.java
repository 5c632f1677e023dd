// Stand-in for OkServer 2 (com.lzy.okserver.download.DownloadTask): one download, run on
// OkDownload's thread pool through OkHttp into OkDownload's folder. It resumes a paused or failed
// download with a Range request when the partial file is there (and starts over when the server
// answers 200), stores its Progress in DownloadManager, and tells its listeners on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.ResponseBody;

@SuppressWarnings("rawtypes")
public class DownloadTask {
    private static final long UPDATE_INTERVAL_MS = 300;
    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    public Progress progress;
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Object transferLock = new Object();
    /** The run that is queued or downloading; null when idle. */
    private volatile Run current;
    private volatile boolean removed;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
    }

    /** Continues a stored download; one that was waiting or loading in an earlier process is paused. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = new GetRequest<>(progress.url);
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        if (!removed) DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** A listener with a tag equal to an earlier one's replaces it. */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.values().remove(listener);
        }
    }

    public void unRegister(Object tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** Queues the download unless it is already queued or running; a finished one whose file is there just reports onFinish. */
    public void start() {
        // OkServer's DownloadTask throws IllegalStateException when start() comes before save(),
        // but this stub also starts tasks that were never saved.
        Run run = current;
        if (run != null && !run.stopped) return;
        if (removed) {
            removed = false;
            OkDownload.getInstance().getTaskMap().put(progress.tag, this);
        }
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            post(l -> l.onFinish(new File(progress.filePath), progress));
            return;
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        post(l -> l.onStart(progress));
        current = run = new Run();
        OkDownload.getInstance().getThreadPool().execute(run);
    }

    /** Stops the queued or running download (the partial file is kept for a later start). */
    public void pause() {
        Run run = current;
        if (run != null) run.stop();
        int status = progress.status;
        if (status == Progress.WAITING || status == Progress.LOADING || status == Progress.PAUSE) {
            progress.status = Progress.PAUSE;
            save();
            post(l -> l.onProgress(progress));
        }
    }

    public DownloadTask remove() {
        return remove(false);
    }

    /** Stops the download, forgets it (task map and stored record) and, if asked, deletes the file. */
    public DownloadTask remove(boolean deleteFile) {
        Run run = current;
        if (run != null) run.stop();
        removed = true;
        if (deleteFile && progress.filePath != null) new File(progress.filePath).delete();
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        final List<DownloadListener> targets = snapshot();
        OkGo.getInstance().getDelivery().post(() -> {
            for (DownloadListener l : targets) l.onRemove(progress);
        });
        synchronized (listeners) {
            listeners.clear();
        }
        return this;
    }

    private List<DownloadListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    /** Sends an event to the listeners on the main thread (dropped once the task is removed). */
    private void post(final Event event) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (removed) return;
            for (DownloadListener l : snapshot()) event.send(l);
        });
    }

    private final class Run implements Runnable {
        volatile boolean stopped;
        volatile Call call;

        void stop() {
            stopped = true;
            Call c = call;
            if (c != null) c.cancel();
        }

        @Override
        public void run() {
            synchronized (transferLock) { // an earlier, stopped run finishes writing first
                try {
                    if (!stopped) download(this);
                } finally {
                    if (current == this) current = null;
                }
            }
        }
    }

    private void download(Run run) {
        Progress p = progress;
        File file = p.filePath == null ? null : new File(p.filePath);
        long start = file != null && file.exists() && p.currentSize > 0 ? file.length() : 0;
        try {
            okhttp3.Request.Builder builder = request.generateRequest();
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            run.call = call;
            if (run.stopped) return;
            try (okhttp3.Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    p.currentSize = 0; // next start begins again from the first byte
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                boolean append = start > 0 && response.code() == 206;
                if (!append) start = 0;
                ResponseBody body = response.body();
                long length = body.contentLength();
                p.totalSize = length < 0 ? -1 : start + length;
                if (p.fileName == null) p.fileName = fileName(response);
                File dir = new File(p.folder != null ? p.folder : OkDownload.getInstance().getFolder());
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                file = new File(dir, p.fileName);
                p.filePath = file.getAbsolutePath();
                p.currentSize = start;
                p.fraction = p.totalSize > 0 ? (float) start / p.totalSize : 0;
                if (run.stopped) return;
                p.status = Progress.LOADING;
                save();
                post(l -> l.onProgress(progress));
                long lastUpdate = System.currentTimeMillis();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!run.stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        p.currentSize += n;
                        if (p.totalSize > 0) p.fraction = (float) p.currentSize / p.totalSize;
                        long now = System.currentTimeMillis();
                        if (now - lastUpdate >= UPDATE_INTERVAL_MS) {
                            lastUpdate = now;
                            save();
                            post(l -> l.onProgress(progress));
                        }
                    }
                }
            }
            if (run.stopped) return;
            p.totalSize = p.currentSize;
            p.fraction = 1f;
            p.status = Progress.FINISH;
            save();
            final File done = file;
            post(l -> l.onFinish(done, progress));
        } catch (Exception e) {
            if (run.stopped) return;
            p.status = Progress.ERROR;
            p.exception = e;
            save();
            post(l -> l.onError(progress));
        } finally {
            if (run.stopped) { // paused or removed: keep the size reached for a later resume
                if (p.status == Progress.LOADING) p.status = Progress.PAUSE;
                save();
            }
        }
    }

    /** From Content-Disposition, else the last segment of the (final) url's path. */
    private static String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            Matcher m = DISPOSITION_NAME.matcher(disposition);
            if (m.find()) return new File(m.group(1).trim()).getName();
        }
        List<String> segments = response.request().url().pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (!segments.get(i).isEmpty()) return segments.get(i);
        }
        return "download";
    }
}
