/*
 * greenDAO entity with one search term per row and a nullable autoincrement key.
 */
package com.welnonia.box.model.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史，一条一个搜索词；按自增 id 排序即按搜索先后排序。
 * 表结构见 greendao.SearchRecordEntityDao。
 */
@Entity
public class SearchRecordEntity {
    @Id(autoincrement = true)
    private Long id;
    /**
     * name has no unique constraint, so the same term can be stored twice unless callers remove
     * the older row first.
     */
    private String name;

    public SearchRecordEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public SearchRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
