// Stand-in for AgentWeb 4.0.x (com.just.agentweb.download.AgentWebDownloader): here only its Extra,
// the options of one download that DownloadListener.onStart may change before it starts.
package com.just.agentweb.download;

import java.util.LinkedHashMap;
import java.util.Map;

public interface AgentWebDownloader {
    abstract class Extra {
        boolean openBreakPointDownload = true;
        int connectTimeOut = 10 * 1000;
        int blockMaxTime = 10 * 60 * 1000;
        long downloadTimeOut = Long.MAX_VALUE;
        boolean parallelDownload = true;
        boolean enableIndicator = true;
        boolean autoOpen;
        boolean forceDownload;
        final Map<String, String> headers = new LinkedHashMap<>();

        /** Continue a partial file with a Range request. */
        public Extra setOpenBreakPointDownload(boolean open) {
            openBreakPointDownload = open;
            return this;
        }

        public Extra setConnectTimeOut(int millis) {
            connectTimeOut = millis;
            return this;
        }

        /** The longest wait for the next block of data. */
        public Extra setBlockMaxTime(int millis) {
            blockMaxTime = millis;
            return this;
        }

        /** The longest time for the whole download. */
        public Extra setDownloadTimeOut(long millis) {
            downloadTimeOut = millis;
            return this;
        }

        /** False: downloads run one after another. */
        public Extra setParallelDownload(boolean parallel) {
            parallelDownload = parallel;
            return this;
        }

        /** Kept for the API: this stand-in posts no notification. */
        public Extra setEnableIndicator(boolean enable) {
            enableIndicator = enable;
            return this;
        }

        public Extra addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Open the file when it is done. */
        public Extra setAutoOpen(boolean autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }

        /** Kept for the API: this stand-in does not check the network type. */
        public Extra setForceDownload(boolean force) {
            forceDownload = force;
            return this;
        }
    }
}
