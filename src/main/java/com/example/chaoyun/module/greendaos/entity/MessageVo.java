/*
 * Message list response in which elementType names MessageDataBean as the element class and
 * setDataList stores the given list into data through an unchecked cast.
 */
package com.example.chaoyun.module.greendaos.entity;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class MessageVo extends BaseVo implements EntityIml {
    public List<MessageDataBean> data;

    @Override
    public Class<?> elementType() {
        return MessageDataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        this.data = (List<MessageDataBean>) data;
    }
    public MessageVo() {
    }
}
