/*
 * Pairs a drawable resource id with a label for one category tile, built in code through setters.
 */
package com.welnonia.box.model;

/**
 * 首页分类入口
 */
public class HomeFragmentCategoryGridBean {
    /**
     * Android resource id, not a URL.
     */
    private int imageId;
    private String text;

    public int getImageId() { return imageId; }
    public void setImageId(int imageId) { this.imageId = imageId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
