/*
 * Pairs a user id with an initially empty list of entries, each a friend user id plus a clear
 * start time.
 */
package com.valrabex.wrapper.vo;

import java.util.ArrayList;
import java.util.List;

public class ClearStartTimeVo {

    public String userId;
    public List<DataBean> dataBeanList = new ArrayList<>();

    public static class DataBean {
        public String friend_user_id;
        public long clear_start_time;
    }

}
