package com.valrabex.wrapper.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Base of every response model. The server answers {"errcode":0,"message":"..","data":{..}} and
 * the "data" object is parsed into the requested BaseVo subclass.
 */
public class BaseVo implements Entity {

    /** The "data" of a response whose data is a plain value (a token, an uploaded file's url). */
    public String dataStr;

    /**
     * Parses the "data" part of a response into voClass. An array goes, as a list of the model's
     * elementType(), to its setDataList. Any other data (null, "", a plain value) gives a new empty
     * instance of voClass.
     */
    public static BaseVo parseDataVo(String data, Class<? extends BaseVo> voClass) {
        if (voClass == null) return null;
        if (!TextUtils.isEmpty(data) && data.trim().startsWith("{"))
            return JSON.parseObject(data, voClass);
        BaseVo vo;
        try {
            vo = voClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
        if (!TextUtils.isEmpty(data) && data.trim().startsWith("[") && vo.elementType() != null)
            vo.setDataList(JSON.parseArray(data, vo.elementType()));
        else
            vo.dataStr = data;
        return vo;
    }

    /** The class of the items of a model whose "data" is an array; null for an object model. */
    public Class<?> elementType() {
        return null;
    }

    /** Receives the items of an array "data", parsed as elementType(). */
    public void setDataList(List<?> dataList) {
    }

    /**
     * Fills the model with sample values for forceRefresh requests; the base has none.
     */
    public void doMock() {
    }
}
