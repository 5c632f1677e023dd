// Stand-in for AgentWeb 4.0.x (com.just.agentweb.download.DownloadingListener): the bytes loaded so
// far (about every half second, on the main thread); length is -1 when unknown.
package com.just.agentweb.download;

public interface DownloadingListener {
    void onProgress(String url, long loaded, long length, long usedTime);
}
