package com.example.chaoyun.module.greendaos.entity;

/**
 * 搜索历史；historyId 为保存时的时间戳
 */
public class SearchHistoryVo implements EntityIml {
    public Long historyId;
    public String historyName;

    public SearchHistoryVo() {
    }
}
