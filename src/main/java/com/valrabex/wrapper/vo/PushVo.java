/*
 * Carries one key string and one value string on top of BaseVo.
 */
package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class PushVo extends BaseVo {

    public String key;
    public String value;

}
