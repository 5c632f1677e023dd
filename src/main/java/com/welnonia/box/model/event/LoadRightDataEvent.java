/*
 * Mutable event holding the selected category as an int, set before it is posted.
 */
package com.welnonia.box.model.event;

/**
 * 游戏分类左侧选中后，通知右侧加载该分类（分类 value）
 */
public class LoadRightDataEvent {
    private int sortId;

    public int getSortId() { return sortId; }
    public void setSortId(int sortId) { this.sortId = sortId; }
}
