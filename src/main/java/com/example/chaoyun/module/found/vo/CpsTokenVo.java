/*
 * Response wrapper that carries a single token string in its public token field.
 */
package com.example.chaoyun.module.found.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CpsTokenVo extends BaseVo {

    /**
     * cps百应联盟token
     */
    public String token;
}
