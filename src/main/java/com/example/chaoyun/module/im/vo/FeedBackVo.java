/*
 * Serializable response holding id/value reason entries plus an agreement URL; the nested entry
 * type is serializable too, so the list serializes with it.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class FeedBackVo extends BaseVo implements Serializable {


    public List<ReasonListDTO> reason_list;

    public String agreement_url;

    public static class ReasonListDTO implements Serializable {
        public String id;
        public String val;
    }

}
