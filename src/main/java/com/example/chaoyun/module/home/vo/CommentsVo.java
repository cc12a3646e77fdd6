/*
 * Holds a list of comments. As in CategoryVo, elementType names DataBean and setDataList stores
 * the given list in data.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class CommentsVo extends BaseVo {


    /**
     * user_id -- 用户ID
     * cid -- 评论ID
     * nick_name -- 用户昵称
     * header_image -- 头像
     * content -- 评论内容
     * create_time -- 评论时间
     */
    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;}

    @Override
    public void setDataList(List<?> list) {
        // Unchecked cast: the elements must be DataBean instances, or reading them later throws
        // ClassCastException.
        this.data = (List<DataBean>)list;
    }


    public static class DataBean {

        public String user_id;
        /**
         * Ids and create_time are kept as strings, not numbers or dates.
         */
        public String cid;
        public String nick_name;
        public String header_image;
        public String content;
        public String create_time;

    }
}
