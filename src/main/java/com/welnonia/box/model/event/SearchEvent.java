/*
 * Mutable event holding the tapped search term, set before it is posted.
 */
package com.welnonia.box.model.event;

/**
 * 点击搜索记录
 */
public class SearchEvent {
    private String searchName;

    public void setSearchName(String searchName) { this.searchName = searchName; }
}
