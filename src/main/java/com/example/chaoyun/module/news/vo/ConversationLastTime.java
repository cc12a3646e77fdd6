/*
 * Plain container pairing each conversation ID with a time value.
 */
package com.example.chaoyun.module.news.vo;

import java.util.ArrayList;
import java.util.List;

public class ConversationLastTime {

    public List<DataBean> dataBeans = new ArrayList<>();

    public static class DataBean {
        public String conversationID;
        public long time;
    }
}
