// Stand-in for AgentWeb 4.0.x (com.just.agentweb.download.DefaultDownloadImpl): the WebView's
// download listener. It asks the PermissionInterceptor, offers the download to the DownloadListener
// (which may change the Extra), then fetches the file with OkHttp (page cookies and user agent
// sent, partial files continued) into the app's external Download folder (files/download when
// there is none), reports progress and the result on the main thread, and opens the file if asked.
package com.just.agentweb.download;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultDownloadImpl implements android.webkit.DownloadListener {
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Activity activity;
    private final DownloadListener listener;
    private final DownloadingListener downloadingListener;
    private final PermissionInterceptor permissionInterceptor;
    private final Handler main = new Handler(Looper.getMainLooper());

    private DefaultDownloadImpl(Activity activity, DownloadListener listener, DownloadingListener downloadingListener, PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.listener = listener;
        this.downloadingListener = downloadingListener;
        this.permissionInterceptor = permissionInterceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListener listener,
                                             DownloadingListener downloadingListener, PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, listener, downloadingListener, permissionInterceptor);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the interceptor is consulted here. If it lets the download through, this stub goes
        // on without the storage permission, unlike AgentWeb, which asks the user for it when it
        // is missing.
        if (permissionInterceptor != null && permissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "Download")) return;
        AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra() {
        };
        if (listener != null && listener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) return;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(activity.getFilesDir(), "download");
        // This stub does not check whether the same url is already downloading, so a repeated tap
        // starts a second download into the same file. AgentWeb refuses the repeat with a message.
        File file = new File(dir, URLUtil.guessFileName(url, contentDisposition, mimetype));
        (extra.parallelDownload ? PARALLEL : SERIAL).execute(() -> download(url, userAgent, mimetype, extra, file));
    }

    private void download(String url, String userAgent, String mimetype, AgentWebDownloader.Extra extra, File file) {
        long begin = System.currentTimeMillis();
        Throwable failure = null;
        try {
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            long start = extra.openBreakPointDownload && file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(url);
            if (userAgent != null) request.header("User-Agent", userAgent);
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) request.header("Cookie", cookie);
            for (Map.Entry<String, String> h : extra.headers.entrySet()) request.header(h.getKey(), h.getValue());
            if (start > 0) request.header("Range", "bytes=" + start + "-");
            OkHttpClient.Builder client = CLIENT.newBuilder()
                    .connectTimeout(extra.connectTimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(extra.blockMaxTime, TimeUnit.MILLISECONDS);
            if (extra.downloadTimeOut < Integer.MAX_VALUE) client.callTimeout(extra.downloadTimeOut, TimeUnit.MILLISECONDS);
            Call call = client.build().newCall(request.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                boolean append = start > 0 && response.code() == 206;
                long loaded = append ? start : 0;
                long length = response.body().contentLength();
                if (length >= 0) length += loaded;
                long lastReport = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        loaded += n;
                        long now = System.currentTimeMillis();
                        if (downloadingListener != null && now - lastReport >= 500) {
                            lastReport = now;
                            final long l = loaded, total = length, used = now - begin;
                            main.post(() -> downloadingListener.onProgress(url, l, total, used));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            failure = e;
        }
        final Throwable error = failure;
        main.post(() -> {
            boolean handled = listener != null && listener.onResult(error == null ? file.getPath() : null, url, error);
            if (error == null && !handled && extra.autoOpen) open(file, mimetype);
        });
    }

    private void open(File file, String mimetype) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mimetype);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // no app for this type, or file:// urls are refused (Android 7+ without a FileProvider)
        }
    }
}
