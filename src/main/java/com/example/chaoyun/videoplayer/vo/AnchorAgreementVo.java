/*
 * Holds two text fields, anchor_agreement and equity_desc, on a BaseVo subclass.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class AnchorAgreementVo extends BaseVo {

    public String anchor_agreement ;
    public String equity_desc ;
}
