// Stand-in for AgentWeb 4.0.x (com.just.agentweb.download.DownloadListener): told when a page's
// download starts (true: the listener takes it over) and when it ends (true: the result is handled,
// so no auto-open). Both run on the main thread.
package com.just.agentweb.download;

public interface DownloadListener {
    boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra);

    boolean onResult(String path, String url, Throwable throwable);
}
