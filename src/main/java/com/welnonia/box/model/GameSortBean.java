/*
 * Mutable row with public fields; isSelected marks the highlighted entry.
 */
package com.welnonia.box.model;

/**
 * 游戏分类左侧一项
 */
public class GameSortBean {
    public int id;
    public String name;
    public String value;
    public boolean isSelected;
}
