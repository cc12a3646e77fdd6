package com.valrabex.wrapper.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Base of every response model. The server answers {"errcode":0,"message":"..","data":{..}} and
 * the "data" object is parsed into the requested BaseVo subclass.
 */
public class BaseVo implements Entity {

    /**
     * Parses the "data" part of a response into voClass. An empty or non-object data (null, "",
     * an array or a plain value) gives a new empty instance of voClass.
     */
    public static BaseVo parseDataVo(String data, Class<? extends BaseVo> voClass) {
        if (voClass == null) return null;
        if (!TextUtils.isEmpty(data) && data.trim().startsWith("{"))
            return JSON.parseObject(data, voClass);
        try {
            return voClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Fills the model with sample values for forceRefresh requests; the base has none.
     */
    public void doMock() {
    }
}
