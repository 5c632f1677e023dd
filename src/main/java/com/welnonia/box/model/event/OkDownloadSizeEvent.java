/*
 * Immutable event carrying the download task count, fixed at construction.
 */
package com.welnonia.box.model.event;

/**
 * 下载列表的任务数
 */
public class OkDownloadSizeEvent {
    private int size;

    public OkDownloadSizeEvent(int size) { this.size = size; }

    public int getSize() { return size; }
}
