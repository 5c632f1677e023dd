/*
 * Logs each stage of a download. When a download finishes, it also reports it to the server if the
 * task carries a GameTransmitModel.
 */
package com.welnonia.box.utils;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okserver.download.DownloadListener;
import com.meituan.android.walle.WalleChannelReader;
import com.welnonia.box.App;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.GameTransmitModel;

import java.io.File;

/**
 * 下载日志；下载完成时按渠道统计一次下载（mobile/statistic/download）
 */
public class LogDownloadListener extends DownloadListener {

    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        // The tag is the listener's key when it is registered on a download task.
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        Log.d(TAG, "onStart: " + progress.url);
    }

    @Override
    public void onProgress(Progress progress) {
        // Logs current and total size in bytes on every progress callback.
        Log.d(TAG, "onProgress: " + progress.url + " " + progress.currentSize + "/" + progress.totalSize);
    }

    @Override
    public void onError(Progress progress) {
        // Logs the exception from the failed download; nothing is reported to the server.
        Log.e(TAG, "onError: " + progress.url, progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Log.d(TAG, "onFinish: " + progress.url + " -> " + progress.filePath);
        // Only tasks whose extra1 is a GameTransmitModel are reported; other downloads are only
        // logged.
        if (progress.extra1 instanceof GameTransmitModel) {
            // A build with no channel set gives null, which is sent as "".
            String channel = WalleChannelReader.getChannel(App.getAppContext());
            // Sent with the game's id; the callback ignores every outcome, so a failed report
            // leaves the finished download unchanged.
            DreamApi.downloadStatistic(((GameTransmitModel) progress.extra1).getId(), channel == null ? "" : channel,
                    1, new MyCallBack() {
                        @Override
                        public void onSuccess(int requestCode, Response<String> response) {
                        }

                        @Override
                        public void onFail(int requestCode, Response<String> response) {
                        }

                        @Override
                        public void onFinish(int requestCode) {
                        }
                    });
        }
    }

    @Override
    public void onRemove(Progress progress) {
        // Removing a task is only logged.
        Log.d(TAG, "onRemove: " + progress.url);
    }
}
