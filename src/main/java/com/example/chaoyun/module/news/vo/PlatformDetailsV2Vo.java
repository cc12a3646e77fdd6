/*
 * Response model for a platform's enterprise details, adding string fields for license, business
 * scope, type, term and dates to BaseVo. It also holds a list of name-change entries, each with a
 * name, reason and creation time.
 */
package com.example.chaoyun.module.news.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class PlatformDetailsV2Vo extends BaseVo {

    public String business_license_no;
    public String general_business_scope;
    public String enterprise_type;
    public String enterprise_business_term;
    public String enterprise_build_date;
    public String permitted_business_scope;
    public List<NameLogsBean> name_logs;

    public static class NameLogsBean {
        public String name;
        public String reason;
        public String create_time;
    }

    public String platform_num;
    public String certification_time;
    public String enterprise_name;

    /**
     * Pairs a display label with a value of any type; contents is an untyped Object, so readers
     * must cast it.
     */
    public static class Content {
        public String name;
        public Object contents;

        public Content(String name, Object contents) {
            this.name = name;
            this.contents = contents;
        }
    }
}
