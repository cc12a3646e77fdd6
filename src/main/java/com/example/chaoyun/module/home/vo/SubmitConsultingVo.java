/*
 * Wraps the single string returned after a submission.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class SubmitConsultingVo extends BaseVo {


    /**
     * 	desc	string	新稿ID

     */

    public String desc;

}
