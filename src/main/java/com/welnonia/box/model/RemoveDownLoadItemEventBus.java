/*
 * Immutable: both values are fixed in the constructor, and a size of 0 means the list is now
 * empty.
 */
package com.welnonia.box.model;

/**
 * 下载列表删除了一项：被删的位置与剩余数量
 */
public class RemoveDownLoadItemEventBus {
    private int position;
    private int size;

    public RemoveDownLoadItemEventBus(int position, int size) {
        this.position = position;
        this.size = size;
    }

    public int getPosition() { return position; }
    public int getSize() { return size; }
}
