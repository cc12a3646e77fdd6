/*
 * Holds a list of task entries, each giving image, action, name, description, total and already
 * counts, URL and a completion flag, all as strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class TaskVo extends BaseVo {


    public List<ListDTO> list;

    public static class ListDTO {
        public String img;
        public String task_action;
        public String task_name;
        public String task_desc;
        public String task_total_num;
        public String task_already_num;
        public String task_url;
        public String is_complete;

    }

}
